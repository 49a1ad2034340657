/*
 * Wraps an API result with a code, message, success flag, optional paging info, payload and the
 * trace id of the building thread. The static factories pick a private constructor: ApiCode-based
 * ones copy the enum's code and message, while fail(String, String) takes raw values. Lombok @Data
 * supplies accessors, and toJSONString hands the whole object to BaseUtil for serialization.
 */
package com.cylatia.localserver.common.common;

import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.common.util.BaseUtil;

import lombok.Data;
import org.slf4j.MDC;

/**
 *
 * 统一返回
 */
@Data
public class KDSBaseResponse<T> {

    private String code;

    private String message;

    /**
     * Stays 0 unless a caller sets it through the generated setter, since no constructor or
     * factory assigns it.
     */
    private long cost = 0;

    private PageInfo pageInfo;

    private Boolean success;

    /**
     * Read from the SLF4J MDC when the object is created, so it reflects the creating thread's
     * context and is null if no traceId is set there.
     */
    private String traceId = MDC.get("traceId");

    private T data;

    public KDSBaseResponse() {
    }

    /**
     * A non-null message overrides the ApiCode message, and success ends true only for
     * ApiCode.SUCCESS; fail(code, "x") yields that code's code string, message "x", success false.
     */
    private KDSBaseResponse(ApiCode code, T data, PageInfo pageInfo, String message) {
        this.code = code.getCode();
        this.message = code.getMessage();
        this.success = true;
        if (message != null) {
            this.message = message;
        }
        if (data != null) {
            this.data = data;
        }
        if (pageInfo != null) {
            this.pageInfo = pageInfo;
        }
        if (code != ApiCode.SUCCESS) {
            this.success = false;
        }
    }

    private KDSBaseResponse(ApiCode code, T data) {
        this(code, data, null, null);
    }

    private KDSBaseResponse(ApiCode code, T data, PageInfo pageInfo) {
        this(code, data, pageInfo, null);
    }

    /**
     * Unlike the ApiCode constructors, this leaves success null rather than false.
     */
    private KDSBaseResponse(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public static <T> KDSBaseResponse<T> success(T data) {
        return new KDSBaseResponse<T>(ApiCode.SUCCESS, data);
    }

    public static <T> KDSBaseResponse<T> success(T data, String message) {
        return new KDSBaseResponse<T>(ApiCode.SUCCESS, data, null, message);
    }

    public static <T> KDSBaseResponse<T> success() {
        return new KDSBaseResponse<T>(ApiCode.SUCCESS, null);
    }


    public static <T> KDSBaseResponse<T> success(T data, PageInfo pageInfo) {
        return new KDSBaseResponse<T>(ApiCode.SUCCESS, data, pageInfo);
    }

    public static <T> KDSBaseResponse<T> fail(ApiCode code) {
        return new KDSBaseResponse<T>(code, null);
    }

    public static <T> KDSBaseResponse<T> fail(String code, String message) {
        return new KDSBaseResponse<T>(code, message);
    }

    public static <T> KDSBaseResponse<T> fail(ApiCode code, String message) {
        return new KDSBaseResponse<T>(code, null, null, message);
    }

    public String toJSONString() {
        return BaseUtil.toJSONString(this);
    }
}
