package com.cylatia.localserver.takeout.enums;

/**
 * @description 配送类型 (tbl_order_delivery.delivery_type: 0-自配送 1平台配送)
 */
public enum DeliveryTypeEnum {

    /**
     * 自配送
     */
    SELF_DELIVERY(0),

    /**
     * 平台配送
     */
    PLATFORM_DELIVERY(1);

    private final Integer code;

    DeliveryTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
