package com.cylatia.localserver.common.config.threadpool.handler;

import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.LongAdder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 带固定间隔重试的拒绝策略：避免线程池满时任务丢失
 */
public class RetryRejectedExecutionHandler implements RejectedExecutionHandler {

    private static final Logger log = LoggerFactory.getLogger(RetryRejectedExecutionHandler.class);
    /**
     * Counts all rejections for this handler instance, across every pool that shares it.
     */
    private final LongAdder rejectedCountLong = new LongAdder();
    private final int maxRetries;
    private final long retryDelayMillis;

    public RetryRejectedExecutionHandler(int maxRetries, long retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
        // 累计被拒绝的任务数量
        rejectedCountLong.increment();
        log.warn("执行拒绝策略:{}次", rejectedCountLong.longValue());

        int retries = 0;
        // Runs on the submitting thread, blocking it for up to maxRetries × retryDelayMillis, e.g.
        // 3 × 200 ms = 600 ms. If maxRetries ≤ 0 or the pool is shut down, the task is rejected
        // with a RejectedExecutionException.
        while (retries < maxRetries && !executor.isShutdown()) {
            try {
                Thread.sleep(retryDelayMillis);
                // submit wraps r in a Future that is not kept, so exceptions thrown by r are not
                // seen here.
                executor.submit(r);
                return;
            } catch (RejectedExecutionException e) {
                retries++;
                if (retries >= maxRetries) {
                    // The exception thrown below tells the caller the task was not accepted.
                    log.error("Task  failed after {} retries: {}", maxRetries, r);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new RejectedExecutionException("Task " + r + " rejected: interrupted while retrying", e);
            }
        }
        throw new RejectedExecutionException("Task " + r + " rejected from " + executor);
    }
}
