package com.valbelia.websocket.server.base;

/**
 * WebSocket服务器
 */
public interface WsServer {

    /**
     * 启动服务端
     */
    void start();

    /**
     * 停止服务端
     */
    void stop();
}
