/*
 * Keeps one process-wide WebSocket client. start polls until organisation info is available and
 * builds a config whose host, HTTPS flag and subscribed topic depend on the platform and on system
 * properties. It hands that config to init, which builds the client at most once. The static send
 * methods then delegate to that shared client, so they depend on start having built it. start
 * blocks its calling thread until the client reports connected.
 */
package com.cylatia.localserver.client.ws;

import com.valbelia.websocket.client.WsClient;
import com.valbelia.websocket.client.WsClientConfig;
import com.valbelia.websocket.common.msg.WsReplyMO;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.config.env.EnvPropertyHelper;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.enums.ws.WebsocketNsTopicEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.enums.PlatformType;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang3.RandomUtils;

/**
 * @Description WebSocket client manager
 */
@Slf4j
public final class WsClientManager {

    /**
     * Shared by every instance and by the static senders; it is null until init succeeds, and it
     * is reset to null when building fails.
     */
    private static WsClient wsClient = null;

    private static final AtomicBoolean isInit = new AtomicBoolean(false);


    /**
     * Retries forever, pausing a random 5 to 14 seconds before each attempt; it returns only once
     * the shared client is connected, and any exception just leads to another pass.
     */
    public void start() {
        boolean isStart = true;

        while (isStart) {
            MDCUtils.putTraceId();
            try {
                Thread.sleep(RandomUtils.nextInt(5, 15) * 1000L);

                OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
                if (orgInfo == null) {
                    log.info("wsClient orgInfo is null");
                    continue;
                }

                WsClientConfig config = new WsClientConfig();
                config.setHost(EnvPropertyHelper.getEnvironmentProperty().getPusherMessageHost());
                config.setClientIdPrefix("localserver_" + orgInfo.getOrgId());
                // HTTPS is used only off Android and only when the CLOUD_HOST system property is
                // unset.
                config.setUseHttps(!SaasIniProperties.platformType.equals(PlatformType.ANDROID) && System.getProperty("CLOUD_HOST") == null);

                Map<String, Set<String>> map = new HashMap<>();
                Set<String> split = new HashSet<>();
                String key = System.getProperty("MYSQL_TEST");
                // Topic choice for org 42: MYSQL_TEST set to 1, or to online in any letter case,
                // gives tp_eatin_localserver_42; otherwise non-Android gives
                // tp_eatin_localserver_42_7 and Android gives the plain name.
                if ("1".equals(key) || "online".equalsIgnoreCase(key)) {
                    split.add("tp_eatin_localserver_" + orgInfo.getOrgId());
                } else {
                    if (!SaasIniProperties.platformType.equals(PlatformType.ANDROID)) {
                        split.add("tp_eatin_localserver_" + orgInfo.getOrgId() + "_7");
                    } else {
                        split.add("tp_eatin_localserver_" + orgInfo.getOrgId());
                    }
                }

                map.put(WebsocketNsTopicEnum.SELECT_PEOPLE.getNamespace(), split);
                config.setNsTopics(map);
                // Only the first successful call builds a client. Later passes keep that client and
                // its first config, even if the org or host changes.
                init(config);

                // A client built on an earlier pass may connect later, so each pass checks it
                // again even though init no longer rebuilds it.
                if (wsClient != null && wsClient.isConnected()) {
                    log.info(" Websocket Client Start ........................  ");
                    isStart = false;
                }
            } catch (Exception e) {
                log.error(" Websocket Client Start Error ........................  ", e);
            }
        }

    }

    private long calculateDelay(int attempts) {
        return Math.min(60, (long) Math.pow(2, attempts));
    }

    /**
     * compareAndSet lets exactly one caller build the client, even across threads. The flag is
     * cleared only when building fails, so a built client is kept for the life of the process.
     */
    private static void init(WsClientConfig config) {
        if (isInit.compareAndSet(false, true)) {
            try {
                wsClient = new WsClient(config);
                wsClient.init();
            } catch (Exception e) {
                // Sockets already opened by the failed init are closed, so they do not keep
                // reconnecting beside the next client.
                if (wsClient != null) {
                    wsClient.stop();
                }
                wsClient = null;
                isInit.set(false);
                // Rethrown so that start logs it and tries again with a fresh config on its next
                // pass.
                throw e;
            }
        }
    }

    /**
     * Needs start to have built the client first; until then wsClient is null.
     */
    public static WsReplyMO sendNamespaceMsg(String namespace, String msg) {
        return wsClient.sendNamespaceMsg(namespace, msg);
    }


    public static WsReplyMO sendTopicMsg(String namespace, String topic, String msg) {
        log.info("sendTopicMsg: namespace={}, topic={}, msg={}", namespace, topic, msg);
        return wsClient.sendTopicMsg(namespace, topic, msg);
    }

    /**
     * Sends only to the given user ids; unlike the other senders it returns no reply object.
     */
    public static void sendPrivateMsg(String namespace, String msg, Set<String> userIds) {
        log.info("sendPrivateMsg: namespace={}, msg={}, toUserIds={}", namespace, msg, userIds);
        wsClient.sendPrivateMsg(namespace, msg, userIds);
    }
}
