package com.cylatia.localserver.enums;

/**
 * 存取酒单据类型 1-存酒单 2-取酒单（与 WineOperateTypeEnum 的 1-存酒 2-取酒 一致）
 */
public enum WineOrderTypeEnum {
    TAKE_WINE(2, "取酒单");

    private final Integer code;
    private final String desc;

    WineOrderTypeEnum(Integer code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public Integer getCode() {
        return code;
    }
}
