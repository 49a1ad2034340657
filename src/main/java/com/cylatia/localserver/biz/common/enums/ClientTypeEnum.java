/*
 * Classifies the terminal behind a request by its integer type and groups those types for callers.
 * Lookup by type falls back to UNKNOW, and static predicates test whether a type is an applet, an
 * online ordering app, an is3Em menu client, a KDS or a POS. The POS type for this install is
 * chosen from the platform configured in SaasIniProperties.
 */
package com.cylatia.localserver.biz.common.enums;

import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.common.enums.PlatformType;

import java.util.Objects;

/**
 *  终端类型枚举
 */
public enum  ClientTypeEnum {
    /**
     *  unknown
     */
    UNKNOW(0, "未知"),
    POS(1, "门店pos"),
    ANDROID(2, "Android pos"),
    WEB(3, "web pos"),
    IOS(4, "ios pos"),
    WECHAT_APPLET(5, "微信小程序"),
    ALIPAY_APPLET(6, "支付宝小程序"),
    DOUYIN_APPLET(7, "抖音小程序"),
    UNIONPAY_APPLET(8, "云闪付小程序"),
    MC(9, "商户中心"),

    SUPPER_CAI_DAN(20, "超级菜单"),
    DINING_TABLE(21, "点菜宝"),
    DIAN_CAI_JI(22, "点菜机"),
    XIAO_SHI_CAI_DAN(23, "晓食菜单"),
    WIN_KDS(24, "win-kds"),
    ANDROID_KDS(25, "android-kds"),

    MENU_SCAPE(27, "menu-scape"),

    ZC_RESERVE(28, "ZC-Reserve"),

    ;

    /**
     * Type codes are not contiguous (10 to 19 and 26 are unused), so lookups must go by value and
     * never by ordinal.
     */
    private final Integer type;

    private final String desc;

    ClientTypeEnum(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }
    public Integer getType() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Null, or a type that no constant carries, maps to UNKNOW instead of null, so callers never
     * receive null; for example, 26 returns UNKNOW.
     */
    public static ClientTypeEnum getByType(Integer type) {
        if (Objects.isNull(type)) {
            return UNKNOW;
        }
        for (ClientTypeEnum value : ClientTypeEnum.values()) {
            if (value.getType().equals(type)) {
                return value;
            }
        }
        return UNKNOW;
    }

    /**
     * Each comparison puts the constant's code on the left, so a null argument simply returns
     * false instead of throwing.
     */
    public static boolean isApplet(Integer type) {
         return UNIONPAY_APPLET.getType().equals(type)
                 || WECHAT_APPLET.getType().equals(type)
                 || ALIPAY_APPLET.getType().equals(type)
                 || DOUYIN_APPLET.getType().equals(type);
    }


    /**
     * Online apps are the four applet types plus 21, 22 and 27; for example, 22 gives true and 20
     * gives false.
     */
    public static boolean isOnlineApp(Integer type) {
        return isApplet(type) || DINING_TABLE.getType().equals(type) || DIAN_CAI_JI.getType().equals(type) || MENU_SCAPE.getType().equals(type);
    }

    public static boolean is3Em(Integer type) {
        return SUPPER_CAI_DAN.getType().equals(type) || XIAO_SHI_CAI_DAN.getType().equals(type);
    }

    public static boolean isKDS(Integer type) {
        return WIN_KDS.getType().equals(type) || ANDROID_KDS.getType().equals(type);
    }
    public static boolean isPos(Integer type) {
        return POS.getType().equals(type) || ANDROID.getType().equals(type);
    }

    public static Integer posClientType() {
        // Returns 1 when the configured platform is Windows and 2 for any other platform.
        // SaasIniProperties.platformType must already be set, because equals is invoked on it.
        return SaasIniProperties.platformType.equals(PlatformType.WINDOWS) ? POS.getType() : ANDROID.getType();
    }

}
