/*
 * Base for typed Socket.IO data handlers: each subclass supplies its event name, and the
 * constructor reads the payload class by reflection, which dataType() then returns.
 */
package com.valbelia.websocket.server.socketio.listener;

import com.corundumstudio.socketio.listener.DataListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 事件监听器
 *
 */
public abstract class WsSioEventListener<T> implements DataListener<T>, WsSioListener {

    private final Class<T> type;

    @SuppressWarnings("unchecked")
    protected WsSioEventListener() {
        // Needs a subclass that extends this class directly with a concrete class as the type
        // argument; a raw or indirect subclass makes these casts fail.
        Type superclass = getClass().getGenericSuperclass();
        ParameterizedType p = (ParameterizedType) superclass;
        type = (Class<T>) p.getActualTypeArguments()[0];
    }

    public Class<T> dataType() {
        return type;
    }

    /**
     * 事件
     * @return
     */
    public abstract String event(); 

    /**
     * 注册顺序
     * @return
     */
    public int order() {return 100;}
}
