/*
 * Builds every shared executor once, in the static initializer, and exposes them as public static
 * fields. One scheduled executor handles delayed or periodic work. Six bounded ThreadPoolExecutors
 * made by createPool each give one workload its own threads and queue. A JVM shutdown hook calls
 * shutdownAll, which stops intake on all seven pools without waiting for running tasks.
 */
package com.cylatia.localserver.common.config.threadpool;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

// 定时任务和短平快任务等，使用不同的线程池
public class ThreadPoolConfig {
    private final static Logger log = LoggerFactory.getLogger(ThreadPoolConfig.class);
    /**
     * This is read once at class load, and every pool size below is derived from it.
     */
    static int cpuCores = Runtime.getRuntime().availableProcessors();

    public static final ScheduledExecutorService taskScheduledThreadPool;
    public static final ExecutorService msgTaskThreadPool; // 消息任务
    public static final ExecutorService taskThreadPool; // 普通任务
    public static final ExecutorService syncOrgDataTaskThreadPool; // 同步商户信息
    public static final ExecutorService printTaskThreadPool; // 打印任务线程池


    public static final ExecutorService asyncProcessThreadPool;

    /**
     * 上传订单数据任务线程池
     */
    public static final ExecutorService orderUploadTaskThreadPool;


    /**
     * 定时任务调度器，适合周期性或延迟任务。
     */
    static {
        taskScheduledThreadPool = new ScheduledThreadPoolExecutor(
                cpuCores,
                new ThreadFactoryBuilder().setNameFormat("TaskScheduledThreadPool-%d").build()
        );

        // Capped at 5 cores. An 8-core machine gets 10 core and 20 max threads, and a 2-core
        // machine gets 4 and 8.
        msgTaskThreadPool = createPool(
                ScheduledThreadPoolName.TIMELY_TASK_THREAD_POOL,
                Integer.min(cpuCores, 5) * 2,
                Integer.min(cpuCores, 5) * 4,
                1024
        );
        // Capped at 2 cores, so this pool has at most 4 core and 8 max threads however many CPUs
        // exist.
        taskThreadPool = createPool(
                ScheduledThreadPoolName.TASK_THREAD_POOL,
                Integer.min(cpuCores, 2) * 2,
                Integer.min(cpuCores, 2) * 4,
                1024
        );
        syncOrgDataTaskThreadPool = createPool(
                ScheduledThreadPoolName.SYNC_ORG_DATA_TASK_SCHEDULED_THREAD_POOL,
                cpuCores * 2,
                cpuCores * 4,
                1024
        );
        printTaskThreadPool = createPool(
                ScheduledThreadPoolName.PRINT_TASK_THREAD_POOL,
                cpuCores * 2,
                cpuCores * 4,
                1024
        );

        // This is the only pool with a 256-entry queue. With 4 cores it runs 16 core and up to 24
        // threads.
        asyncProcessThreadPool = createPool(
                ScheduledThreadPoolName.ASYNC_PROCESS_THREAD_POOL,
                cpuCores * 4,
                cpuCores * 6,
                256
        );
        orderUploadTaskThreadPool = createPool(
                ScheduledThreadPoolName.ORDER_UPLOAD_TASK_THREAD_POOL,
                cpuCores * 4,
                cpuCores * 6,
                1024
        );
        Runtime.getRuntime().addShutdownHook(new Thread(ThreadPoolConfig::shutdownAll));
    }


    /**
     * 通用线程池创建方法
     */
    private static ExecutorService createPool(String name, int coreSize, int maxSize, int queueSize) {
        log.info("创建线程池: name={}, coreSize={}, maxSize={}, queueSize={}，CPU Cores={}", name, coreSize, maxSize, queueSize, cpuCores);

        // Threads beyond coreSize are added only once the bounded queue is full. When maxSize is
        // also reached, the submitting thread runs the task itself, which slows the caller instead
        // of dropping the work.
        return new ThreadPoolExecutor(
                coreSize, // 初始核心线程数
                maxSize,  // 根据任务扩展时的最大线程数
                30L, TimeUnit.SECONDS, // 空闲线程存活时间
                new LinkedBlockingQueue<>(queueSize), // 任务队列容量
                new ThreadFactoryBuilder().setNameFormat(name + "-%d").build(),

                new ThreadPoolExecutor.CallerRunsPolicy() // 队列满时由调用线程执行
        );
    }
    /**
     * 应用关闭时释放线程池资源
     */
    public static void shutdownAll() {
        // shutdown returns at once and lets queued tasks finish. After it, CallerRunsPolicy in the
        // six createPool pools silently discards new submissions.
        taskScheduledThreadPool.shutdown();
        msgTaskThreadPool.shutdown();
        taskThreadPool.shutdown();
        printTaskThreadPool.shutdown();
        syncOrgDataTaskThreadPool.shutdown();
        asyncProcessThreadPool.shutdown();
        orderUploadTaskThreadPool.shutdown();
    }
}
