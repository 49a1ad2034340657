/*
 * Maps each top-level payment channel to a JSON code, an integer sqbCode and a description.
 * toPaySubjectEnum converts a channel into the matching PaySubjectEnum constant.
 */
package com.cylatia.localserver.biz.common.enums.pay;

import com.fasterxml.jackson.annotation.JsonValue;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.common.exception.BusinessException;

/**
 * 支付方式
 */
public enum PayWay {
    ALIPAY("ALIPAY", 2, "支付宝"),
    WECHAT("WECHAT", 3, "微信"),
    QUICK_PASS("QUICK_PASS", 17, "银联云闪付"),
    MACAU_PASS("MACAU_PASS", 29, "澳门通");

    @JsonValue
    private final String code;
    /**
     * Integer identifier for each channel, for example 2 for ALIPAY and 17 for QUICK_PASS.
     */
    private final Integer sqbCode;
    private final String desc;

    PayWay(String code, Integer sqbCode, String desc) {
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

    public static PaySubjectEnum toPaySubjectEnum(PayWay way) {
        // Switching on a null way throws NullPointerException before any case is reached.
        switch (way) {
            case ALIPAY: return PaySubjectEnum.ALIPAY;
            case WECHAT: return PaySubjectEnum.WECHAT;
            case QUICK_PASS: return PaySubjectEnum.QUICK_PASS;
            case MACAU_PASS: return PaySubjectEnum.MACAU_PASS;
            // Not reached by the four current constants. A constant added without its own case
            // here raises BusinessException with this code.
            default: throw new BusinessException("0101010918");
        }
    }
}
