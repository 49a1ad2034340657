/*
 * Serializable value object with a voucher code and the amount actually paid.
 */
package com.cylatia.localserver.biz.common.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

@Data
public class ReceiptDetailVo implements Serializable {
    private String voucherCode;

    /** 实付金额 */
    private BigDecimal realPayProAmount;
}
