/*
 * Pushes removal of sold-out settings for the message's SKUs to the cloud. The request is built on
 * the caller's thread and then posted from a shared task pool. Afterwards the SKUs are marked 0 on
 * success, or with the message type on failure.
 */
package com.cylatia.localserver.soldout.service.sync;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.common.org.OrgInfoService;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.soldout.dto.SoldOutSyncCloudDTO;
import com.cylatia.localserver.soldout.enums.SoldOutFinishByTypeEnum;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 沽清同步云端-删除设置
 */
public class SoldOutSyncSettingDeleteService implements ISoldOutSyncCloudService {

    private static final Logger log = LoggerFactory.getLogger(SoldOutSyncSettingDeleteService.class);

    @Override
    public void sync(SoldOutSyncCloudDTO message) throws Exception {

        OrgInfo orgInfo = OrgInfoService.getOrgInfo();
        JSONObject params = new JSONObject();
        params.put("groupId", orgInfo.getGroupId());
        params.put("orgId", orgInfo.getOrgId());
        params.put("mealDate", message.getMealDate());
        params.put("updateBy", message.getOperatorName());
        // SKU ids are sent as one comma-joined string; e.g. [101, 102] becomes "101,102".
        params.put("skuIds", StringUtils.join(message.getSkuIds(), ","));
        // An operator name of exactly "System" selects the setting-user finish type, and any other
        // name selects the input-user type. A null operator name throws here, before anything is
        // queued, so it reaches the handler.
        params.put("finishByType", message.getOperatorName().equals("System") ? SoldOutFinishByTypeEnum.BY_SETTING_USER.getCode() : SoldOutFinishByTypeEnum.BY_INPUT_USER.getCode());

        // 异步执行同步任务
        ThreadPoolConfig.taskThreadPool.execute(() -> {

            // Runs on a pool thread after sync returns, so the handler's immediate status write of
            // 0 can be overwritten by the failure status written below.
            try {
                log.info("-- 沽清 - 同步云端 - 删除设置 - params:{}", params);
                final JSONObject resultJson = HttpClientUtil.doPostWithHeader(CloudUrlInfo.SoldOut.deleteSoldOutSettingUrl, params);
                log.info("-- 沽清 - 同步云端 - 删除设置 - result:{}", resultJson);
                // A null reply or a missing success key also throws and is handled as a failure.
                if(!resultJson.getBoolean("success")) {
                    // 抛出异常。
                    throw new BusinessException("沽清同步云端删除设置失败");
                }
                // 更新同步成功状态
                soldOutSettingService.batchUpdateSyncStatus(message.getSkuIds(), 0);
            } catch (Exception e) {
                log.error("-- 沽清 - 同步云端 - 删除设置 - Failed", e);
                // 失败时按同步类型更新同步状态
                try {
                    // The captured message is read again here on the pool thread, after sync has
                    // already returned.
                    soldOutSettingService.batchUpdateSyncStatus(message.getSkuIds(), message.getType());
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // Rethrown on the pool thread, where the handler never sees it.
                    throw new BusinessException(e2);
                }

            }

        });
    }
}
