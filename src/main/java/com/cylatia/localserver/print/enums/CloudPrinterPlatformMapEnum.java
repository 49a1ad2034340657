/*
 * Maps a printer brand code to the cloud print platform key used for that brand, with a display
 * name for each.
 */
package com.cylatia.localserver.print.enums;

import lombok.Getter;

/**
 * 云打印平台
 */
@Getter
public enum CloudPrinterPlatformMapEnum {

    /**
     * 佳博
     */
    POS_COM("1", "poscom", "佳博"),
    /**
     * 收钱吧
     */
    SQB("6", "sqb", "收钱吧"),
    /**
     * 飞鹅
     */
    FEI_E("7", "feie", "飞鹅"),
    X_PRINTER("13", "xprinter", "芯烨");

    CloudPrinterPlatformMapEnum(String code, String platform, String name) {
        this.code = code;
        this.platform = platform;
        this.name = name;
    }

    private final String code;

    private final String platform;

    private final String name;

    /**
     * 根据打印机品牌获取平台
     */
    public static String getPlatformByBrand(String brand) {
        // The brand is matched with code.equals(brand), so a null or unknown brand falls through
        // to "-". For example, "7" gives "feie" and "2" gives "-".
        for (CloudPrinterPlatformMapEnum platformEnum : values()) {
            if (platformEnum.code.equals(brand)) {
                return platformEnum.getPlatform();
            }
        }
        return "-";
    }
}
