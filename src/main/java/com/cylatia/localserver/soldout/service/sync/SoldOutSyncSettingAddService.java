/*
 * Pushes newly added sold-out settings for the message's SKUs to the cloud. On the caller's
 * thread, it loads the SKUs' stock rows for the meal date, keeps only SKUs that have stock rows,
 * loads their settings, and fills in the fields the cloud needs from stock. The cloud calls then
 * run on a shared task pool, one request per sold-out type. Each request updates channel stock
 * statuses from the reply and marks its SKUs 0 on success, or with the message type on failure.
 */
package com.cylatia.localserver.soldout.service.sync;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.common.org.OrgInfoService;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.soldout.dto.SoldOutStockChannelSettingDTO;
import com.cylatia.localserver.soldout.dto.SoldOutSyncCloudDTO;
import com.cylatia.localserver.soldout.entity.SoldOutSettingEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;
import com.cylatia.localserver.soldout.enums.SoldOutTypeEnum;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 沽清-同步云端-增加设置
 */
public class SoldOutSyncSettingAddService implements ISoldOutSyncCloudService {

    private static final Logger log = LoggerFactory.getLogger(SoldOutSyncSettingAddService.class);
    private final SoldOutStockService soldOutStockService = PosContext.getBean(SoldOutStockService.class);

    @Override
    public void sync(SoldOutSyncCloudDTO message) throws SQLException {
        List<SoldOutStockEntity> stocks = soldOutStockService.querySoldOuStockBySkuIds(message.getSkuIds(), message.getMealDate());
        // If a SKU has several stock rows for the date, the first row's usableNum is kept instead
        // of toMap throwing.
        Map<Long, BigDecimal> stockMap = stocks.stream().collect(Collectors.toMap(SoldOutStockEntity::getSkuId, SoldOutStockEntity::getUsableNum, (e1, e2) -> e1));
        // Only SKUs found in stock are synced; SKUs without a stock row get no setting push and no
        // status write here.
        List<Long> skuIds = stocks.stream().map(SoldOutStockEntity::getSkuId).collect(Collectors.toList());
        // No stock rows, or no settings for them, ends the sync without any cloud call.
        if(CollectionUtils.isEmpty(skuIds)){
            return;
        }
        final List<SoldOutSettingEntity> records = soldOutSettingService.listBySkuIds(skuIds);
        if(CollectionUtils.isEmpty(records)) {
            return;
        }
        // Must run before queueing, because the task reads these same mutated entities both as the
        // request payload and as input to the channel status step.
        postBeforeSync(records, stockMap);
        // 异步执行同步任务
        ThreadPoolConfig.taskThreadPool.execute(() -> {
            // Runs later on a pool thread after sync has returned, so the handler's status write
            // of 0 may land before this task's own write.
            OrgInfo orgInfo = OrgInfoService.getOrgInfo();
            // Example: settings with types 1, 1 and 2 produce two requests, one carrying two SKUs
            // and one carrying one.
            final Map<Integer, List<SoldOutSettingEntity>> soldOutTypeMap = records.stream().collect(Collectors.groupingBy(SoldOutSettingEntity::getSoldOutType));
            for(final List<SoldOutSettingEntity> list : soldOutTypeMap.values()){
                List<Long> skuIdList = list.stream().map(SoldOutSettingEntity::getSkuId).collect(Collectors.toList());
                JSONObject params = new JSONObject();
                params.put("groupId", orgInfo.getGroupId());
                params.put("orgId", orgInfo.getOrgId());
                params.put("orgCode", orgInfo.getOrgCode());
                params.put("orgName", orgInfo.getOrgName());
                params.put("createBy", message.getOperatorName());
                params.put("mealDate", message.getMealDate());
                params.put("isManualSync", message.getIsManualSync());
                // The setting entities themselves are serialized as the detail list, carrying the
                // usableNum, totalSaleNum and createBy values filled in earlier.
                params.put("soldOutSettingDetailDtoList", list);
                try {
                    log.info("-- 沽清 - 同步云端 - 增加设置 - params:{}", params);
                    final JSONObject resultJson = HttpClientUtil.doPostWithHeader(CloudUrlInfo.SoldOut.saveSoldOutSettingUrl, params);
                    log.info("-- 沽清 - 同步云端 - 增加设置 - result:{}", resultJson);
                    // A null reply or a missing success key also throws here, which takes the
                    // failure path below.
                    if(!resultJson.getBoolean("success")) {
                        // 抛出异常。
                        throw new BusinessException("沽清同步云端设置失败");
                    }

                    // 成功
                    if (!resultJson.containsKey("list") || CollectionUtils.isEmpty(resultJson.getJSONArray("list"))) {
                        log.warn("-- 沽清 - 同步云端 - 增加设置 - 获取三方渠道设置 - Failed");
                    } else {
                        // Only this group's SKUs are compared, so each group's own reply list
                        // drives its channel statuses.
                        settingChannelStockStatus(resultJson, LsBeanUtil.copyToList(list, SoldOutStockChannelSettingDTO.class));
                    }
                    // 更新同步成功状态
                    soldOutSettingService.batchUpdateSyncStatus(skuIdList, 0);
                } catch (Exception e) {
                    log.error("-- 沽清 - 同步云端 - 添加设置 - Failed", e);
                    // 失败时按同步类型更新同步状态
                    try {
                        // The failure status equals the message type, matching the handler's
                        // convention for failed syncs.
                        soldOutSettingService.batchUpdateSyncStatus(skuIdList, message.getType());
                    } catch (SQLException sqlException) {
                        sqlException.printStackTrace();
                        // Rethrown on the pool thread, so it stops the remaining type groups and
                        // never reaches the handler.
                        throw new BusinessException(sqlException);
                    }
                }
            }
        });

    }


    /**
     * Fills in place the fields the cloud requires on each setting, taking usableNum from the
     * stock map and defaulting to zero when a SKU has no entry.
     */
    private void postBeforeSync(List<SoldOutSettingEntity> records, Map<Long, BigDecimal> stockMap) {
        for (final SoldOutSettingEntity entity : records) {
            // 同步云端。必填字段需要填充
            entity.setUsableNum(stockMap.getOrDefault(entity.getSkuId(), BigDecimal.ZERO));
            if (SoldOutTypeEnum.FOREVER.getCode().equals(entity.getSoldOutType())) {
                // For the FOREVER type, the total sale count mirrors the usable quantity; e.g.
                // usableNum 8 gives totalSaleNum 8.
                entity.setTotalSaleNum(entity.getUsableNum());
            }
            // 优先使用updateBy作为createBy
            if (StringUtils.isNotEmpty(entity.getUpdateBy())) {
                // The last editor, when set, is reported as creator; otherwise createBy is left as
                // stored.
                entity.setCreateBy(entity.getUpdateBy());
            }
        }
    }
}
