/*
 * Holds the process-wide table from an HTTP method plus full path to a handler instance. Handler
 * classes are registered one at a time from their RequestHandler annotation, and each path is
 * prefixed with the server path. A handler class that also carries OperateLog gets an
 * operate-record processor registered under the same key. Callers read the live map through
 * getRegistryMap, which refuses to return it while it is empty.
 */
package com.cylatia.localserver.web.registry;

import com.cylatia.localserver.biz.common.common.operator.InvokeType;
import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.common.operator.OperateRecordProcessorRegistry;
import com.cylatia.localserver.biz.common.common.operator.processor.OperateRecordProcessor;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestInfo;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;
import com.cylatia.localserver.web.server.PosServer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description 处理器注册器
 */
public class HttpRequestHandlerRegistry {
    /**
     * A ConcurrentHashMap, because registration can happen at request time while other threads
     * read the same map.
     */
    private static volatile Map<RequestInfo, BaseRequestHandler> registry = new ConcurrentHashMap<>();

    private HttpRequestHandlerRegistry() {}

    /**
     * Returns the map itself, not a copy. Callers that keep the reference see later registrations.
     * When nothing has been registered yet it throws BusinessException with code 0101010007.
     */
    public static Map<RequestInfo, BaseRequestHandler> getRegistryMap() {
        if (registry.isEmpty()) {
            throw new BusinessException("0101010007", MessagesProperties.getMessage("0101010007"));
        }
        return registry;
    }

    /**
     * 处理器注册
     * @param requestHandler
     */
    public static void doRegistry(Class<? extends BaseRequestHandler> requestHandler) throws InstantiationException, IllegalAccessException {
        // A null filter means every path declared on the annotation is registered.
        filterAndRegistry(requestHandler, null);
    }

    /**
     * 过滤 注册
     * @param requestHandler
     * @param filter
     */
    public static void filterAndRegistry(Class<? extends BaseRequestHandler> requestHandler, RequestInfo filter) 
            throws InstantiationException, IllegalAccessException {
        // Classes that are null, have no RequestHandler annotation, or have a null path array are
        // skipped silently, with no error.
        if (requestHandler == null) {
            return;
        }
        RequestHandler requestHandlerAnnotation = requestHandler.getAnnotation(RequestHandler.class);
        if (requestHandlerAnnotation == null) {
            return;
        }
        String path = PosServer.path;
        String[] paths = requestHandlerAnnotation.value();
        if (paths == null) {
            return;
        }
        RequestMethod requestMethod = requestHandlerAnnotation.method();

        for (String path1 : paths) {
            // Each declared path is appended to the server path when that is not blank. For
            // example, "/lspos" plus "/order/list" gives "/lspos/order/list".
            path1 = StringUtils.isNotBlank(path) ? path.concat(path1) : path1;
            RequestInfo requestInfo = new RequestInfo(requestMethod, path1);
            // With a filter, only the single method and path that equals it is registered; every
            // other path of the class is skipped.
            if (filter != null && !requestInfo.equals(filter)) {
                continue;
            }
            // A new instance is created for each matching path, so one class declaring two paths
            // gets two instances. Registering the same key again replaces the earlier instance.
            registry.put(requestInfo, requestHandler.newInstance());
            OperateLog annotation = requestHandler.getAnnotation(OperateLog.class);
            if (annotation != null) {
                // The processor is keyed by requestInfo.toString(), which is the same string
                // PosServerChannelHandler uses to look it up.
                OperateRecordProcessor operateRecordProcessor = (OperateRecordProcessor) annotation.processor().newInstance();
                OperateRecordProcessorRegistry.registry(InvokeType.HTTP_INVOKE, requestInfo.toString(), operateRecordProcessor);
            }
        }
    }

}
