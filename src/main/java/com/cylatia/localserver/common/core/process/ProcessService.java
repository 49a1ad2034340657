package com.cylatia.localserver.common.core.process;

/**
 * One business step that takes request type P and returns response type R.
 */
public interface ProcessService<P, R> {

    /**
     * 处理业务的方法
     *
     * @param request 请求参数
     * @return 响应参数
     * @throws Exception 处理过程中的异常
     */
    R process(P request) throws Exception;
}
