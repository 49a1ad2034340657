/*
 * Generic API reply envelope carrying a code, message, optional page info, payload and success
 * flag, built mostly through the static success and fail factories. The trace id is read from the
 * logging MDC when the object is created, which ties each reply to the log context of the thread
 * that built it.
 */
package com.cylatia.localserver.common.common;

import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.common.util.BaseUtil;

import lombok.Data;
import org.slf4j.MDC;

@Data
public class BaseResponse<T> {

    private String code;

    private String msg;

    /**
     * Stays zero unless a caller sets it; none of the factories fill it.
     */
    private long cost = 0;

    private PageInfo pageInfo;

    private Boolean success;

    private String traceId = MDC.get("traceId");

    private T data;

    public BaseResponse() {

    }

    /**
     * success comes only from the code: true for ApiCode.SUCCESS and false for anything else. A
     * null msg, data or pageInfo keeps the code's message or leaves the field null.
     */
    private BaseResponse(ApiCode code, T data, PageInfo pageInfo, String msg) {

        this.code = code.getCode();
        this.msg = code.getMessage();
        success = true;
        if (msg != null) {
            this.msg = msg;
        }
        if (data != null) {
            this.data = data;
        }
        if (pageInfo != null) {
            this.pageInfo = pageInfo;
        }
        if (code != ApiCode.SUCCESS) {
            success = false;
        }
    }

    /**
     * Leaves success null; fail(String, String) is what sets it to false.
     */
    private BaseResponse(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    private BaseResponse(ApiCode code, T data) {
        this(code, data, null, null);
    }

    private BaseResponse(ApiCode code, T data, PageInfo pageInfo) {
        this(code, data, pageInfo, null);
    }

    public static <T> BaseResponse<T> success(T data) {
        return new BaseResponse<T>(ApiCode.SUCCESS, data);
    }

    public static <T> BaseResponse<T> success(T data, String msg) {
        return new BaseResponse<T>(ApiCode.SUCCESS, data, null, msg);
    }

    public static <T> BaseResponse<T> success() {
        return new BaseResponse<T>(ApiCode.SUCCESS, null);
    }

    public static <T> BaseResponse<T> success(T data, PageInfo pageInfo) {
        return new BaseResponse<T>(ApiCode.SUCCESS, data, pageInfo);
    }

    public static <T> BaseResponse<T> fail(ApiCode code) {
        return new BaseResponse<T>(code, null);
    }

    public static <T> BaseResponse<T> fail(String code, String msg) {
        BaseResponse<T> response = new BaseResponse<T>(code, msg);
        response.setSuccess(false);
        return response;
    }

    /**
     * Unlike fail(ApiCode), this forces success to false even when the code is SUCCESS, and msg
     * replaces the code's own message.
     */
    public static <T> BaseResponse<T> fail(ApiCode code, String msg) {
        BaseResponse<T> response = new BaseResponse<T>(code, null, null, msg);
        response.setSuccess(false);
        return response;
    }

    public String toJSONString() {
        return BaseUtil.toJSONString(this);
    }

}
