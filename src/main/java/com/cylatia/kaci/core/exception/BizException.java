package com.cylatia.kaci.core.exception;

/**
 * 业务异常（带错误码）
 */
public class BizException extends RuntimeException {

    private final String code;

    public BizException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
