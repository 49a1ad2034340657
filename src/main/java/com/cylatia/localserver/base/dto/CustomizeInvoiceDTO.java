package com.cylatia.localserver.base.dto;

import java.math.BigDecimal;

import lombok.Data;

/**
 * 订单中心自定义金额开票的返回结果，字段按同名复制到本地发票（Invoice）
 */
@Data
public class CustomizeInvoiceDTO {

    /**
     * 电子发票
     */
    private Long taxInvoiceKey;

    /**
     * 税额
     */
    private BigDecimal taxAmount;

    /**
     * 不含税金额
     */
    private BigDecimal noTaxAmount;

    /**
     * 渠道开票链接
     */
    private String invoiceUrl;

    /**
     * 开票状态 0-已提交（未开票）1-已开票 2-开票失败 3-授权失败
     */
    private Integer invoiceStatus;

    /**
     * 开票地址过期时间
     */
    private Long expireTime;
}
