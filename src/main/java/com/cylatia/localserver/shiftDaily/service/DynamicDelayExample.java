/*
 * Shows a task that reschedules itself with a delay read at run time. Each Task run prints the
 * current time and delay, then schedules a new Task sharing the same AtomicLong and executor, so
 * changing the AtomicLong alters the following interval.
 */
package com.cylatia.localserver.shiftDaily.service;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class DynamicDelayExample {
    private static class Task implements Runnable {
        private final AtomicLong delay;
        private final ScheduledExecutorService executor;

        public Task(AtomicLong delay, ScheduledExecutorService executor) {
            this.delay = delay;
            this.executor = executor;
        }

        @Override
        public void run() {
            System.out.println("Task executed at: " + System.currentTimeMillis());
            long currentDelay = delay.get();
            System.out.println("Current delay: " + currentDelay + " milliseconds");

            // 动态重新安排任务
            executor.schedule(new Task(delay, executor), currentDelay, TimeUnit.MILLISECONDS);
        }
    }
}
