package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

import java.util.Objects;

/**
 * 就餐人数
 */
public class TableDinnerNumberLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        // A missing count falls back to a blank; otherwise the count prints exactly as converted.
        return StringUtils.defaultIfEmpty(Objects.toString(ticketPrint.getOrderSale().getDinnersNumber(), null), " ");
    }
}
