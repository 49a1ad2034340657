/*
 * Names of the events that clients and servers exchange: heartbeat, auth token, message, topic
 * follow, cluster sync, send and reply.
 */
package com.valbelia.websocket.common;

public class WsEvents {

    public static final String EVENT_HEARTBEAT = "heartbeat_event";

    public static final String EVENT_AUTHTOKEN = "authtoken_event";

    public static final String EVENT_MSG = "message_event";

    public static final String EVENT_TOPIC_FOLLOW = "topic_follow_event";

    public static final String EVENT_CLUSTER_SYNC = "cluster_sync_event";

    public static final String EVENT_SEND = "send_event";

    public static final String EVENT_REPLY = "reply_event";

}
