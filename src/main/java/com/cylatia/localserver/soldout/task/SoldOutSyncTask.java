/*
 * Runs one sold-out sync pass against the cloud. It returns early when the network check fails or
 * no org info is available, otherwise it asks the sync service for a non-forced sync.
 */
package com.cylatia.localserver.soldout.task;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.soldout.service.biz.SoldOutSyncService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SoldOutSyncTask {

    private static final Logger log = LoggerFactory.getLogger(SoldOutSyncTask.class);

    /**
     * The service is looked up once when the class is initialized, so the context must already
     * hold this bean.
     */
    private static SoldOutSyncService soldOutSyncService = PosContext.getBean(SoldOutSyncService.class);

    public static void start() {
        try {
            if (!CacheUtil.isNetworkAvailable()) {
                return;
            }
            if (BizBaseUtil.getOrgInfo() == null) {
                log.info("soldOut sync orgInfo is null ......");
                return;
            }

            // 非强制同步
            soldOutSyncService.sync(YesNoEnum.NO.getCode());
        } catch (Exception e) {
            // Any failure is logged and swallowed, so a failed pass never reaches the caller.
            log.error("-- 沽清同步云端 - 数据对齐定时任务 - 执行失败!", e);
        }

    }


}
