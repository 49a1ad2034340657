/*
 * Binds each applet websocket event to a WsSendType, the namespace "ns_applet" and the message
 * type string sent on the wire. All thirteen entries share that namespace. The three *_CALLBACK
 * entries use PRIVATE and every other entry uses TOPIC.
 */
package com.cylatia.localserver.biz.common.enums.ws;

import com.valbelia.websocket.common.msg.WsSendType;

public enum WebsocketNsTopicEnum {
    /**
     * The message type strings do not always follow the constant names. For example, SELECT_PEOPLE
     * maps to "SetPeopleEvent" and IS_CAN_SUBMIT_ORDER maps to "ConfirmPosTableStatusEvent".
     * SYNC_PROMOTION and CALL_WAITING have no "Event" suffix.
     */
    GET_BEGIN_TABLE_INFO(WsSendType.TOPIC,"ns_applet","GetBeginTableInfoEvent"),
    SCAN_TABLE_CODE_CALLBACK(WsSendType.PRIVATE,"ns_applet","ScanTableCodeCallBackEvent"),
    SELECT_PEOPLE(WsSendType.TOPIC,"ns_applet","SetPeopleEvent"),
    OPEN_TABLE_BEFORE_CALLBACK(WsSendType.PRIVATE,"ns_applet","OpenTableBeforeCallBackEvent"),
    IS_CAN_SUBMIT_ORDER(WsSendType.TOPIC,"ns_applet","ConfirmPosTableStatusEvent"),
    SUBMIT_ORDER_CALLBACK(WsSendType.PRIVATE,"ns_applet","OrderSubmitCallBackEvent"),
    SUBMIT_ORDER(WsSendType.TOPIC,"ns_applet","OrderSubmitEvent"),
    SYNC_PROMOTION(WsSendType.TOPIC,"ns_applet","OrderSyncPromotion"),
    PAY_ORDER(WsSendType.TOPIC,"ns_applet","OrderPayEvent"),
    PAY_ORDER_REPLAY(WsSendType.TOPIC,"ns_applet","OrderPayReplayEvent"),
    CHANGE_PEOPLE(WsSendType.TOPIC,"ns_applet","ChangePeopleEvent"),
    CALL_WAITING(WsSendType.TOPIC,"ns_applet","CallWaiting"),
    CALL_WAITING_REPLAY_EVENT(WsSendType.TOPIC,"ns_applet","CallWaitingReplayEvent")
    ;

    private final WsSendType wsSendType;
    private final String namespace;
    /**
     * Matching an incoming message must use this string rather than the constant name.
     */
    private final String msgType;

    WebsocketNsTopicEnum(WsSendType wsSendType, String namespace, String msgType) {
        this.wsSendType = wsSendType;
        this.namespace = namespace;
        this.msgType = msgType;
    }

    public WsSendType getWsSendType() {
        return wsSendType;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getMsgType() {
        return msgType;
    }

}
