/*
 * Holds the log processor chosen for the current thread in a TransmittableThreadLocal, so the
 * value also follows work handed to child threads or TTL-wrapped pools. Call setProcessor before
 * use and clear when done, since a pooled thread would otherwise keep the old processor.
 */
package com.cylatia.localserver.biz.common.common.operator;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.cylatia.localserver.biz.common.common.operator.processor.OperateRecordProcessor;

/**
 * 日志处理器执行上下文
 */
public class OperateRecordProcessorContext {

    private static final TransmittableThreadLocal<OperateRecordProcessor> processorHolder = new TransmittableThreadLocal<>();

    private OperateRecordProcessorContext() {

    }

    /**
     * 设置具体的执行器
     */
    public static void setProcessor(OperateRecordProcessor processor) {
        processorHolder.set(processor);
    }

    /**
     * 获取数据的执行器
     *
     */
    public static OperateRecordProcessor getProcessor() {
        return processorHolder.get();
    }

    /**
     * 清除数据
     */
    public static void clear() {
        processorHolder.remove();
    }

}
