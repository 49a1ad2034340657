/*
 * Lombok data holder pairing a list of invoice records with summary statistics.
 */
package com.cylatia.localserver.base.vo.invoice;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class InvoiceListResponse {

    @AllArgsConstructor
    @NoArgsConstructor
    @Data
    public static class Statistics {
        /**
         * Kept as a string, like the per-invoice amounts, not as a number.
         */
        private String totalInvoiceAmount;
    }

    private List<InvoiceResponse> invoices;
    private Statistics statistics;


}
