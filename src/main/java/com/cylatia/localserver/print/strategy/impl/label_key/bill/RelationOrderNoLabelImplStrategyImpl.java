/*
 * Prints the order master's original order number as the related order number, falling back to a
 * single space.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

/**
 * @description 关联单号
 */
public class RelationOrderNoLabelImplStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        // Only null or "" become a space; a whitespace-only number is returned unchanged.
        return StringUtils.defaultIfEmpty(ticketPrint.getOrderMaster().getOriginalOrderNo(), " ");
    }
}
