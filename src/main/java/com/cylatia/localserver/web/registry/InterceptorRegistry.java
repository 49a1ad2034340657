/*
 * Builds, for each registered handler class, the lists of before, after and after-post
 * interceptors that apply to it. Every candidate comes from the fixed aroundList, and each
 * candidate's isIntercept decides from the handler's class name whether it applies. init fills the
 * lists for every handler already in HttpRequestHandlerRegistry, so it must run after handlers are
 * registered. registryInterceptor rebuilds the lists for one handler added later. The getters give
 * request processing the lists for a class name.
 */
package com.cylatia.localserver.web.registry;

import com.cylatia.localserver.web.annotation.RequestInfo;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;
import com.cylatia.localserver.web.core.interceptor.AfterInterceptor;
import com.cylatia.localserver.web.core.interceptor.AfterPostInterceptor;
import com.cylatia.localserver.web.core.interceptor.AroundInterceptor;
import com.cylatia.localserver.web.core.interceptor.BeforeInterceptor;
import com.cylatia.localserver.web.interceptor.LogInterceptor;
import com.cylatia.localserver.web.interceptor.RequestInterceptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description 拦截器注册器
 */
public class InterceptorRegistry {
    private static final Logger log = LoggerFactory.getLogger(InterceptorRegistry.class);
    
    /**
     * The three maps are keyed by the handler's fully qualified class name, not by path. Two paths
     * served by the same class therefore share one list.
     */
    private static final Map<String, List<BeforeInterceptor>> beforeInterceptorMap = new ConcurrentHashMap<>();

    private static final Map<String, List<AfterInterceptor>> afterInterceptorMap = new ConcurrentHashMap<>();

    private static final Map<String, List<AfterPostInterceptor>> afterPostInterceptorMap = new ConcurrentHashMap<>();

    /**
     * The same two instances serve all three roles. The loops below iterate this list as
     * BeforeInterceptor, AfterInterceptor and AfterPostInterceptor, so AroundInterceptor must be a
     * subtype of all three. List order is the order interceptors are added.
     */
    private static final List<AroundInterceptor> aroundList = Arrays.asList(new LogInterceptor(), new RequestInterceptor());

    /**
     * Any failure is logged and swallowed, and "ok" is logged afterwards either way. That includes
     * the BusinessException thrown when no handlers are registered, in which case the maps stay
     * empty.
     */
    public static void init() {
        try {
            Map<RequestInfo, BaseRequestHandler> registryMap = HttpRequestHandlerRegistry.getRegistryMap();
            for (Map.Entry<RequestInfo, BaseRequestHandler> entry : registryMap.entrySet()) {
                BaseRequestHandler value = entry.getValue();
                registryAllInterceptor(value);
            }
        }catch (Exception e) {
            log.error("拦截器初始化失败. ", e);
        }
        log.info("拦截器初始化ok！");
    }

    /**
     * Used when a handler is loaded on demand for one request. Unlike init, an empty handler
     * registry makes this throw to the caller.
     */
    public static void registryInterceptor(RequestInfo requestInfo) {
        BaseRequestHandler baseRequestHandler = HttpRequestHandlerRegistry.getRegistryMap().get(requestInfo);
        if (baseRequestHandler != null) {
            registryAllInterceptor(baseRequestHandler);
        }
    }
    
    private static void registryAllInterceptor(BaseRequestHandler requestHandler) {
        registryBeforeInterceptor(requestHandler);
        registryAfterInterceptor(requestHandler);
        registryAfterPostInterceptor(requestHandler);
    }

    private static void registryBeforeInterceptor(BaseRequestHandler requestHandler) {
        String className = requestHandler.getClass().getName();
        // Clears the old list first, so calling this again for the same class rebuilds it instead
        // of appending duplicates.
        beforeInterceptorMap.remove(className);
        for (BeforeInterceptor beforeInterceptor : aroundList) {
            if (beforeInterceptor.isIntercept(className)) {
                // The list is created only when at least one interceptor matches. A class with no
                // matches has no entry, and the getter's default applies.
                beforeInterceptorMap.computeIfAbsent(requestHandler.getClass().getName(), s -> new ArrayList() ).add(beforeInterceptor);
            }
        }
    }

    /**
     * Same remove-then-rebuild pattern as the before list, here for after interceptors.
     */
    private static void registryAfterInterceptor(BaseRequestHandler requestHandler) {
        String className = requestHandler.getClass().getName();
        afterInterceptorMap.remove(className);
        for (AfterInterceptor afterInterceptor : aroundList) {
            if (afterInterceptor.isIntercept(className)) {
                afterInterceptorMap.computeIfAbsent(requestHandler.getClass().getName(), s -> new ArrayList() ).add(afterInterceptor);
            }
        }
    }

    /**
     * Same pattern again, here for after-post interceptors.
     */
    private static void registryAfterPostInterceptor(BaseRequestHandler requestHandler) {
        String className = requestHandler.getClass().getName();
        afterPostInterceptorMap.remove(className);
        for (AfterPostInterceptor afterPostInterceptor : aroundList) {
            if (afterPostInterceptor.isIntercept(className)) {
                afterPostInterceptorMap.computeIfAbsent(requestHandler.getClass().getName(), s -> new ArrayList() ).add(afterPostInterceptor);
            }
        }
    }

    /**
     * The default list for an unknown class is a fresh empty list that is not stored. Adding to it
     * has no effect on the registry.
     */
    public static List<BeforeInterceptor> getBeforeInterceptors(String className) {
        return beforeInterceptorMap.getOrDefault(className, new ArrayList<>());
    }

    public static List<AfterInterceptor> getAfterInterceptors(String className) {
        return afterInterceptorMap.getOrDefault(className, new ArrayList<>());
    }

    public static List<AfterPostInterceptor> getAfterPostInterceptors(String className) {
        return afterPostInterceptorMap.getOrDefault(className, new ArrayList<>());
    }
}
