/*
 * Makes each task run with the SLF4J MDC values of the thread that submitted it. execute copies
 * the caller's context map, restores it on the worker, and logs any Exception thrown by the task
 * instead of propagating it. It clears the MDC afterwards. newThread hands out threads from a
 * shared Netty DefaultThreadFactory, but the pool creates its own workers with the factory given
 * to the constructor.
 */
package com.cylatia.localserver.common.config.threadpool;

import io.netty.util.concurrent.DefaultThreadFactory;

import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * 自定义线程池：传递 MDC
 **/
public class MdcThreadPoolTaskExecutor extends ThreadPoolExecutor implements ThreadFactory  {

    private static final Logger LOGGER = LoggerFactory.getLogger(MdcThreadPoolTaskExecutor.class);

    private static final DefaultThreadFactory FACTORY = new DefaultThreadFactory("MDBThreadPool");

    public MdcThreadPoolTaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory, handler);
    }


    @Override
    public void execute(Runnable runnable) {
        // This copy is taken on the caller thread. It is null when the caller has no MDC, and then
        // the worker's map is not set.
        Map<String, String> copyOfContextMap = MDC.getCopyOfContextMap();
        super.execute(() -> {
            if (copyOfContextMap != null){
                MDC.setContextMap(copyOfContextMap);
            }
            try {
                runnable.run();
            }catch (Exception e){
                LOGGER.error("线程池执行任务异常,", e);
            }finally {
                // Clearing stops this task's values from leaking into the next task that the same
                // pooled thread runs.
                MDC.clear();
            }
        });

    }

    @Override
    public Thread newThread(Runnable runnable) {
        return FACTORY.newThread(runnable);
    }
}
