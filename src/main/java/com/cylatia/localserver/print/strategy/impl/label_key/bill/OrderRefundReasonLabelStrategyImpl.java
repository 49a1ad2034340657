/*
 * Prints the first non-empty refund reason found among a bill's order details, and the
 * single-space blank when there is none.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.bean.PrintOrderDetail;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.List;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class OrderRefundReasonLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        List<PrintOrderDetail> orderDetailList = ticketPrint.getOrderDetailList();
        if (CollectionUtils.isEmpty(orderDetailList)) {
            return " ";
        }
        // Details are scanned in list order. If every reason is null or empty, orElse gives an
        // empty string, which defaultIfEmpty then turns into a space.
        return StringUtils.defaultIfEmpty(orderDetailList.stream().map(PrintOrderDetail::getRefundGoodsReason).filter(StringUtils::isNotEmpty).findFirst().orElse(""), " ");
    }
}
