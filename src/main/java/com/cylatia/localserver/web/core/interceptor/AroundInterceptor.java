package com.cylatia.localserver.web.core.interceptor;

/**
 * 同一线程下他们的调用顺序如下: before --> afterPost --> after
 */
public interface AroundInterceptor extends BeforeInterceptor, AfterInterceptor, AfterPostInterceptor {

}
