/*
 * Netty inbound handler that closes a connection when it has received nothing for the reader-idle
 * time, and closes it on any exception. The idle events come from an IdleStateHandler placed
 * before it in the pipeline. It does not pass exceptions further along the pipeline.
 */
package com.cylatia.localserver.web.server;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.io.IOException;
import java.net.SocketException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 心跳检测事件处理器
 */
public class IdleStateEventHandler extends ChannelInboundHandlerAdapter {
    private static final Logger log = LoggerFactory.getLogger(IdleStateEventHandler.class);
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            // Only reader idleness closes the channel. Writer-idle and all-idle events are
            // consumed without action. With PosServer's settings this means 60 seconds without
            // inbound data.
            if (event.state() == IdleState.READER_IDLE) {
                ctx.close();
            }
        } else {
            // Events that are not idle events go on to the next handler.
            super.userEventTriggered(ctx, evt);
        }
    }
    
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        String errorMessage = "Unexpected exception";

        // The exception type only chooses the log level: debug for a peer reset or
        // SocketException, warn for other IOExceptions, and error with stack trace for everything
        // else. In every case the channel is then closed, and the exception is not forwarded.
        if (cause instanceof IOException) {
            String message = cause.getMessage();
            if ("Connection reset by peer".equals(message) || 
                cause instanceof SocketException) {
                log.debug("Client disconnected: {}", ctx.channel().remoteAddress());
            } else {
                log.warn("IO exception: {}", message);
            }
        } else {
            log.error(errorMessage, cause);
        }

        // 关闭连接
        ctx.close();
    }
}
