/*
 * Topic name constants sharing the tp_ prefix, including a wildcard form.
 */
package com.valbelia.websocket.common;

public class WsTopics {

    public static final String TOPIC_PREFIX = "tp_";
    public static final String TOPIC_PLATFORM = "tp_platform";
    public static final String TOPIC_ALL = "tp_*";
    public static final String TOPIC_USER_STATUS = "tp_user_status";
}
