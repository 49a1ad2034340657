/*
 * Prints the name of whoever checked out a bill: the order master's operator name, or the name of
 * whoever opened the table when the operator name is empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill.receipt;

import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * 结账人
 */
public class ReceiptPayCheckoutByLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint billTicketPrint, Integer i, TemplateCell templateCell) {
        // The order master is used without a null check, so the bill ticket must carry one.
        OrderMaster orderMaster = billTicketPrint.getOrderMaster();
        // 取操作员名字，为空则取开台人名字
        if (StringUtils.isEmpty(orderMaster.getOperatorName())) {
            // If the operator name and the open-table name are both empty, a single space is
            // printed.
            return StringUtils.defaultIfEmpty(orderMaster.getOpenTableName(), " ");
        }
        // The operator name is known to be non-empty here, so the fallback to a space does not
        // come into play.
        return StringUtils.defaultIfEmpty(orderMaster.getOperatorName(), " ");
    }
}
