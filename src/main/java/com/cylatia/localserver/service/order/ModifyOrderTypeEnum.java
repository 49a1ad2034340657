package com.cylatia.localserver.service.order;

import com.cylatia.localserver.biz.common.enums.IEnum;

/**
 * 账单修改行为（RefundFoodRequest.actionType）
 */
public enum ModifyOrderTypeEnum implements IEnum {

    MODIFY("modify", "修改账单");

    private final String code;
    private final String message;

    ModifyOrderTypeEnum(String code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
