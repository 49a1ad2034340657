/*
 * Print request wrapping one Invoice; its only check is that the invoice is present.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.Invoice;

import java.util.Objects;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Equality and hashing compare only the invoice and ignore ticketType, orderNo and printId from
 * PrintRequest, while toString still includes them.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@ToString(callSuper = true)
public class InvoicePrintRequest extends PrintRequest{


    private Invoice invoice;

    public InvoicePrintRequest(Invoice invoice) {
        this.invoice = invoice;
    }

    /**
     * Leaves invoice null, so checkParams rejects the request until an invoice is set.
     */
    public InvoicePrintRequest() {
    }

    /**
     * Replaces the parent check without calling super, so ticketType is not validated for invoice
     * prints.
     */
    @Override
    protected void checkParams() {
        if (Objects.isNull(invoice)) {
            throw new BusinessException("0101010006",
                    MessagesProperties.getMessage("0101010006"));
        }
    }
}
