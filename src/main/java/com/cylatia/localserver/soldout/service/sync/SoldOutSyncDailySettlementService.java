/*
 * Sends the day-end sold-out close for the message's meal date to the cloud, retrying on any
 * failure. Each attempt rebuilds the request from the current org info. On a successful reply with
 * a non-empty list, it applies channel stock statuses to the local stock rows for that date
 * through the inherited default method. When the last attempt fails, it stores a failed-task
 * record holding the request and URL instead of throwing.
 */
package com.cylatia.localserver.soldout.service.sync;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.common.org.OrgInfoService;
import com.cylatia.localserver.biz.common.enums.FailTaskTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;
import com.cylatia.localserver.soldout.dto.SoldOutStockChannelSettingDTO;
import com.cylatia.localserver.soldout.dto.SoldOutSyncCloudDTO;
import com.cylatia.localserver.soldout.service.repository.SoldOutStockService;

import java.sql.SQLException;

import lombok.SneakyThrows;
import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 沽清同步云端-日结
 */
public class SoldOutSyncDailySettlementService implements ISoldOutSyncCloudService {

    private static final Logger log = LoggerFactory.getLogger(SoldOutSyncDailySettlementService.class);
    /**
     * The loop runs from 0 to RETRY_COUNT inclusive, so a value of 3 means up to four attempts in
     * total.
     */
    private static final Integer RETRY_COUNT = 3;
    /**
     * Pause in milliseconds before every attempt after the first; four failing attempts spend
     * about three seconds sleeping.
     */
    private static final Integer RETRY_INTERVAL_TIME = 1000;
    private final SoldOutStockService soldOutStockService = PosContext.getBean(SoldOutStockService.class);
    FailTaskRecordsDao failTaskRecordsDao = FailTaskRecordsDao.getInstance();

    @SneakyThrows
    @Override
    public void sync(SoldOutSyncCloudDTO message) throws SQLException {
        MDCUtils.putTraceId();
        for (int i = 0; i <= RETRY_COUNT; i++) {
            // Org info and params are fetched inside the loop, so each attempt, and the
            // failed-task record, use the values from the latest attempt.
            OrgInfo orgInfo = OrgInfoService.getOrgInfo();
            Long orgId = orgInfo.getOrgId();
            JSONObject params = new JSONObject();
            String soldOutDailySettlementUrl = CloudUrlInfo.SoldOut.soldOutDailySettlementUrl;

            try {
                if(i > 0) {
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                params.put("groupId", orgInfo.getGroupId());
                params.put("orgId", orgId);
                // The cloud receives the meal date as both workDate and mealDate.
                params.put("workDate", message.getMealDate());
                params.put("mealDate", message.getMealDate());
                params.put("closeOperatorName", message.getOperatorName());
                log.info("-- 沽清 - 同步云端 - 日结 - params:{}", params);
                final JSONObject resultJson = HttpClientUtil.doPostWithHeader(soldOutDailySettlementUrl, params);
                log.info("-- 沽清 - 同步云端 - 日结 - result:{}", resultJson);
                // A null or empty reply counts as a failed attempt and moves on to the retry. A
                // reply missing the success key unboxes null in the next check and likewise
                // throws.
                if (resultJson == null || resultJson.isEmpty()) {
                    throw new BusinessException("0101010009", MessagesProperties.getMessage("0101010009"));
                }
                // 成功
                if (resultJson.getBoolean("success")) {
                    // A successful reply with no list still ends the retries; only the channel
                    // status step is skipped.
                    if (!resultJson.containsKey("list") || CollectionUtils.isEmpty(resultJson.getJSONArray("list"))) {
                        log.warn("-- 沽清 - 同步云端 - 日结 - 获取三方渠道设置 - Failed");
                        return;
                    }
                    // Local stock rows for the meal date are copied to DTOs so the default method
                    // can compare each row's usableNum with the cloud status.
                    settingChannelStockStatus(resultJson, LsBeanUtil.copyToList(soldOutStockService.listByWorkDate(message.getMealDate()), SoldOutStockChannelSettingDTO.class));
                    return;
                }
                // A reply without success is treated as an error so the next attempt runs.
                throw new BusinessException("0101010009", MessagesProperties.getMessage("0101010009"));
            } catch (final Exception e) {
                // Every exception in an attempt, including an interrupted sleep, lands here, and
                // the loop continues unless this was the last attempt.
                log.error("-- 沽清 - 同步云端 - 日结 - error:{}", e.getMessage());
                // 重试次数用完后，记录失败任务
                if (i >= RETRY_COUNT) {
                    log.error("{} 次后 - 沽清 - 同步云端 - 日结 - {}", RETRY_COUNT, e.getMessage());
                    FailTaskRecords failTaskRecords = new FailTaskRecords();
                    failTaskRecords.setOrgId(orgId);
                    // Stores the final attempt's request body as JSON beside its URL and the
                    // failure reason.
                    failTaskRecords.setTaskParams(JSON.toJSONString(params));
                    failTaskRecords.setBusinessDate(BizBaseUtil.getBusinessDate());
                    failTaskRecords.setTaskType(FailTaskTypeEnum.SOLD_OUT_DAILY_SETTLEMENT.getCode());
                    failTaskRecords.setTaskUrl(soldOutDailySettlementUrl);
                    failTaskRecords.setFailReason(e.toString());
                    try {
                        failTaskRecordsDao.deleteAndInsert(failTaskRecords);
                    } catch (SQLException sqlException) {
                        // A failure to store the record is only logged, and sync still returns
                        // normally.
                        log.error("-- 沽清 - 同步云端 - 日结 - 创建失败任务记录 - error:", sqlException);
                    }
                }
            }
        }
    }
}
