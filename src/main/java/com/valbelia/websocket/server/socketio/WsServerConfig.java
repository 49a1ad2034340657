package com.valbelia.websocket.server.socketio;

import java.util.Set;

import lombok.Data;

/**
 * websocket服务配置
 */
@Data
public class WsServerConfig {

    /**
     * 服务绑定IP地址，默认为0.0.0.0
     */
    protected String host = "0.0.0.0";

    /**
     * 服务端口
     */
    protected int port = 80;

    /**
     * 命名空间
     */
    protected Set<String> namespaces;

}
