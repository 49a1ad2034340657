/*
 * Final hook, given the response text and shared params even after failures.
 */
package com.cylatia.localserver.web.core.interceptor;

import java.util.Map;

public interface AfterInterceptor extends Interceptor {

    void after(Object resp, Map<String, Object> params);
}
