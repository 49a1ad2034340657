/*
 * Keeps, per namespace, a list of listeners sorted by order and fans each WebSocket lifecycle
 * event out to them. At class load every listener found through ServiceLoader is registered, and
 * the first listener of a namespace also adds a DefaultPathMatcher to the shared matcher set. The
 * handshake and open steps store the namespace on the channel through ChannelHelper; close, ping,
 * pong, error, message, binary and custom events read it back, so for a channel one of those two
 * steps must run first. Each listener call is wrapped in its own try/catch that logs, so one
 * failing listener does not stop the rest.
 */
package com.valbelia.websocket.server.standard;

import com.valbelia.websocket.common.WsNamespaces;
import com.valbelia.websocket.server.standard.Listener.WsStdEventListener;
import com.valbelia.websocket.server.standard.matcher.DefaultPathMatcher;
import com.valbelia.websocket.server.standard.matcher.WsPathMatcher;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class WsStdListenerManager {

    private static final Logger log = LoggerFactory.getLogger(WsStdListenerManager.class);

    /**
     * Holds one matcher per distinct namespace registered through addHandler; it is public and
     * also handed out live by getPathMatcherSet.
     */
    public static final Set<WsPathMatcher> NAMESPACE_MATCHERS = new HashSet<>();

    /**
     * Keys are listener namespaces exactly as returned by namespace(), while dispatch looks up the
     * getRealName form, so a listener is reached only when those two strings are equal.
     */
    private static final Map<String, List<WsStdEventListener>> EVENT_HANDLER_MAP = new HashMap<>();

    static {
        // Runs once, when the class is first used; listeners come from provider entries for
        // WsStdEventListener on the class path.
        ServiceLoader<WsStdEventListener> services = ServiceLoader.load(WsStdEventListener.class);
        for (WsStdEventListener listener : services) {
            addHandler(listener);
        }

    }


    public static void addHandler(WsStdEventListener listener) {
        String namespace = listener.namespace();
        List<WsStdEventListener> list = EVENT_HANDLER_MAP.getOrDefault(namespace, null);
        if (list == null) {
            list = new ArrayList<>();
            // The matcher is added only when a namespace is first seen, so several listeners on
            // one namespace produce a single matcher.
            NAMESPACE_MATCHERS.add(new DefaultPathMatcher(namespace));
            EVENT_HANDLER_MAP.put(namespace, list);
        }
        list.add(listener);
        // The whole list is re-sorted on each add; List.sort is stable, so equal orders keep
        // registration order, e.g. orders 5 then 1, then another 1, give [1, 1 (new), 5].
        list.sort(Comparator.comparingInt(WsStdEventListener::order));
    }

    /**
     * The channel is not used; the result is true only if some listener was registered under the
     * normalized url.
     */
    public static boolean hasBeforeHandshake(Channel channel, String url) {
        String namespace = WsNamespaces.getRealName(url);
        return EVENT_HANDLER_MAP.containsKey(namespace);
    }

    /**
     * http -> websocket 握手前
     *
     * @param channel
     */
    public static void doBeforeHandshake(final Channel channel, FullHttpRequest request, String url) {
        // Stored before listeners run so that a listener calling ChannelHelper.getNamespace
        // already sees it; the stored value equals the local namespace below.
        ChannelHelper.setNamespace(channel, url);

        String namespace = WsNamespaces.getRealName(url);

        // An unknown namespace maps to an empty list, making the call a no-op.
        EVENT_HANDLER_MAP.getOrDefault(namespace, Collections.emptyList())
                .forEach(listener -> {
                    try {
                        listener.onBeforeHandshake(namespace, channel, request);
                    } catch (Throwable e) {
                        log.error(e.getMessage(), e);
                    }
                });
    }

    /**
     * websocket客户端连接
     *
     * @param channel
     */
    public static void doOnOpen(final Channel channel, FullHttpRequest request, String url) {
        // Set again here so a channel that reaches open without the handshake hook still carries
        // its namespace for later events.
        ChannelHelper.setNamespace(channel, url);

        String namespace = WsNamespaces.getRealName(url);

        EVENT_HANDLER_MAP.getOrDefault(namespace, Collections.emptyList())
                .forEach(listener -> {
                    try {
                        listener.onOpen(namespace, channel, request);
                    } catch (Throwable e) {
                        log.error(e.getMessage(), e);
                    }
                });
    }

    /**
     * 关闭websocket连接，关闭时调用
     *
     * @param channel
     */
    public static void doOnClose(final Channel channel) {
        // Close and the later events take the namespace from the channel attribute, not from a
        // url.
        String namespace = ChannelHelper.getNamespace(channel);

        EVENT_HANDLER_MAP.getOrDefault(namespace, Collections.emptyList())
                .forEach(listener -> {
                    try {
                        listener.onClose(namespace, channel);
                    } catch (Throwable e) {
                        log.error(e.getMessage(), e);
                    }
                });
    }

    /**
     * WebSocket Ping
     *
     * @param channel
     */
    public static void doOnPing(final Channel channel) {
        String namespace = ChannelHelper.getNamespace(channel);

        EVENT_HANDLER_MAP.getOrDefault(namespace, Collections.emptyList())
                .forEach(listener -> {
                    try {
                        // Ping and pong listeners receive only the channel, not the namespace.
                        listener.onPing(channel);
                    } catch (Throwable e) {
                        log.error(e.getMessage(), e);
                    }
                });
    }

    /**
     * WebSocket Pong
     *
     * @param channel
     */
    public static void doOnPong(final Channel channel) {
        String namespace = ChannelHelper.getNamespace(channel);

        EVENT_HANDLER_MAP.getOrDefault(namespace, Collections.emptyList())
                .forEach(listener -> {
                    try {
                        listener.onPong(channel);
                    } catch (Throwable e) {
                        log.error(e.getMessage(), e);
                    }
                });
    }

    /**
     * WebSocket Error
     *
     * @param channel
     */
    public static void doOnError(final Channel channel, Throwable throwable) {
        String namespace = ChannelHelper.getNamespace(channel);

        EVENT_HANDLER_MAP.getOrDefault(namespace, Collections.emptyList())
                .forEach(listener -> {
                    try {
                        listener.onError(namespace, channel, throwable);
                    } catch (Throwable e) {
                        log.error(e.getMessage(), e);
                    }
                });
    }

    /**
     * 当接收到text消息时调用
     *
     * @param channel
     * @param frame
     */
    public static void doOnMessage(final Channel channel, final TextWebSocketFrame frame) {
        String namespace = ChannelHelper.getNamespace(channel);

        // Decoded once and the same string is passed to every listener.
        String textMsg = frame.text();

        EVENT_HANDLER_MAP.getOrDefault(namespace, Collections.emptyList())
                .forEach(listener -> {
                    try {
                        listener.onMessage(namespace, channel, textMsg);
                    } catch (Throwable e) {
                        log.error(e.getMessage(), e);
                    }
                });
    }

    /**
     * 当接收到二进制消息时调用
     *
     * @param channel
     * @param frame
     */
    public static void doOnBinary(final Channel channel, final BinaryWebSocketFrame frame) {
        String namespace = ChannelHelper.getNamespace(channel);

        ByteBuf buf = frame.content();
        // Copies the frame content once, e.g. 12 readable bytes give a 12-byte array and advance
        // the reader index by 12; every listener gets that same array, so a change made by one is
        // seen by the next.
        byte[] data = new byte[buf.readableBytes()];
        buf.readBytes(data);
        EVENT_HANDLER_MAP.getOrDefault(namespace, Collections.emptyList())
                .forEach(listener -> {
                    try {
                        listener.onBinary(namespace, channel, data);
                    } catch (Throwable e) {
                        log.error(e.getMessage(), e);
                    }
                });

    }

    /**
     * 将事件分发给当前命名空间的监听器
     *
     * @param channel
     * @param event
     */
    public static void doOnEvent(final Channel channel, final Object event) {
        String namespace = ChannelHelper.getNamespace(channel);

        EVENT_HANDLER_MAP.getOrDefault(namespace, Collections.emptyList())
                .forEach(listener -> {
                    try {
                        // The event object is passed unchanged to each listener in order.
                        listener.onEvent(namespace, channel, event);
                    } catch (Throwable e) {
                        log.error(e.getMessage(), e);
                    }
                });
    }

    public static Set<WsPathMatcher> getPathMatcherSet() {
        // Returns the live set rather than a copy, so changes made through it affect the registry.
        return NAMESPACE_MATCHERS;
    }
}
