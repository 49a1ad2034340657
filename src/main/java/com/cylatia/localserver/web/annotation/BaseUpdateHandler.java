package com.cylatia.localserver.web.annotation;

/**
 * 服务端返回更新操作
 * @param <T> 返回结果
 * @param <R> 更新数据
 */
public interface BaseUpdateHandler<T, R> {
    /**
     * 获取返回结果
     *
     * @return
     */
    T getResponse();

    /**
     * 后置操作
     *
     * @return
     */
    R postProcess();

    /**
     * 更新数据库
     *
     * @param r
     */
    void updateDatabase(R r);
}
