package com.cylatia.kaci.base.domain;

/**
 * 基础返回码
 */
public enum BaseCodeEnum {

    SUCCESS("000", "操作成功", true),

    ERROR("001", "操作失败", false),

    AUTHFAIL("401", "授权失败", false);

    private final String code;

    private final String message;

    private final boolean success;

    BaseCodeEnum(String code, String message, boolean success) {
        this.code = code;
        this.message = message;
        this.success = success;
    }

    public String getCode() {
        return this.code;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean getSuccess() {
        return this.success;
    }
}
