/*
 * Hook run after binding but before validation; it gets the raw request, bound request and shared
 * params, and may throw to abort.
 */
package com.cylatia.localserver.web.core.interceptor;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import io.netty.handler.codec.http.FullHttpRequest;

import java.util.Map;

public interface BeforeInterceptor extends Interceptor{
    /**
     * 参数检验前
     */
    void before(FullHttpRequest request, BaseRequest baseRequest, Map<String, Object> params) throws Exception;
}
