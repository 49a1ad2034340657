/*
 * Last handler in the pipeline: it logs an exception, always with its stack trace, then closes the
 * connection. It sees only exceptions fired from PosServerChannelHandler onward, because
 * IdleStateEventHandler earlier in the pipeline closes the channel without forwarding.
 */
package com.cylatia.localserver.web.server;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.ReadTimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description GlobalExceptionHandler
 */
public class PosServerExceptionHandler extends ChannelInboundHandlerAdapter {
    private static final Logger log = LoggerFactory.getLogger(PosServerExceptionHandler.class);

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        // A ReadTimeoutException only gets a different log message. The handling after this branch
        // is the same for every exception.
        if (cause instanceof ReadTimeoutException) {
            log.error("Read timeout, closing connection....................");
        } else {
            log.error("Unhandled exception: {}", cause.getMessage());
        }
        log.error("Exception stack trace:", cause);
        ctx.close();
    }
}
