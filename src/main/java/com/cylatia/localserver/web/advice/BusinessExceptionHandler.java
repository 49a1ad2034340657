/*
 * Answers a failed request with a JSON failure body that is always sent with HTTP 200, so clients
 * must read the code field. It starts from PARAMS_ERROR with the exception message, and for a
 * BusinessException replaces code, message and data with that exception's own values.
 */
package com.cylatia.localserver.web.advice;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.enums.ApiCode;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.HttpResponseUtils;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpResponseStatus;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ClassName BusinessExceptionHandler
 **/
public class BusinessExceptionHandler implements ExceptionHandler {
    private static final Logger log = LoggerFactory.getLogger(BusinessExceptionHandler.class);

    @Override
    public void process(FullHttpRequest request, Exception ex, ChannelHandlerContext context) {
        log.error("错误信息: ", ex);
        BaseResponse result = BaseResponse.fail(ApiCode.PARAMS_ERROR);
        result.setMsg(ex.getMessage());
        if (ex instanceof BusinessException) {
            BusinessException businessException = (BusinessException) ex;
            result.setCode(businessException.getCode());
            result.setMsg(businessException.getMsg());
            result.setData(businessException.getData());
        }
        // Unlike the other handlers here, which all reply 500, failures from this one keep status
        // 200.
        context.writeAndFlush(HttpResponseUtils.getHttpResponseByRes(request,
            result.toJSONString(), HttpResponseStatus.OK));
    }
}
