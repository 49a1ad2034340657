/*
 * Contract for turning an exception raised while serving a request into a response written to the
 * channel.
 */
package com.cylatia.localserver.web.advice;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.FullHttpRequest;

/**
 * ClassName ExceptionHandler
 **/
public interface ExceptionHandler {

    public void process(FullHttpRequest request, Exception ex, ChannelHandlerContext context);
}
