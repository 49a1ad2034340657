/*
 * Lists the second-level payment methods, each with a JSON code, an integer sqbCode from 1 to 4
 * and a description. Jackson writes a constant as its code.
 */
package com.cylatia.localserver.biz.common.enums.pay;

import com.fasterxml.jackson.annotation.JsonValue;

/**
 * 二级支付方式
 */
public enum SubPayWay {
    BAR_CODE("BAR_CODE", 1, "条码支付"),
    QR_CODE("QR_CODE", 2, "二维码支付"),
    WAP("WAP", 3, "WAP支付"),
    MINI("MINI", 4, "小程序支付");


    @JsonValue
    private final String code;
    /**
     * Integer counterpart of code, for example 2 for QR_CODE. Nothing here maps this number back
     * to a constant.
     */
    private final Integer sqbCode;
    private final String desc;

    SubPayWay(String code, Integer sqbCode, String desc) {
        this.code = code;
        this.sqbCode = sqbCode;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public Integer getSqbCode() {
        return sqbCode;
    }

    public String getDesc() {
        return desc;
    }

}
