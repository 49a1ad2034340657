/*
 * Derives the pickup code label. Bill tickets show the numeric value of the last four characters
 * of the order's bill number. Notice tickets show the platform description and serial number
 * joined by a hyphen. Any other ticket gets a single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.print.model.builder.BaseNoticeTicketPrint;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.builder.TicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class PickupCodeLabelStrategyImpl implements TemplateLabelShowTextStrategy<TicketPrint> {

    @Override
    public String getShowText(TicketPrint ticketPrint, Integer templateCellType, TemplateCell templateCell) {
        if (ticketPrint instanceof BillTicketPrint) {
            OrderMaster orderMaster = ((BillTicketPrint) ticketPrint).getOrderMaster();
            String billNo = orderMaster.getBillNo();
            if (StringUtils.isBlank(billNo)) {
                return " ";
            }
            // Example: bill number A0000056 keeps 0056, and parseInt turns it into 56 by dropping
            // the leading zeros. Non-digit characters in that part make parseInt throw
            // NumberFormatException.
            if (billNo.length() > 4) {
                return String.valueOf(Integer.parseInt(billNo.substring(billNo.length() - 4)));
            }
            // A bill number of four or fewer characters is parsed whole, so 007 prints 7.
            return String.valueOf(Integer.parseInt(billNo));
        }
        if (ticketPrint instanceof BaseNoticeTicketPrint) {
            BaseNoticeTicketPrint print = (BaseNoticeTicketPrint) ticketPrint;
            return PlatformTypeEnum.getDesc(print.getPlatformType()) + "-" + print.getSerialNo();
        }
        return " ";
    }

}
