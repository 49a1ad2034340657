/*
 * Prints the taxpayer id for an invoice. The id is read from the order status's invoice extension
 * text, which BaseUtil.toJavaBean converts into a map. Any missing step yields the single-space
 * blank.
 */
package com.cylatia.localserver.print.strategy.impl.label_key.bill;

import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.print.model.builder.BillTicketPrint;
import com.cylatia.localserver.print.model.template.TemplateCell;
import com.cylatia.localserver.print.strategy.TemplateLabelShowTextStrategy;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 发票纳税人识别号
 */
public class InvoiceTaxNoLabelStrategyImpl implements TemplateLabelShowTextStrategy<BillTicketPrint> {
    @Override
    public String getShowText(BillTicketPrint ticketPrint, Integer ticketType, TemplateCell templateCell) {
        String invoiceExt = ticketPrint.getOrderStatus().getInvoiceExt();
        if (StringUtils.isEmpty(invoiceExt)) {
            return " ";
        }
        // This step is reached only with non-empty text, and a null conversion result is handled
        // on the next line.
        Map<String, String> tmpMap = BaseUtil.toJavaBean(invoiceExt, Map.class);
        if (tmpMap == null) {
            return " ";
        }
        // When the extension has no taxpayerId key, the blank space is returned.
        return tmpMap.getOrDefault("taxpayerId", " ");
    }
}
