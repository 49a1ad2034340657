/*
 * Unchecked exception carrying a string code, a message, an optional data payload and a trace id.
 * It can be built from an ApiCode, a raw code, a code with a message (and data), or another
 * exception. Code, message and trace id start as empty strings, so the getters return empty text
 * unless a constructor or setter receives null; data stays null unless given.
 */
package com.cylatia.localserver.common.exception;

import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.enums.ApiCode;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BusinessException extends RuntimeException {

    private static final Logger log = LoggerFactory.getLogger(BusinessException.class);

    private String code = "";
    private String msg = "";
    private String traceId = "";

    private Object data;


    public BusinessException(ApiCode code) {
        super(code.getMessage());
        this.code = code.getCode();
        this.msg = code.getMessage();
    }

    public BusinessException(ApiCode code, String msg) {
        super(msg);
        this.code = code.getCode();
        this.msg = msg;
    }

    /**
     * Wrapping copies code and message only from another BusinessException; any other cause leaves
     * both empty, and the superclass message then comes from the cause itself.
     */
    public BusinessException(Exception cause) {
        super(cause);
        if (cause instanceof BusinessException) {
            BusinessException ex = (BusinessException) cause;
            this.code = ex.getCode();
            this.msg = ex.getMsg();
        }
    }


    /**
     * The code doubles as the lookup key in MessagesProperties, and the same lookup runs twice,
     * once for the superclass message and once for msg.
     */
    public BusinessException(String code) {
        super(MessagesProperties.getMessage(code));
        this.code = code;
        this.msg = MessagesProperties.getMessage(code);
    }

    public BusinessException(String code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public BusinessException(String code, String msg, Object data) {
        super(msg);
        this.code = code;
        this.msg = msg;
        this.data = data;
    }
    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTraceId() {
        return traceId;
    }

    /**
     * The trace id can only be filled through this setter, because no constructor sets it.
     */
    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
