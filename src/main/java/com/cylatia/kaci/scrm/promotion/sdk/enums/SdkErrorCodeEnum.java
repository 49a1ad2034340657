package com.cylatia.kaci.scrm.promotion.sdk.enums;

/**
 * <p>
 * sdk错误信息
 */
public enum SdkErrorCodeEnum {
    CALR_MAX_PROMOTION_ERROR("参与计算的活动数量超出上限"),
    ;

    /**
     * 错误信息
     **/
    private String message;

    SdkErrorCodeEnum(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
