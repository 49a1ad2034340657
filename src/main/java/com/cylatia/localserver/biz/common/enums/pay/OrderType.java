/*
 * Enumerates the kinds of order, each with a code string and a Chinese display message. Jackson
 * writes a constant as its code rather than its name.
 */
package com.cylatia.localserver.biz.common.enums.pay;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * @ClassName OrderType
 * @Description 订单类型定义
 */
public enum OrderType {

    /** 堂食订单 */
    FOOD("FOOD", "堂食订单"),

    /** 充值订单 */
    CARD_RECHARGE("CARD_RECHARGE", "充值订单"),

    /** 开卡订单 */
    CARD_CREATE("CARD_CREATE", "开卡订单"),

    /** 押金订单 */
    CASH_PLEDGE_ORDER("CASH_PLEDGE_ORDER", "押金订单"),

    /**供应链订单 */
    SCM_PURCHASE_BILL("SCM_PURCHASE_BILL", "供应链采购订单"),

    /**电子发票 */
    INVOICE_REGISTER("INVOICE_REGISTER", "电子发票"),

    /**权益账户 */
    BENEFIT_ACCOUNT("BENEFIT_ACCOUNT", "权益账户"),

    /**礼品售卖 */
    GIFT_SALE("GIFT_SALE", "礼品售卖"),

    /**续费订单 */
    RENEW("RENEW", "续费订单");

    @JsonValue
    private final String code;
    private final String msg;

    OrderType(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
