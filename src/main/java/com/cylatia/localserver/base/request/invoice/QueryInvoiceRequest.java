/*
 * Paged invoice query filtering by a start and end date kept as strings and by operator id; Lombok
 * generates accessors.
 */
package com.cylatia.localserver.base.request.invoice;

import com.cylatia.localserver.biz.common.request.PageRequest;

import lombok.Data;

@Data
public class QueryInvoiceRequest extends PageRequest {

    /**
     * 开票开始日期
     */
    private String invoiceStartDate;

    /**
     * 开票结束日期
     */
    private String invoiceEndDate;

    /**
     * 开票用户
     */
    private Long operatorId;

    /**
     * No validation, so any filter may be null.
     */
    @Override
    protected void checkParams() {

    }
}
