/*
 * Logs the exception and replies with a PARAMS_ERROR failure body and HTTP 500.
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
 * ClassName ParamsExceptionHandler
 **/
public class ParamsExceptionHandler implements ExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(ParamsExceptionHandler.class);

    @Override
    public void process(FullHttpRequest request, Exception ex, ChannelHandlerContext context) {
        log.error("exception:", ex);
        BaseResponse baseResponse = BaseResponse.fail(ApiCode.PARAMS_ERROR);
        // The exception message replaces the message set by fail and is sent to the client; a null
        // message is passed on as null.
        baseResponse.setMsg(ex.getMessage());
        // Status 500, whereas BusinessExceptionHandler sends the same PARAMS_ERROR code with 200.
        context.writeAndFlush(HttpResponseUtils.getHttpResponseByRes(request,
            baseResponse.toJSONString(), HttpResponseStatus.INTERNAL_SERVER_ERROR));
    }
}
