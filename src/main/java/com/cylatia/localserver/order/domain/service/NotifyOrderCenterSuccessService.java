/*
 * Reports the day-end status for a work date to a cloud endpoint, retrying on any error and
 * storing a failure task once retries run out. Each attempt builds its parameters from the current
 * organisation info. A response that arrives also schedules a delayed test-order update.
 */
package com.cylatia.localserver.order.domain.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.FailTaskTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;
import lombok.extern.slf4j.Slf4j;

import java.sql.SQLException;
import java.util.concurrent.TimeUnit;

@Slf4j
public class NotifyOrderCenterSuccessService {

    /**
     * Shared DAO used only to persist the failed-callback record after the last attempt fails.
     */
    static FailTaskRecordsDao failTaskRecordsDao = FailTaskRecordsDao.getInstance();

    private final static Integer RETRY_COUNT = 3;

    private final static Integer RETRY_INTERVAL_TIME = 1000;

    /**
     * Runs attempts while retryCount is at most 3, so a caller passing 0 gets up to four attempts,
     * one passing 3 gets one, and one passing more than 3 gets none.
     */
    public void notifyDayEndStatus(Long workDate, String updateBy, Integer retryCount) {
        while (retryCount <= RETRY_COUNT) {
            JSONObject jsonParams = new JSONObject();
            // Read before the try block so the catch block can still put it on the failure record.
            Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
            jsonParams.put("orgId", BizBaseUtil.getOrgInfo().getOrgId());
            jsonParams.put("workDate", workDate);
            jsonParams.put("updateBy", updateBy);
            jsonParams.put("groupId", BizBaseUtil.getOrgInfo().getGroupId());
            String url = CloudUrlInfo.Basic.updateDayEndStatusUrl;
            try {
                // Only the first attempt from 0 runs at once; each later attempt waits 1000 ms
                // first.
                if (retryCount > 0) {
//                    重试等待时间
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                log.info("notifyDayEndStatus param:{}", JSON.toJSONString(jsonParams));
                JSONObject respJson = HttpClientUtil.doPostWithHeader(url, jsonParams);
                log.info("notifyDayEndStatus ret:{}", JSON.toJSONString(respJson));
                // Scheduled whenever the post returns, before success is checked, so a failed
                // response that is retried can schedule it more than once.
                ThreadPoolConfig.taskScheduledThreadPool.schedule(QueryUpdateOrderTestFlag::updateTestOrder, 5, TimeUnit.MINUTES);

                // A reply whose success flag is false becomes an exception, so it takes the same
                // retry path as a network error.
                if (!respJson.getBoolean("success")) {
                    throw new BusinessException(respJson.getString("code"), respJson.getString("message"));
                }
                return;
            } catch (Exception e) {
                log.error("notifyDayEndStatus-error:{}", e.getMessage());
                // A failure record is written only on the final attempt, with the request body and
                // URL, via deleteAndInsert; a database error there is logged, not rethrown.
                if (retryCount >= RETRY_COUNT) {
                    FailTaskRecords failTaskRecords = new FailTaskRecords();
                    failTaskRecords.setOrgId(orgId);
                    failTaskRecords.setTaskParams(JSON.toJSONString(jsonParams));
                    failTaskRecords.setBusinessDate(workDate);
                    failTaskRecords.setTaskType(FailTaskTypeEnum.ORDER_UPLOAD_SUCCESS_CALLBACK.getCode());
                    failTaskRecords.setTaskUrl(url);
                    failTaskRecords.setFailReason(e.getMessage());
                    try {
                        failTaskRecordsDao.deleteAndInsert(failTaskRecords);
                    } catch (SQLException e1) {
                        log.error("NotifyOrderCenterService notifyDayEndStatus failTaskRecordsDao create error:", e1);
                    }
                }
            } finally {
                // Runs on success too, but by then the method has already returned.
                retryCount++;
            }

        }
    }
}
