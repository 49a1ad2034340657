/*
 * Holds the three coupon-code channels, each with a short string code and a display name; both
 * fields are final and are set once by the constructor.
 */
package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>券码渠道</p>
 */
public enum CertificateChannelEnum {

    MEITUAN("MT","美团劵"),
    DOUYIN("DY","抖音劵"),
    QLD("QLD","全来店劵");

    private final String code;
    private final String name;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    CertificateChannelEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

}
