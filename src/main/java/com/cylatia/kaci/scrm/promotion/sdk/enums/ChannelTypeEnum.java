/*
 * Enumerates the eight reach channels by codes 1 to 8 and groups them for callers.
 * customerChannel, vipRemainChannel and recommendGoodsChannel each test a raw code against a fixed
 * subset, and getDesc maps a code to its label. Each helper takes a nullable Integer and returns
 * false or an empty string for null.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

import java.util.Objects;

/**
 * <p>
 * 触达渠道
 */
public enum ChannelTypeEnum {
    POS(1, "门店pos"),
    WECHAT_APPLEET(2, "微信小程序"),
    ALIPAY_APPLEET(3, "支付宝小程序"),
    TIKTOK_APPLEET(4, "抖音小程序"),
    UNIONPAY_APPLEET(5, "云闪付小程序"),
    MC(6, "商户中心"),
    LARGE_SCREEN(7,"自助大屏"),
    CASHIER(8,"收银台")
    ;

    /**
     * code
     **/
    private Integer code;

    /**
     * 名称
     **/
    private String desc;

    ChannelTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public static String getDesc(Integer code) {
        if (Objects.isNull(code)) {
            return "";
        }

        for (ChannelTypeEnum cte : values()) {
            if (cte.getCode().equals(code)) {
                return cte.getDesc();
            }
        }
        return "";
    }

    /**
     * True for codes 2, 3, 4, 5, 7 and 8; false for POS (1), MC (6), null and any other value.
     */
    public static boolean customerChannel(Integer code) {
        return WECHAT_APPLEET.getCode().equals(code)
                || ALIPAY_APPLEET.getCode().equals(code)
                || TIKTOK_APPLEET.getCode().equals(code)
                || UNIONPAY_APPLEET.getCode().equals(code)
                || CASHIER.getCode().equals(code)
                || LARGE_SCREEN.getCode().equals(code)
                ;
    }

    /**
     * True only for codes 2 and 3. Null gives false, because equals on a non-null constant code
     * returns false.
     */
    public static boolean vipRemainChannel(Integer code) {
        return WECHAT_APPLEET.getCode().equals(code) || ALIPAY_APPLEET.getCode().equals(code);
    }

    /**
     * The explicit null check returns false early; otherwise the result matches vipRemainChannel
     * for every code.
     */
    public static boolean recommendGoodsChannel(Integer code) {
        if (Objects.isNull(code))
            return false;

        return WECHAT_APPLEET.getCode().equals(code) || ALIPAY_APPLEET.getCode().equals(code);
    }
}
