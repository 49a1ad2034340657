package com.cylatia.localserver.biz.common.enums.pay;

/**
 * 交易类型（扫码支付流水的 payType，按名称传递）
 */
public enum PayType {

    /** 支付 */
    PAYMENT;
}
