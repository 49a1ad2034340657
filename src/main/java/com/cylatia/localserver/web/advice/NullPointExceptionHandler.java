/*
 * Logs the exception and replies with a fixed NULL_POINTER failure body and HTTP 500; the
 * exception message is not sent to the client.
 */
package com.cylatia.localserver.web.advice;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.common.util.HttpResponseUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpResponseStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NullPointExceptionHandler implements ExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(NullPointExceptionHandler.class);

    @Override
    public void process(FullHttpRequest request, Exception ex, ChannelHandlerContext context) {
        log.error("exception:", ex);
        // The body is the same for every call, so details only reach the log written above.
        context.writeAndFlush(HttpResponseUtils.getHttpResponseByRes(request,
            BaseResponse.fail(ApiCode.NULL_POINTER).toJSONString(), HttpResponseStatus.INTERNAL_SERVER_ERROR));
    }
}
