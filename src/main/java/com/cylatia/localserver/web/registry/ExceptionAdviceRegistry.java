/*
 * Maps exception classes to handlers that turn a failure into a reply on the Netty channel. The
 * map is filled once in the static initializer, and process looks up the handler by the exact
 * runtime class of the exception. When no handler matches, process falls back to the handler
 * stored under ActiveException.
 */
package com.cylatia.localserver.web.registry;

import com.cylatia.localserver.common.exception.ActiveException;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.web.advice.BusinessExceptionHandler;
import com.cylatia.localserver.web.advice.ExceptionHandler;
import com.cylatia.localserver.web.advice.NullPointExceptionHandler;
import com.cylatia.localserver.web.advice.ParamsExceptionHandler;

import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.http.FullHttpRequest;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description 异常注册中心
 */
public class ExceptionAdviceRegistry {

    /**
     * Keys are exact exception classes, so a subclass of a registered type gets no entry of its
     * own. SQLException and BusinessException share the same handler class but get separate
     * instances.
     */
    private static Map<Class, ExceptionHandler> registry = new HashMap<>();

    static {
        init();
    }

    private ExceptionAdviceRegistry() {
    }
    
    private static void init() {
        registry.put(NullPointerException.class, new NullPointExceptionHandler());
        registry.put(ActiveException.class, new ParamsExceptionHandler());
        registry.put(BusinessException.class, new BusinessExceptionHandler());
        registry.put(SQLException.class, new BusinessExceptionHandler());
    }
    
    
    public static void process(FullHttpRequest request, Exception e, ChannelHandlerContext ctx) {
        // HashMap lookup uses class identity, so an exception that only extends BusinessException
        // misses here and takes the fallback below.
        ExceptionHandler exceptionHandler = registry.get(e.getClass());
        if (exceptionHandler == null) {
            // The fallback is the ParamsExceptionHandler registered under ActiveException. Any
            // unmapped exception, such as IllegalStateException, is handled that way.
            exceptionHandler = registry.get(ActiveException.class);
        }
        exceptionHandler.process(request, e, ctx);
    }
}
