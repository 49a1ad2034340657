/*
 * Builds the text encoded in the invoice QR code: a query URL that joins a base address from
 * CloudUrlInfo with the invoice's group id, org id, serial number and amount.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.invoice;

import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.dao.po.Invoice;
import com.cylatia.localserver.print.model.builder.InvoiceTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

/**
 * 发票小票标签值实现类-二维码
 */
public class InvoiceQrcodeLabelStrategyImpl implements TemplateLabelShowTextStrategy<InvoiceTicketPrint> {

    @Override
    public String getShowText(InvoiceTicketPrint ticketPrint, Integer printType, TemplateCell templateCell) {
        Invoice invoice = ticketPrint.getInvoice();
        // The base URL is joined into the format pattern itself, so a '%' in it would be read as a
        // format specifier; each value goes in through %s as its string form.
        return String.format(CloudUrlInfo.Basic.invoiceStationUrl + "?groupId=%s&orgId=%s&clientSn=%s&invoiceAmount=%s",
                invoice.getGroupId(), invoice.getOrgId(), invoice.getSerialNum(), invoice.getInvoiceAmount());
    }
}
