/*
 * Prints a short form of a bill's original order number using BizBaseUtil's short serial number
 * helper, or a single space when the bill has none.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ParentOrderNoLabelImplStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint paramObject, Integer ticketType, TemplateCell templateCell) {
        OrderMaster orderMaster = paramObject.getOrderMaster();
        // isNotBlank treats a number made only of whitespace as absent; the order master itself
        // must be non-null.
        if(StringUtils.isNotBlank(orderMaster.getOriginalOrderNo())){
            return BizBaseUtil.getShortSerialNumber(orderMaster.getOriginalOrderNo());
        }
        return StringUtils.SPACE;
    }
}
