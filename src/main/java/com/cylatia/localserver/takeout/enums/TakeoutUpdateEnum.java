package com.cylatia.localserver.takeout.enums;

/**
 * @description 外卖订单是否已存在于本地（新增 / 更新原始表 / 更新历史备份表）
 */
public enum TakeoutUpdateEnum {

    /**
     * 本地不存在，新增
     */
    NONE(0),

    /**
     * 存在于原始表
     */
    ORIGINAL(1),

    /**
     * 存在于历史备份表
     */
    BAK(2);

    private final Integer code;

    TakeoutUpdateEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
