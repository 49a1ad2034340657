/*
 * Names each thread with a fixed prefix plus a counter, applies a daemon flag chosen at
 * construction, and logs exceptions that escape a thread.
 */
package com.valbelia.websocket.common.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThreadFactoryImpl implements ThreadFactory {
    private static final Logger log = LoggerFactory.getLogger(ThreadFactoryImpl.class);
    private final AtomicLong threadIndex = new AtomicLong(0);
    private final String threadNamePrefix;
    private final boolean daemon;

    /**
     * Defaults to non-daemon threads, which keep the JVM running.
     */
    public ThreadFactoryImpl(String threadNamePrefix) {
        this(threadNamePrefix, false);
    }

    public ThreadFactoryImpl(String threadNamePrefix, boolean daemon) {
        this.threadNamePrefix = threadNamePrefix;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable r) {
        // The counter is incremented first, so prefix "ws-" yields ws-1, ws-2, and so on; being
        // atomic, concurrent calls never reuse a number.
        Thread thread = new Thread(r, threadNamePrefix + this.threadIndex.incrementAndGet());
        thread.setDaemon(daemon);
        thread.setUncaughtExceptionHandler((t, e) -> log.error(
                "[WS_SERVER] Thread has an uncaught exception, threadId={}, threadName={}",
                t.getId(), t.getName(), e));
        return thread;
    }
}
