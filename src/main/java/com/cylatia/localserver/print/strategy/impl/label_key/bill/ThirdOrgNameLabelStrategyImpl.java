/*
 * Prints the shop name for a ticket. It uses platformShopName from the sale's original takeout
 * JSON when present, otherwise the current organisation name from BizBaseUtil, or a space if that
 * is empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 三方订单的组织名称
 */
public class ThirdOrgNameLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint billTicketPrint, Integer ticketType, TemplateCell templateCell) {
        if (StringUtils.isNotBlank(billTicketPrint.getOrderSale().getOriTakeoutInfo())) {
            JSONObject jsonObject = JSONObject.parseObject(billTicketPrint.getOrderSale().getOriTakeoutInfo());
            // A present key wins even when its value is empty. The organisation name is used only
            // when the JSON text is blank, parses to an empty object or lacks the key.
            if (!jsonObject.isEmpty() && jsonObject.containsKey("platformShopName")) {
                return jsonObject.getString("platformShopName");
            }
        }
        return StringUtils.defaultIfEmpty(BizBaseUtil.getOrgInfo().getOrgName(), " ");
    }
}
