/*
 * Gives empty default bodies for every listener callback, so a subclass overrides only the events
 * it cares about. namespace() and order() also return fixed defaults, which a subclass overrides
 * when it needs a real namespace or priority.
 */
package com.valbelia.websocket.server.standard.Listener;

import io.netty.channel.Channel;
import io.netty.handler.codec.http.FullHttpRequest;

/**
 * 标准EngineEvent空实现类，实现方法为空方法。
 */
public abstract class WsStdBaseEventListener implements WsStdEventListener {

    @Override
    public String namespace() {
        return "";
    }

    @Override
    public int order() {
        // A priority of 0 is the default for subclasses that do not override order().
        return 0;
    }

    @Override
    public void onBeforeHandshake(String namespace, Channel channel, FullHttpRequest request) {

    }

    @Override
    public void onOpen(String namespace, Channel channel, FullHttpRequest request) {

    }

    @Override
    public void onPing(Channel channel) {

    }

    @Override
    public void onPong(Channel channel) {

    }

    @Override
    public void onEvent(String namespace, Channel channel, Object event) {

    }

    @Override
    public void onMessage(String namespace, Channel channel, String msg) {

    }

    @Override
    public void onBinary(String namespace, Channel channel, byte[] msg) {

    }

    @Override
    public void onClose(String namespace, Channel channel) {

    }

    @Override
    public void onError(String namespace, Channel channel, Throwable throwable) {

    }
}
