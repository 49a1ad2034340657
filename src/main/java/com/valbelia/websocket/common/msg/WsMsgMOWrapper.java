/*
 * Pairs an event name with a payload of a WsBaseMO subtype; Lombok @Data supplies accessors and
 * equality.
 */
package com.valbelia.websocket.common.msg;

import java.io.Serializable;

import lombok.Data;

@Data
public class WsMsgMOWrapper<T extends WsBaseMO> implements Serializable {
    private static final long serialVersionUID = 1;

    private String event;

    private T msg;

    public WsMsgMOWrapper(String event, T msg) {
        this.event = event;
        this.msg = msg;
    }
}
