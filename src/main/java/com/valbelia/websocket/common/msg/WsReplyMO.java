/*
 * Reply message whose code and text default to the success values; isSuccess checks only the code.
 */
package com.valbelia.websocket.common.msg;

import lombok.Data;

@Data
public class WsReplyMO extends WsBaseMO {
    private String code = WsReplyType.SUCCESS.getCode();
    private String msg = WsReplyType.SUCCESS.getMsg();

    public WsReplyMO() {
    }

    public WsReplyMO(Long msgId) {
        this.msgId = msgId;
    }

    public WsReplyMO(Long msgId, String code, String msg) {
        this.msgId = msgId;
        this.code = code;
        this.msg = msg;
    }

    /**
     * Replaces only the text, so the code stays at success and isSuccess still returns true.
     */
    public WsReplyMO(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return WsReplyType.SUCCESS.getCode().equals(code);
    }
}
