/*
 * Hook that may replace the response before it is written; by default it keeps it.
 */
package com.cylatia.localserver.web.core.interceptor;

import java.util.Map;

public interface AfterPostInterceptor extends Interceptor{

    default Object afterPost(Object resp, Map<String, Object> params) {
        return resp;
    }
}
