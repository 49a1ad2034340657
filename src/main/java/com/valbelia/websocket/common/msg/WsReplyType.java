package com.valbelia.websocket.common.msg;

/**
 * 回复结果类型；WsReplyMO 以 code 判断是否成功。
 */
public enum WsReplyType {
    // 成功
    SUCCESS("SUCCESS", "success"),
    // 失败
    ERROR("ERROR", "error"),
    // 告警：已处理，但附带提示
    WARN("WARN", "warn");

    private final String code;

    private final String msg;

    WsReplyType(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
