/*
 * Runs a single background thread that checks every few seconds whether the registered client is
 * still connected, and restarts it when it has been disconnected too long. init stores the client
 * and starts the schedule once. Each tick either refreshes the last-connected timestamp or stops
 * and re-initializes the client. All state is static, so one watcher serves the whole process.
 */
package com.valbelia.websocket.client;

import static com.valbelia.websocket.common.Constants.LOG_PREFIX_CLIENT;

import com.valbelia.websocket.common.thread.ThreadFactoryImpl;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public final class WsClientWatcher {

    /**
     * Guards init so that only the first call registers a client and schedules the task.
     */
    private static final AtomicBoolean isRunning = new AtomicBoolean(false);

    private static WsClient WS_CLIENT;

    private static final ScheduledExecutorService SCHEDULED_EXECUTOR_CLIENT = new ScheduledThreadPoolExecutor(1, new ThreadFactoryImpl("WS_SCHEDULER_CLIENT"));

    /**
     * Time of the last observed connection or reconnect attempt, read and written only by the
     * scheduler thread after init.
     */
    private static Long LAST_CONNNECTED_TIME = System.currentTimeMillis();

    public static void init(WsClient wsClient) {
        // Later calls return here, so a second client passed to init is ignored.
        if (!isRunning.compareAndSet(false, true)) {
            return;
        }
        WS_CLIENT = wsClient;
        initSchedule();
        log.info(LOG_PREFIX_CLIENT + "WsClientWatcher init");
    }

    private static void initSchedule() {
        // First check runs 30 seconds after init, then every 5 seconds; exceptions are caught
        // inside so the periodic task keeps running.
        SCHEDULED_EXECUTOR_CLIENT.scheduleAtFixedRate(() -> {
            try {
                if (WS_CLIENT != null && !WS_CLIENT.isConnected() && System.currentTimeMillis() - LAST_CONNNECTED_TIME > 7000L) {
                    log.info(LOG_PREFIX_CLIENT + "WsClientWatcher, try reconnect");
                    // Resetting the time before restarting spaces attempts out: after an attempt
                    // at t, the tick at t+5s sees 5000 ms (not over 7000) and the tick at t+10s
                    // retries, so retries happen about every 10 seconds.
                    LAST_CONNNECTED_TIME = System.currentTimeMillis();
                    WS_CLIENT.stop();
                    WS_CLIENT.init();
                } else if (WS_CLIENT != null && WS_CLIENT.isConnected()) {
                    LAST_CONNNECTED_TIME = System.currentTimeMillis();
                }
            } catch (Exception e) {
                log.error(LOG_PREFIX_CLIENT + "ScheduleProcessError, type: {}, errorMsg: {}", "reconnect", e.getMessage(), e);
            }
        }, 30, 5, TimeUnit.SECONDS);
    }

}
