/*
 * Lombok data holder for one invoice record; amounts are strings, and expiry appears both as a
 * Long and as a string field.
 */
package com.cylatia.localserver.base.vo.invoice;

import lombok.Data;

@Data
public class InvoiceResponse {

    private String serialNum;
    private Long workDate;
    private Long taxInvoiceKey;
    private String invoiceAmount;
    private String taxAmount;
    private String noTaxAmount;
    private String invoiceUrl;
    private Integer invoiceStatus;
    private Long expireTime;
    private Long operatorId;
    private String operatorName;
    private String invoiceDateTime;
    private String expireDateTime;
    private Long createTime;
}
