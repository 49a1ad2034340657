/*
 * Static helpers that record a channel's namespace as a Netty channel attribute, derive a session
 * id from the channel id, and write text or binary WebSocket frames, returning the write future.
 * The namespace passes through WsNamespaces.getRealName both when stored and when read, so
 * WsStdListenerManager reads back the same key it stored at handshake. Each send method wraps its
 * payload in a frame and calls writeAndFlush; byte arrays and NIO buffers are first copied into a
 * buffer from the channel's allocator.
 */
package com.valbelia.websocket.server.standard;

import com.alibaba.fastjson2.JSON;
import com.valbelia.websocket.common.WsNamespaces;
import com.valbelia.websocket.common.msg.WsBaseMO;
import com.valbelia.websocket.common.msg.WsMsgMOWrapper;

import io.netty.buffer.ByteBuf;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.util.AttributeKey;

import java.nio.ByteBuffer;

public class ChannelHelper {

    /**
     * AttributeKey.valueOf returns the same key for the same name, so any code using this name
     * reads and writes the same per-channel slot.
     */
    public static final AttributeKey<String> NAMESPACE_KEY = AttributeKey.valueOf("WEBSOCKET_PATH");

    public static String getNamespace(final Channel channel) {
        return WsNamespaces.getRealName(channel.attr(NAMESPACE_KEY).get());
    }

    public static void setNamespace(final Channel channel, final String namespace) {
        channel.attr(NAMESPACE_KEY).set(WsNamespaces.getRealName(namespace));
    }

    /**
     * asLongText is the long form of the channel id and stays fixed for the channel's lifetime, so
     * it can key per-connection state.
     */
    public static String getSessionId(final Channel channel) {
        return channel.id().asLongText();
    }

    /**
     * A null channel yields null instead of a future, so callers must check before adding
     * listeners to the result.
     */
    public static <T extends WsBaseMO> ChannelFuture sendText(final Channel channel, String type, T mo) {
        if (channel != null) {
            String json = JSON.toJSONString(new WsMsgMOWrapper(type, mo));
            return channel.writeAndFlush(new TextWebSocketFrame(json));
        }

        return null;
    }

    /**
     * 发送文本消息
     */
    public static ChannelFuture sendText(final Channel channel, final String text) {
        if (channel != null) {
            return channel.writeAndFlush(new TextWebSocketFrame(text));
        }

        return null;
    }

    /**
     * Unlike the String overloads there is no null check here, so a null channel throws; the frame
     * wraps the caller's buffer without copying.
     */
    public static ChannelFuture sendText(final Channel channel, final ByteBuf byteBuf) {
        return channel.writeAndFlush(new TextWebSocketFrame(byteBuf));
    }

    public static ChannelFuture sendText(final Channel channel, final ByteBuffer buffer) {
        // Sized to the bytes left; writeBytes advances the source's position, e.g. position 2 and
        // limit 10 copies 8 bytes and leaves position at 10.
        ByteBuf byteBuf = channel.alloc().buffer(buffer.remaining());
        byteBuf.writeBytes(buffer);
        return channel.writeAndFlush(new TextWebSocketFrame(byteBuf));
    }

    public static ChannelFuture sendText(final Channel channel, final TextWebSocketFrame textWebSocketFrame) {
        return channel.writeAndFlush(textWebSocketFrame);
    }

    public static ChannelFuture sendBinary(final Channel channel, final byte[] array) {
        ByteBuf byteBuf = channel.alloc().buffer(array.length);
        // writeBytes returns the same buffer it was called on, so writeBytes and byteBuf are one
        // object.
        ByteBuf writeBytes = byteBuf.writeBytes(array);
        return channel.writeAndFlush(new BinaryWebSocketFrame(writeBytes));
    }

    public static ChannelFuture sendBinary(final Channel channel, final ByteBuf byteBuf) {
        return channel.writeAndFlush(new BinaryWebSocketFrame(byteBuf));
    }

    public static ChannelFuture sendBinary(final Channel channel, final ByteBuffer buffer) {
        ByteBuf byteBuf = channel.alloc().buffer(buffer.remaining());
        byteBuf.writeBytes(buffer);
        return channel.writeAndFlush(new BinaryWebSocketFrame(byteBuf));
    }

    public static ChannelFuture sendBinary(final Channel channel, final BinaryWebSocketFrame binaryWebSocketFrame) {
        return channel.writeAndFlush(binaryWebSocketFrame);
    }

}
