/*
 * Request carrying one booking deposit payment: its index, time, amount, type codes and receipt
 * number.
 */
package com.cylatia.localserver.book.request;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class BookDepositRequest implements Serializable {
    private Integer payIndex;
    private Long payTime;
    private BigDecimal payAmount;
    private Integer depositType;
    private Integer payType;
    private String receiptNo;
}
