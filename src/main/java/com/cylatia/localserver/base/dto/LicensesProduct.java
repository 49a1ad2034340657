package com.cylatia.localserver.base.dto;

import lombok.Data;

/**
 * 授权产品
 */
@Data
public class LicensesProduct {

    /**
     * 产品编码
     */
    private String productCode;

    /**
     * 产品名称
     */
    private String productName;

    /**
     * 授权截止日期 yyyyMMdd
     */
    private Integer authEndDate;

    /**
     * 延期授权截止日期 yyyyMMdd
     */
    private Integer delayAuthEndDate;
}
