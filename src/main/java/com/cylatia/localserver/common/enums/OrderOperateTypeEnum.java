package com.cylatia.localserver.common.enums;

/**
 * 订单操作类型
 */
public enum OrderOperateTypeEnum {

    /**
     * 落单（新建订单）
     */
    CREATE("create"),

    /**
     * 加菜
     */
    REPLENISH("replenish"),

    /**
     * 暂存
     */
    SAVE("save");

    private final String type;

    OrderOperateTypeEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }
}
