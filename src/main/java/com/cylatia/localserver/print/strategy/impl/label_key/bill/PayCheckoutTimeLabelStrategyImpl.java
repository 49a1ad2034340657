/*
 * Formats the order status's pay time through TimeUtil as the checkout-time label. A single space
 * is returned when the formatted text is null or empty.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class PayCheckoutTimeLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {

    @Override
    public String getShowText(BillTicketPrint ticket, Integer templateCellType, TemplateCell templateCell) {
        // The space keeps the template cell from printing empty.
        return StringUtils.defaultIfEmpty(TimeUtil.toTimeStr(ticket.getOrderStatus().getPayTime()), " ");
    }

}
