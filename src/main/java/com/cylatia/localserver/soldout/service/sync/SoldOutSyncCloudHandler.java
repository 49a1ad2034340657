/*
 * Entry point for a sold-out cloud sync event: it picks the strategy for the message type, runs
 * it, and records a per-SKU sync status. Daily settlement runs straight away, with no network
 * check and no status write on success. Other types require the cached network flag and then mark
 * their SKUs 0 once sync returns. Any exception is logged and turned into a status write equal to
 * the message type, so nothing is rethrown to the caller.
 */
package com.cylatia.localserver.soldout.service.sync;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.soldout.dto.SoldOutSyncCloudDTO;
import com.cylatia.localserver.soldout.enums.SoldOutSyncCloudEnum;
import com.cylatia.localserver.soldout.service.repository.SoldOutSettingService;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 沽清-同步云端处理器
 */
public class SoldOutSyncCloudHandler {

    private static final Logger log = LoggerFactory.getLogger(SoldOutSyncCloudHandler.class);
    /**
     * Maps a message type to its strategy. An unmapped type yields null, so calling sync throws
     * and the catch block marks the SKUs as failed.
     */
    private final SoldOutSyncCloudSelector selector = PosContext.getBean(SoldOutSyncCloudSelector.class);
    private final SoldOutSettingService soldOutSettingService = PosContext.getBean(SoldOutSettingService.class);


    public void execute(SoldOutSyncCloudDTO message){
        log.info("-- 事件 - 沽清同步云端: msg={}", JSON.toJSONString(message));
        List<Long> skuIds = message.getSkuIds();
        try {
            // 日结 - 不检查网络，直接同步
            if (SoldOutSyncCloudEnum.DAILY_SETTLEMENT.getCode().equals(message.getType())) {
                selector.select(message.getType()).sync(message);
                return;
            }
            /*
             * 检查网络状态
             */
            if(!CacheUtil.isNetworkAvailable()){
                log.info("-- 事件 - 沽清同步云端 - 网络异常 - 更新skuIds状态: type={}, skuIds={}", message.getType(), skuIds);
                throw new BusinessException("0101010034");
            }
            // 执行同步
            selector.select(message.getType()).sync(message);
            // 更新同步成功状态
            if(CollectionUtils.isNotEmpty(skuIds)){
                // For the add and delete strategies, sync only queues the cloud call, so this
                // write happens before the cloud replies; the queued task later writes the final
                // status itself.
                soldOutSettingService.batchUpdateSyncStatus(skuIds, 0);
            }
        } catch (Exception e) {
            log.error("-- 事件 - 沽清同步云端 - 失败: ", e);
            // 失败时不再抛出异常
            try {
                // The failure status is the message type itself; e.g. a failed delete leaves its
                // SKUs marked with the delete code. The write is skipped when skuIds is null or
                // empty.
                if(CollectionUtils.isNotEmpty(skuIds)) {
                    // 失败时按同步类型更新同步状态
                    soldOutSettingService.batchUpdateSyncStatus(skuIds, message.getType());
                }
            } catch (Exception e2) {
                // A failure here is only logged, so the SKUs may keep their previous status.
                log.error("-- 事件 - 沽清同步云端 - 更新同步状态失败: type={}, skuIds={}", message.getType(), skuIds, e2);
            }
        }
    }

}
