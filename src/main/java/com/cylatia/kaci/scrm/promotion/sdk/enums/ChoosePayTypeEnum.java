/*
 * Records which stored-value payment was chosen: UN_CHOOSE (0), BALANCE_PAY (1), GIFTCARD_PAY (2)
 * or SAME_PAY (3). getDesc resolves each code to its label.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

/**
 * <p>
 * 选择支付类型
 */
public enum ChoosePayTypeEnum {
    UN_CHOOSE(0, "未选择"),
    BALANCE_PAY(1, "余额支付"),
    GIFTCARD_PAY(2, "礼品卡支付"),
    SAME_PAY(3, "同时选择"),
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    ChoosePayTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Null returns an empty string before the loop; codes outside 0 to 3 reach the final
     * empty-string return.
     */
    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (ChoosePayTypeEnum cpte : values()) {
            if (cpte.getCode().equals(code)) {
                return cpte.getDesc();
            }
        }
        return "";
    }
}
