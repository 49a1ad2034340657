/*
 * Keeps an in-process, per-key lock table that maps each key to the id of the thread holding it.
 * tryWaitLockByMs polls the table until the key is free or already owned by the caller. unlock
 * removes the entry only for the owning thread, so each successful acquire must be paired with an
 * unlock from that same thread.
 */
package com.cylatia.localserver.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqliteLockUtil {


    private static final Logger log = LoggerFactory.getLogger(SqliteLockUtil.class);
    // 配置常量
    private static final int MAX_RETRIES_MS = 500;
    /**
     * With 500 tries 10 ms apart, a caller waits about five seconds before giving up.
     */
    private static final long RETRY_INTERVAL_MS = 10;

    public static final String SQLITE_TRANSACTION_RETRY = "sqliteTransactionRetry";

    // 并发安全的锁注册表 < key, threadId >
    private static final Map<String, Long> LOCK_MAP = new ConcurrentHashMap<>();

    /**
     * 尝试获取锁
     *
     * @param key 锁标识（非空）
     * @return true-获取成功 false-获取失败
     */
    public static boolean tryWaitLockByMs(String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("Key cannot be null or empty ms");
        }

        long currentThreadId = Thread.currentThread().getId();
        log.info("ms key: {}, threadId: {}", key, currentThreadId);

        for (int i = 0; i < MAX_RETRIES_MS; i++) {
            log.info("ms key: {}, threadId: {} ,retries:{}", key, currentThreadId, i);

            // putIfAbsent makes the check and the claim one atomic step, so two threads can't both
            // take a free key.
            Long existingThreadId = LOCK_MAP.putIfAbsent(key, currentThreadId);
            if (existingThreadId == null || existingThreadId.equals(currentThreadId)) {
                // A repeat acquire by the owner succeeds without keeping a count, so one unlock
                // frees the key however many times it was taken.
                return true; // 获取成功或锁已属于当前线程
            }

            try {
                TimeUnit.MILLISECONDS.sleep(RETRY_INTERVAL_MS);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and gives up at once rather than using up the
                // remaining retries.
                Thread.currentThread().interrupt();
                log.info("ms 等待锁: {}超时", key);
                return false;
            }
        }
        log.info("ms 等待锁: {}超时", key);
        return false; // 超时返回失败
    }


    /**
     * 释放锁
     *
     * @param key 锁标识（非空）
     */
    public static void unlock(String key) {


        try {
            Long owningThreadId = LOCK_MAP.get(key);
            // Calls from a thread that doesn't own the key, or for a key not held, do nothing; a
            // null key makes the map throw, and that is caught and logged.
            if (owningThreadId != null && owningThreadId.equals(Thread.currentThread().getId())) {
                LOCK_MAP.remove(key);
                log.info("Unlocked key: {}", key);
            }
        } catch (Exception e) {
            log.error("unlock error:{}",e.getMessage());
        }




    }


}
