/*
 * Uploads KDS screen parameters and screen detail allotment changes to the cloud with a fixed
 * number of retries. Both methods post the request as JSON and treat a null, empty or unsuccessful
 * response as a failure by throwing into their own catch. They record failures of all attempts but
 * the last through the shared FailTaskRecordsDao, each under its own task type and URL.
 * uploadKdsScreenParam waits one second before every attempt, while uploadScreenDetailAllot
 * retries at once, and neither reports a final failure to its caller.
 */
package com.cylatia.localserver.kds.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.FailTaskTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;
import com.cylatia.localserver.kds.request.TempSaveScreenParamsRequest;
import com.cylatia.localserver.kds.request.screen.swim.UpdateScreenDetailAllotRequest;

import java.sql.SQLException;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadKdsSwimConfigService {

    private static final Logger log = LoggerFactory.getLogger(UploadKdsSwimConfigService.class);

    /**
     * Both loops count from 1 to this value inclusive, so each method makes at most three
     * attempts.
     */
    private static final Integer RETRY_COUNT = 3;

    /**
     * Milliseconds slept before each attempt, used by uploadKdsScreenParam only.
     */
    private static final Integer RETRY_INTERVAL_TIME = 1000;

    private final FailTaskRecordsDao failTaskRecordsDao = FailTaskRecordsDao.getInstance();

    public void uploadKdsScreenParam(TempSaveScreenParamsRequest request) {
        for (int count = 1; count <= RETRY_COUNT; count++) {
            try {
                // 每次请求前等待固定间隔
                if (count > 0) {
                    // Because count starts at 1, the check above always passes, so even the first
                    // attempt waits. Three failed attempts spend about three seconds sleeping.
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                // 上报
                JSONObject responseJson = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.uploadKDSScreenParamUrl, JSONObject.from(request));
                // A non-empty response with "success" false throws, so the catch writes the
                // failure record before the next attempt.
                if (responseJson != null && !responseJson.isEmpty()) {
                    boolean success = responseJson.getBoolean("success");
                    if (success) {
                        log.info("uploadKdsSwimConfig success request={},count={}", JSON.toJSONString(request), count);
                        return;
                    }
                    throw new BusinessException("0101010009");
                } else {
                    //响应为空，调用接口失败
                    throw new BusinessException("0101010009");
                }
            } catch (Exception e) {
                // Failures on attempts 1 and 2 are recorded; the third attempt's failure writes
                // nothing.
                if (count < RETRY_COUNT) {
                    FailTaskRecords failTaskRecords = new FailTaskRecords();
                    // An exception thrown here leaves the method at once, since the catch block
                    // itself is not guarded.
                    failTaskRecords.setOrgId(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId());
                    failTaskRecords.setTaskParams(JSON.toJSONString(request));
                    failTaskRecords.setBusinessDate(BizBaseUtil.getBusinessDate());
                    failTaskRecords.setTaskType(FailTaskTypeEnum.KDS_SCREEN_PARAM.getCode());
                    failTaskRecords.setTaskUrl(CloudUrlInfo.Basic.uploadKDSScreenParamUrl);
                    failTaskRecords.setFailReason(e.getMessage());
                    try {
                        failTaskRecordsDao.deleteAndInsert(failTaskRecords);
                    } catch (SQLException se) {
                        // A failed insert is only logged, so the next attempt still runs.
                        log.error("UploadOrderDomainService-uploadOPOrder.create-error:", se);
                    }
                }
            }
        }
    }

    /**
     * Uses the same response check and failure recording as uploadKdsScreenParam but no sleep, so
     * up to three posts go out back to back.
     */
    public void uploadScreenDetailAllot(UpdateScreenDetailAllotRequest request) {
        for (int count = 1; count <= RETRY_COUNT; count++) {
            try {
                // 上报
                JSONObject responseJson = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.uploadScreenDetailAllot, JSONObject.from(request));
                // A null or empty response counts as a failed call and throws, as does a false
                // success flag below.
                if (responseJson != null && !responseJson.isEmpty()) {
                    boolean success = responseJson.getBoolean("success");
                    if (success) {
                        log.info("uploadScreenDetailAllot success request={},count={}", JSON.toJSONString(request), count);
                        return;
                    }
                    throw new BusinessException("0101010009");
                } else {
                    //响应为空，调用接口失败
                    throw new BusinessException("0101010009");
                }
            } catch (Exception e) {
                // As above, only attempts 1 and 2 write a record, here under the screen detail
                // allot task type and URL.
                if (count < RETRY_COUNT) {
                    FailTaskRecords failTaskRecords = new FailTaskRecords();
                    failTaskRecords.setOrgId(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId());
                    failTaskRecords.setTaskParams(JSON.toJSONString(request));
                    failTaskRecords.setBusinessDate(BizBaseUtil.getBusinessDate());
                    failTaskRecords.setTaskType(FailTaskTypeEnum.KDS_SCREEN_DETAIL_ALLOT.getCode());
                    failTaskRecords.setTaskUrl(CloudUrlInfo.Basic.uploadScreenDetailAllot);
                    failTaskRecords.setFailReason(e.getMessage());
                    try {
                        failTaskRecordsDao.deleteAndInsert(failTaskRecords);
                    } catch (SQLException se) {
                        log.error("UploadKdsSwimConfigService-uploadScreenDetailAllot.create-error:", se);
                    }
                }
            }
        }
    }

}
