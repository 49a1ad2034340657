/*
 * Lists KDS setting keys (the checkout serial number range and a food-unit serial number switch),
 * each with a code and a description. It implements the common-package IEnum rather than the IEnum
 * in this package.
 */
package com.cylatia.localserver.biz.common.enums;

public enum KdsSubType implements com.cylatia.localserver.common.enums.IEnum {
    START_CHECKOUT_NO("startCheckoutNo", "结账流水号开始"),
    END_CHECKOUT_NO("endCheckoutNo", "结账流水号结束"),
    ENABLE_FOOD_UNIT_SERIAL_NO("enableFoodUnitSerialNo", "是否启用菜品流水号"),
    ;

    private String code;
    private String message;

    KdsSubType(String code, String message){
        this.code = code;
        this.message = message;
    }

    @Override
    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
