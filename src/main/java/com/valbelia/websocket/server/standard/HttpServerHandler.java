package com.valbelia.websocket.server.standard;

import com.valbelia.websocket.common.util.StringUtils;
import com.valbelia.websocket.server.standard.matcher.WsPathMatcher;

import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpHeaderNames;
import io.netty.handler.codec.http.HttpMethod;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpUtil;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;
import io.netty.handler.codec.http.cors.CorsHandler;
import io.netty.handler.codec.http.websocketx.CloseWebSocketFrame;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshaker;
import io.netty.handler.codec.http.websocketx.WebSocketServerHandshakerFactory;
import io.netty.util.CharsetUtil;
import io.netty.util.concurrent.EventExecutorGroup;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>
 * HTTP 握手处理器：校验请求并升级为 WebSocket，成功后由 WsStdServerHandler 接管该连接。
 * </p>
 */
class HttpServerHandler extends SimpleChannelInboundHandler<FullHttpRequest> {
    private static final Logger log = LoggerFactory.getLogger(HttpServerHandler.class);

    /**
     * 与 WsStdServer 中 HttpObjectAggregator 的上限一致
     */
    private static final int MAX_FRAME_PAYLOAD_LENGTH = 65536;

    private final String scheme;

    /**
     * 为 null 时帧处理在 IO 线程中执行
     */
    private final EventExecutorGroup eventExecutorGroup;

    /**
     * 管道中是否有 CorsHandler，握手成功后将其移除
     */
    private final boolean isCors;

    public HttpServerHandler(WsStdServerConfig config, EventExecutorGroup eventExecutorGroup, boolean isCors) {
        this.scheme = StringUtils.isEmpty(config.getSslKeyStore()) ? "ws://" : "wss://";
        this.eventExecutorGroup = eventExecutorGroup;
        this.isCors = isCors;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest req) {
        if (!req.decoderResult().isSuccess()) {
            sendHttpResponse(ctx, HttpResponseStatus.BAD_REQUEST);
            return;
        }
        // 只接受 GET 握手
        if (!HttpMethod.GET.equals(req.method())) {
            sendHttpResponse(ctx, HttpResponseStatus.FORBIDDEN);
            return;
        }
        Channel channel = ctx.channel();
        QueryStringDecoder decoder = new QueryStringDecoder(req.uri());
        // 按命名空间匹配路径
        String pattern = null;
        for (WsPathMatcher pathMatcher : WsStdListenerManager.getPathMatcherSet()) {
            if (pathMatcher.matchAndExtract(decoder, channel)) {
                pattern = pathMatcher.getPattern();
                break;
            }
        }
        if (pattern == null) {
            sendHttpResponse(ctx, HttpResponseStatus.NOT_FOUND);
            return;
        }
        if (!req.headers().contains(HttpHeaderNames.UPGRADE) || !req.headers().contains(HttpHeaderNames.SEC_WEBSOCKET_KEY)
                || !req.headers().contains(HttpHeaderNames.SEC_WEBSOCKET_VERSION)) {
            sendHttpResponse(ctx, HttpResponseStatus.BAD_REQUEST);
            return;
        }
        if (WsStdListenerManager.hasBeforeHandshake(channel, pattern)) {
            WsStdListenerManager.doBeforeHandshake(channel, req, pattern);
            // 监听器可在握手前关闭连接以拒绝该请求
            if (!channel.isActive()) {
                return;
            }
        }
        String location = scheme + req.headers().get(HttpHeaderNames.HOST) + req.uri();
        WebSocketServerHandshakerFactory wsFactory = new WebSocketServerHandshakerFactory(location, null, true, MAX_FRAME_PAYLOAD_LENGTH);
        WebSocketServerHandshaker handshaker = wsFactory.newHandshaker(req);
        if (handshaker == null) {
            WebSocketServerHandshakerFactory.sendUnsupportedVersionResponse(channel);
            return;
        }
        ChannelPipeline pipeline = ctx.pipeline();
        pipeline.remove(this);
        if (eventExecutorGroup != null) {
            pipeline.addLast(eventExecutorGroup, new WsStdServerHandler());
        } else {
            pipeline.addLast(new WsStdServerHandler());
        }
        String finalPattern = pattern;
        handshaker.handshake(channel, req).addListener((ChannelFutureListener) future -> {
            if (future.isSuccess()) {
                if (isCors && pipeline.get(CorsHandler.class) != null) {
                    pipeline.remove(CorsHandler.class);
                }
                WsStdListenerManager.doOnOpen(channel, req, finalPattern);
            } else {
                handshaker.close(channel, new CloseWebSocketFrame());
            }
        });
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // 握手前出错：连接尚无命名空间，直接关闭
        log.error("[WS_SERVER] HandshakeError: {}", ctx.channel().remoteAddress(), cause);
        ctx.close();
    }

    /**
     * 回复错误状态并关闭连接，正文为状态文本。
     */
    private static void sendHttpResponse(ChannelHandlerContext ctx, HttpResponseStatus status) {
        FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1, status,
                Unpooled.copiedBuffer(status.toString(), CharsetUtil.UTF_8));
        HttpUtil.setContentLength(res, res.content().readableBytes());
        ctx.channel().writeAndFlush(res).addListener(ChannelFutureListener.CLOSE);
    }
}
