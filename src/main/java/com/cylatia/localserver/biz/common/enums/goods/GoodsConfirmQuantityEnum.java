package com.cylatia.localserver.biz.common.enums.goods;

/**
 * 菜品确认数量 1-无需确认 2-加购前 3-落单后
 */
public enum GoodsConfirmQuantityEnum {

    /**
     * 无需确认
     */
    NO_CONFIRM(1),

    /**
     * 加购前确认
     */
    CONFIRM_BEFORE_ADD_CART(2);

    private final Integer code;

    GoodsConfirmQuantityEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return this.code;
    }
}
