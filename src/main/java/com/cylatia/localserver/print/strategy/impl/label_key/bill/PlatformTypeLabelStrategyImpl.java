/*
 * Builds the platform label text. For bill tickets it looks up the order master's platform type in
 * the dictionary. When the order sale has a pickup code, it appends the dictionary business-type
 * name, a hyphen and the code. Notice tickets get the platform enum description, and any other
 * ticket gets a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.enums.DictionaryTypeEnum;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.print.model.builder.BaseNoticeTicketPrint;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class PlatformTypeLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint print, Integer templateCellType, TemplateCell templateCell) {
        if (print instanceof BillTicketPrint) {
            BillTicketPrint ticketPrint = ((BillTicketPrint) print);
            OrderMaster orderMaster = ticketPrint.getOrderMaster();
            Integer platformType = orderMaster.getPlatformType();
            // platformType goes through String.valueOf, so a null type is looked up as the text
            // "null".
            String platformTypeDesc = BizBaseUtil.getDictionaryName(DictionaryTypeEnum.PLATFORM_TYPE.getCode(),
                String.valueOf(platformType));
            String result = " ";
            // An empty dictionary name leaves the result as a single space.
            if (!StringUtils.isEmpty(platformTypeDesc)) {
                result = platformTypeDesc;
            }

            String pickupCode = ticketPrint.getOrderSale().getPickupCode();
            if (!StringUtils.isEmpty(pickupCode)) {
                String businessTypeDesc = BizBaseUtil.getDictionaryName(DictionaryTypeEnum.BUSINESS_TYPE.getCode(), String.valueOf(orderMaster.getBusinessType()));
                // Example: platform name P, business name B and pickup code 12 give PB-12. Without
                // a platform name the leading space remains, giving " B-12".
                result = result + businessTypeDesc + "-" + pickupCode;
            }

            return result;
        } else if (print instanceof BaseNoticeTicketPrint) {
            BaseNoticeTicketPrint noticeTicketPrint = ((BaseNoticeTicketPrint) print);

            String platFormDesc =  PlatformTypeEnum.getDesc(noticeTicketPrint.getPlatformType());
            return platFormDesc;
        }

        return " ";
    }

}
