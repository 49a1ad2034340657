/*
 * Provides in-process named locks, each held under the owning thread's id in a static
 * ConcurrentHashMap, so they coordinate only threads inside this JVM. Acquiring uses putIfAbsent,
 * which atomically claims a free key or returns the current holder. A thread that already holds a
 * key succeeds again, but there is no hold count, so a single unlock releases it. lock throws at
 * once, tryLock returns false, and tryWaitLock retries for a while; unlock removes only a key held
 * by the calling thread.
 */
package com.cylatia.localserver.biz.common.util;

import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import lombok.SneakyThrows;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 锁定key帮助类
 */
public class LockUtil {
    public static final String UNION_TABLE_LOCK_PREFIX = "union_table_lock_";

    public static final String BASIC_INFO_LOCK_PREFIX = "basic_info_lock_";

    public static final String CASH_PLEDGE_LOCK_PREFIX = "cash_pledge_lock_";

    public static final String CLEAR_ORDER_TABLE_EXCLUSIVE_LOCK_PREFIX = "clear_order_table_exclusive";

    private static final Logger log = LoggerFactory.getLogger(LockUtil.class);
    // 锁定Map
    private static final Map<String, Long> LOCK_MAP = new ConcurrentHashMap<>();

    private static final Map<String, String> LOCK_MAP_STR = new ConcurrentHashMap<>();

    // 最大重试次数
    private static final int MAX_RETRIES = 10;
    // 重试间隔时间
    private static final long RETRY_INTERVAL = 1000;


    /**
     * @param key 锁定key
     * @return true: 锁定成功，锁定失败时抛出异常
     */
    @SneakyThrows
    public static boolean lock(String key){
        // Before the in-memory lock is taken, a non-blank local cache value under this prefixed
        // key rejects the call with its own error code.
        String idStr = LocalCacheDao.getInstance().get("appletSubmitOrderLock:" + key);
        if (StringUtils.isNotBlank(idStr)){
            throw new BusinessException("0101010126");
        }
        Long id = Thread.currentThread().getId();
        Long oldId = LOCK_MAP.putIfAbsent(key, id);
        if (oldId != null && !oldId.equals(id)){
            throw new BusinessException("0101010124");
        }
        return true;
    }

    public static boolean tryWaitLock(String key) {
        if (key == null || key.isEmpty()) {
            throw new IllegalArgumentException("Key cannot be null or empty");
        }

        long id = Thread.currentThread().getId();
        log.info("key: {}, threadId: {}", key, id);
        int retryCount = 0;

        // Ten attempts, with a one-second sleep after each failure, give roughly ten seconds of
        // waiting before false is returned.
        while (retryCount < MAX_RETRIES) {
            // 尝试将线程ID和键值对放入LOCK_MAP
            Long oldId = LOCK_MAP.putIfAbsent(key, id);
            if (oldId == null || oldId.equals(id)) {
                return true;
            } else {
                try {
                    // 等待一段时间再重试
                    TimeUnit.MILLISECONDS.sleep(RETRY_INTERVAL);
                    retryCount++;
                } catch (InterruptedException e) {
                    // Restores the interrupt flag so callers can still see the interruption, then
                    // gives up instead of retrying.
                    Thread.currentThread().interrupt();
                    log.info("等待锁: {}超时", key);
                    return false;
                }
            }
        }
        log.info("等待锁: {}超时", key);
        return false;
    }


    /**
     * @param key 锁定key
     * @return true: 不存在Key,锁定成功   false: 存在Key,锁定失败
     */
    public static boolean tryLock(String key) {
        Long id = Thread.currentThread().getId();
        Long oldId = LOCK_MAP.putIfAbsent(key, id);
        return oldId == null || oldId.equals(id);
    }

    /**
     * 解锁
     * @param key key
     */
    public static void unlock(String key){
        try {
            Long id = LOCK_MAP.get(key);
            // A key held by another thread, or not held at all, is left untouched and no error is
            // raised.
            if (id != null && id.equals(Thread.currentThread().getId())) {
                LOCK_MAP.remove(key);
                log.info("Unlocked key: {}", key);
            }
        } catch (Exception e) {
            log.error("unlock error:{}", e.getMessage());
        }
    }

    public static boolean isLock(String key){
        // True while any thread holds the key, not only the caller.
        return LOCK_MAP.containsKey(key);
    }


}
