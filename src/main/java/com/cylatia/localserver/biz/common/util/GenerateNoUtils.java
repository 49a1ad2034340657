/*
 * Produces order numbers under a named lock, using a per-business-date counter kept in the local
 * store under "serialNumberGenerate". Each number joins the organization id, the business date
 * without its first two characters, the current time string from TimeUtil and a four-digit
 * counter. The first number of a business date uses 1 and stores 2; later calls read the stored
 * value, write value + 1 only if the stored value is still unchanged, and use the value they read.
 * Failed writes and exceptions are retried up to five times before a RuntimeException.
 */
package com.cylatia.localserver.biz.common.util;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;

import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenerateNoUtils {
    private static final int MAX_RETRIES = 5;
    private static final long RETRY_INTERVAL = 500L;

    private static final Logger log = LoggerFactory.getLogger(GenerateNoUtils.class);
    static LocalCacheDao localCacheDao = LocalCacheDao.getInstance();

    /**
     * 获取订单号
     */
    public static String generateSerialNumber() {
        // 尝试获取锁，获取失败则抛出异常
        try {
            // The whole read-and-update runs while holding the lock, so calls through this method
            // do not interleave.
            if (LockUtil.tryWaitLock("serialNumberGenerate")) {
                return generateSerialNumberDB();
            }
        } finally {
            // Runs whether generation returned, threw or the lock was not obtained.
            LockUtil.unlock("serialNumberGenerate");
        }
        // Reached only when tryWaitLock returned false.
        throw new RuntimeException("多次获取订单号失败, 系统较为繁忙, 请重试!");
    }

    /**
     * 获取订单号方法
     */
    private static String generateSerialNumberDB () {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        int retries = 0; // 获取订单号重试次数
        // A one-element array so the transaction lambda below can set the result.
        String[] outValue = {""};
        // Failed counter updates and exceptions count toward MAX_RETRIES. Exceptions are logged and
        // the loop runs again while retries remain.
        while (retries < MAX_RETRIES && StringUtils.isBlank(outValue[0])) {
            try {
                // 获取
                String value = localCacheDao.hget("serialNumberGenerate", String.valueOf(BizBaseUtil.getBusinessDate()));
                log.info("获取订单号value：{}", value);
                if (StringUtils.isNotBlank(value)) {
                    // Example: stored "7" writes "8" and builds the number with suffix "0007"; the
                    // update passes the old value so it succeeds only if nobody changed it
                    // meanwhile.
                    long newValue = Long.parseLong(value) + 1;
                    if (localCacheDao.updateSerialNumberGenerate("serialNumberGenerate", String.valueOf(BizBaseUtil.getBusinessDate()),String.valueOf(newValue), value)) {
                        log.info("获取订单号成功，订单号：{}", orgInfo.getOrgId() + String.valueOf(BizBaseUtil.getBusinessDate()).substring(2) + TimeUtil.getHMsTimeStr() + String.format("%04d", Long.parseLong(value)));
                        outValue[0] = orgInfo.getOrgId() + String.valueOf(BizBaseUtil.getBusinessDate()).substring(2) + TimeUtil.getHMsTimeStr() + String.format("%04d", Long.parseLong(value));
                    } else {
                        // Only a rejected update counts here; a successful one ends the loop
                        // because outValue is no longer blank.
                        retries++;
                        // 如果获取订单号失败，则重试n次
                        if (retries < MAX_RETRIES){
                            // No sleep after the last allowed attempt, since the loop will not run
                            // again.
                            TimeUnit.MILLISECONDS.sleep(RETRY_INTERVAL);
                        }
                    }
                } else {
                    // Deleting the previous day's entry and creating today's one run in one
                    // transaction; storing 2 means the next caller reads 2 and gets suffix "0002".
                    LocalServerTransactionManager.execTransaction(() -> {
                        // 当前营业日无单号数据时，删除上个营业日的数据后再新增
                        localCacheDao.hdel("serialNumberGenerate", TimeUtil.plusDay(String.valueOf(BizBaseUtil.getBusinessDate()), -1));
                        localCacheDao.hset("serialNumberGenerate", String.valueOf(BizBaseUtil.getBusinessDate()), 2);
                        log.info("获取订单号成功，订单号：{}", orgInfo.getOrgId() + String.valueOf(BizBaseUtil.getBusinessDate()).substring(2) + TimeUtil.getHMsTimeStr() + String.format("%04d", 1));
                        outValue[0] = orgInfo.getOrgId() + String.valueOf(BizBaseUtil.getBusinessDate()).substring(2) + TimeUtil.getHMsTimeStr() + String.format("%04d", 1);
                        return null;
                    });
                }
            } catch (Exception e) {
                // Exceptions from either branch, including a failed transaction or parse, use up
                // one of the five attempts without the 500 ms pause.
                retries++;
                log.error("获取订单号异常", e);
            }
        }

        if(StringUtils.isNotBlank(outValue[0])) {
            return outValue[0];
        } else {
            log.error("error-多次获取订单号失败, 系统较为繁忙, 请重试!");
            throw new RuntimeException("多次获取订单号失败, 系统较为繁忙, 请重试!");
        }
    }
}
