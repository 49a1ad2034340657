/*
 * Receives decoded WebSocket frames and forwards each one, by type, to WsStdListenerManager.
 * Channel errors, channel closes and user events are forwarded the same way. A ping is answered
 * with a pong that carries the same payload. A close frame is echoed back and the channel is then
 * closed.
 */
package com.valbelia.websocket.server.standard;

import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.websocketx.BinaryWebSocketFrame;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.http.websocketx.PongWebSocketFrame;
import io.netty.handler.codec.http.websocketx.TextWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketFrame;

/**
 * <p>
 * NIO事件监听器
 * </p>
 *
 */
class WsStdServerHandler extends SimpleChannelInboundHandler<WebSocketFrame> {

    public WsStdServerHandler() {

    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, WebSocketFrame msg) throws Exception {
        // SimpleChannelInboundHandler releases the frame after this returns, so any frame content
        // used later must be retained.
        this.handleWebSocketFrame(ctx, msg);
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        WsStdListenerManager.doOnError(ctx.channel(), cause);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // Fires once the connection is gone, including after the close-frame echo below shuts the
        // channel.
        WsStdListenerManager.doOnClose(ctx.channel());
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        WsStdListenerManager.doOnEvent(ctx.channel(), evt);
    }

    private void handleWebSocketFrame(ChannelHandlerContext ctx, WebSocketFrame frame) {
        // Frame types are tested in turn, and any other type is ignored. The ping and close
        // branches retain the content because the incoming frame is released after channelRead0
        // returns.
        if (frame instanceof TextWebSocketFrame) {
            //Text
            WsStdListenerManager.doOnMessage(ctx.channel(), (TextWebSocketFrame) frame);
        } else if (frame instanceof PingWebSocketFrame) {
            //Ping
            ctx.writeAndFlush(new PongWebSocketFrame(frame.content().retain()));
            // The listener is notified after the pong has been queued.
            WsStdListenerManager.doOnPing(ctx.channel());
        } else if (frame instanceof CloseWebSocketFrame) {
            //Close
            ctx.writeAndFlush(frame.retainedDuplicate()).addListener(ChannelFutureListener.CLOSE);
        } else if (frame instanceof BinaryWebSocketFrame) {
            //Binary
            WsStdListenerManager.doOnBinary(ctx.channel(), (BinaryWebSocketFrame) frame);
        } else if (frame instanceof PongWebSocketFrame) {
            //Pong
            WsStdListenerManager.doOnPong(ctx.channel());
        }
    }
}
