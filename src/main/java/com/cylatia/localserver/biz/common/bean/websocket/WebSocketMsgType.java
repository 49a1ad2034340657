/*
 * Fixed int codes 0 through 4 for websocket message kinds, numbered apart from
 * PushMsgTypeConstants' make types.
 */
package com.cylatia.localserver.biz.common.bean.websocket;

public class WebSocketMsgType {
    public static final int HandShake = 0;
    public static final int HeartBeat = 1;
    public static final int Notice = 2;
    public static final int ACK = 3;

    public static final int KitchenGod = 4;
}
