/*
 * Unchecked exception for business-rule failures that can carry an error code and an extra data
 * string alongside its message. The static factories build the message from a MessageFormat
 * pattern before calling a constructor.
 */
package com.cylatia.kaci.scrm.promotion.sdk.exception;

import java.text.MessageFormat;

public class PromotionBizException extends RuntimeException {

    private static final String DEFAULT_ERR_CODE = "BIZ_ERROR";

    private static final long serialVersionUID = 1L;

    /**
     * Stays null when the exception is built through a constructor or factory that takes no code.
     */
    private String errCode;
    /**
     * Defaults to an empty string, so getData returns null only if the three-argument constructor
     * is given null.
     */
    private String data = "";

    public PromotionBizException(String message) {
        super(message);
    }

    public PromotionBizException(String errCode, String message) {
        super(message);
        this.errCode = errCode;
    }

    public PromotionBizException(String errCode, String message, Throwable cause) {
        super(message, cause);
        this.errCode = errCode;
    }

    public PromotionBizException(String message, Throwable cause) {
        super(message, cause);
    }

    public PromotionBizException(String errCode, String message, String data) {
        super(message);
        this.errCode = errCode;
        this.data = data;
    }

    public String getData() {
        return this.data;
    }

    /**
     * Formats with MessageFormat, so "Promotion {0} not found" with argument 12 becomes "Promotion
     * 12 not found"; single quotes in the pattern act as escapes and are dropped.
     */
    public static PromotionBizException exception(String errCode, String pattern, Object... args) {
        String message = MessageFormat.format(pattern, args);
        return new PromotionBizException(errCode, message);
    }

    /**
     * Same formatting as the overload above but leaves errCode null.
     */
    public static PromotionBizException exception(String pattern, Object... args) {
        String message = MessageFormat.format(pattern, args);
        return new PromotionBizException(message);
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }
}
