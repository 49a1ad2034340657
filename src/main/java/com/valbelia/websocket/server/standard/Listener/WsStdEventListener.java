package com.valbelia.websocket.server.standard.Listener;

import io.netty.channel.Channel;
import io.netty.handler.codec.http.FullHttpRequest;

/**
 * 标准服务端事件接口定义
 */
public interface WsStdEventListener {

    /**
     * 获取支持的命名空间。
     *
     * @return 命名空间
     */
    String namespace();

    /**
     * 获取监听器的优先级。
     *
     * @return 优先级
     */
    int order();

    /**
     * 连接建立前触发该事件（包含握手信息）。
     *
     * @param namespace 命名空间
     * @param channel   连接通道
     * @param request   握手请求信息
     */
    void onBeforeHandshake(String namespace, Channel channel, FullHttpRequest request);

    /**
     * 连接建立时触发该事件（包含握手信息）。
     *
     * @param namespace 命名空间
     * @param channel   连接通道
     * @param request   握手请求信息
     */
    void onOpen(String namespace, Channel channel, FullHttpRequest request);

    /**
     * 心跳通信
     *
     * @param channel 连接通道
     */
    void onPing(Channel channel);

    /**
     * 心跳通信
     *
     * @param channel 连接通道
     */
    void onPong(Channel channel);

    /**
     * 连接收到自定义事件时触发该事件。
     *
     * @param namespace 命名空间
     * @param channel   连接通道
     * @param event     事件对象
     */
    void onEvent(String namespace, Channel channel, Object event);

    /**
     * 连接收到文本消息时触发该事件。
     *
     * @param namespace 命名空间
     * @param channel   连接通道
     * @param msg       文本消息
     */
    void onMessage(String namespace, Channel channel, String msg);

    /**
     * 连接收到二进制消息时触发该事件。
     *
     * @param namespace 命名空间
     * @param channel   连接通道
     * @param msg       二进制消息
     */
    void onBinary(String namespace, Channel channel, byte[] msg);

    /**
     * 连接关闭时触发该事件。
     *
     * @param namespace 命名空间
     * @param channel   连接通道
     */
    void onClose(String namespace, Channel channel);

    /**
     * 连接发生错误时触发该事件。
     *
     * @param namespace 命名空间
     * @param channel   连接通道
     * @param throwable 异常错误对象
     */
    void onError(String namespace, Channel channel, Throwable throwable);
}
