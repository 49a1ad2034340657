/*
 * Holds a websocket client's connection settings: host, port, HTTPS and watcher flags, client id
 * or prefix, and topics per namespace.
 */
package com.valbelia.websocket.client;

import java.util.Map;
import java.util.Set;

import lombok.Data;

@Data
public class WsClientConfig {

    protected String clientId;

    protected String clientIdPrefix;

    protected boolean useHttps = false;

    protected boolean useWatcher = true;

    protected String host;

    protected Integer port;

    /**
     * Maps each namespace name to the set of topic names the client uses within it.
     */
    protected Map<String, Set<String>> nsTopics;
}
