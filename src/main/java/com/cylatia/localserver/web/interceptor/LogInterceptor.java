/*
 * Logs each request on entry and on exit, and measures how long it took. before stores the URI
 * path and a start timestamp in the per-request context map, and after reads both back, so after
 * relies on before having stored them in the same map. after also clears four MDC keys.
 */
package com.cylatia.localserver.web.interceptor;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.web.core.interceptor.AroundInterceptor;

import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.HttpMethod;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class LogInterceptor implements AroundInterceptor {
    private static final Logger log = LoggerFactory.getLogger(LogInterceptor.class);

    @Override
    public void after(Object result, Map<String, Object> context) {
        // Unboxes the timestamp stored by before; for example, a start of 1000 and an end of 1250
        // give 250 ms, which passes the 200 ms threshold and is logged.
        long startTime = (Long) context.get("startTime");
        long elapsedTime = System.currentTimeMillis() - startTime;
        if (elapsedTime > 200) {
            log.info("LogInterceptor 请求结束，path: {}, 耗时： {}ms", context.get("path"), elapsedTime);
        }
        if (result != null) {
            // The response text is cut to at most 1000 characters.
            log.info("请求结束，path: {},返回数据: {}", context.get("path"), result.toString().substring(0, Math.min(1000, result.toString().length())));
        } else {
            log.info("请求结束，path: {},返回数据: {}", context.get("path"),"");
        }
        // MDC values are per thread, so removing them keeps them out of logs for the next request
        // served on the same thread.
        MDC.remove("traceId");
        MDC.remove("groupId");
        MDC.remove("orgId");
        MDC.remove("userId");
        log.info("LogInterceptor将上下文清理成功...");
    }

    @Override
    public void before(FullHttpRequest request, BaseRequest baseRequest, Map<String, Object> context) throws Exception {
        try {
            HttpMethod method = request.method();
            // Only the path is kept, without the query string, so "/api/x?a=1" is logged as
            // "/api/x".
            String path = new URI(request.uri()).getPath();
            context.put("path", path);
            context.put("startTime", System.currentTimeMillis());
            log.info("LogInterceptor 接收到请求，path: {}, method: {}, 请求参数: {}", path, method,
                    baseRequest == null ? "" : BaseUtil.toJSONString(baseRequest));
        } catch (URISyntaxException e) {
            log.error("日志拦截器异常.", e);
        }
    }

}
