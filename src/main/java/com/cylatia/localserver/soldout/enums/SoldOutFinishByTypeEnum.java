package com.cylatia.localserver.soldout.enums;

/**
 * 沽清结束方式，删除沽清设置同步云端时作为 finishByType 发送
 */
public enum SoldOutFinishByTypeEnum {

    /**
     * 按设置结束（操作人为 System）
     */
    BY_SETTING_USER(1),

    /**
     * 由操作员手动结束
     */
    BY_INPUT_USER(2);

    /**
     * code
     */
    private final Integer code;

    SoldOutFinishByTypeEnum(Integer code) {
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
