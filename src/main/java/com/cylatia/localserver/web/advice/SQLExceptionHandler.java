/*
 * Logs the exception and replies with a fixed SQL_EXCEPTION failure body and HTTP 500, so database
 * error details stay in the log and out of the response.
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

/**
 * ClassName SQLExceptionHandler
 **/
public class SQLExceptionHandler implements ExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(SQLExceptionHandler.class);

    @Override
    public void process(FullHttpRequest request, Exception ex, ChannelHandlerContext context) {
        // Passing the exception as the last argument makes SLF4J record the full stack trace.
        log.error("exception:", ex);
        context.writeAndFlush(HttpResponseUtils.getHttpResponseByRes(request,
            BaseResponse.fail(ApiCode.SQL_EXCEPTION).toJSONString(), HttpResponseStatus.INTERNAL_SERVER_ERROR));
    }
}
