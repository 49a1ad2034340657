/*
 * Chooses which clients a server push reaches; WsSendMO defaults to TOPIC.
 */
package com.valbelia.websocket.common.msg;

public enum WsSendType {
    // 服务端推送给该命名空间下所有客户端
    NAMESPACE,
    // 服务端推送给该主题下所有订阅的客户端
    TOPIC,
    // 服务端推送给指定的客户端
    PRIVATE
}
