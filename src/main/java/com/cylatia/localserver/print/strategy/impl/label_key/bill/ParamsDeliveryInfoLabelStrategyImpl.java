/*
 * Prints the delivery shipper's details on a bill as name and phone joined by a hyphen, read from
 * the ticket's order-delivery record.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.dao.po.OrderDelivery;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import org.apache.commons.lang3.StringUtils;

public class ParamsDeliveryInfoLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {


    @Override
    public String getShowText(BillTicketPrint paramObject, Integer ticketType, TemplateCell templateCell) {
        OrderDelivery orderDelivery = paramObject.getBillTicketPrintExt().getOrderDelivery();
        // With no delivery record the label prints a single space.
        if(orderDelivery == null){
            return StringUtils.SPACE;
        }
        // String concatenation turns a null name or phone into the text null, e.g. a null phone
        // gives name-null.
        return orderDelivery.getShipperName() + "-" + orderDelivery.getShipperPhone();
    }
}
