/*
 * Shared string constants for separators, log prefixes, the kill message and cluster key naming.
 */
package com.valbelia.websocket.common;

public final class Constants {

    public static final String SPLIT = "#";

    public static final String JOIN = "&";

    public static final String LOG_PREFIX = "[WS_SERVER] ";

    public static final String LOG_PREFIX_CLIENT = "[WS_CLIENT] ";

    public static final String KILL_USER_MSG = "PLATFORM:PLEASE_KILL_YOURSELF_NOW";

    /**
     * Prefix for key names that cluster coordination data is stored under.
     */
    public static final String CLUSTER_REDIS_KEY_PREFIX = "ws:cluster:";
}
