/*
 * Uploads one KDS screen detail request to the cloud, retrying on any failure.
 * uploadKdsScreenDetail makes up to four attempts and waits one second before each retry. Each
 * attempt posts a fresh copy of the request, and a response counts only when it is non-empty and
 * its success flag is true. Failures of all but the last attempt are written as failure task
 * records through the shared FailTaskRecordsDao. When every attempt fails, the method still
 * returns normally.
 */
package com.cylatia.localserver.kds.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.FailTaskTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;
import com.cylatia.localserver.kds.request.screen.KdsSaveScreenDetailRequest;

import java.sql.SQLException;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadKdsScreenService {

    private static final Logger log = LoggerFactory.getLogger(UploadKdsScreenService.class);

    /**
     * The loop runs count from 0 to this value inclusive, so 3 gives four attempts. It is also the
     * bound below which failures are recorded.
     */
    private static final Integer RETRY_COUNT = 3;

    /**
     * Pause in milliseconds, passed to Thread.sleep before attempts two to four.
     */
    private static final Integer RETRY_INTERVAL_TIME = 1000;

    private final FailTaskRecordsDao failTaskRecordsDao = FailTaskRecordsDao.getInstance();

    public void uploadKdsScreenDetail(KdsSaveScreenDetailRequest request) {
        for (int count = 0; count <= RETRY_COUNT; count++) {
            try {
                // 重试前等待固定间隔
                if (count > 0) {
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                // 上报
                KdsSaveScreenDetailRequest copySaveRequest = LsBeanUtil.toBean(request, KdsSaveScreenDetailRequest.class);
                JSONObject responseJson = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.uploadKDSScreenDetailUrl, JSONObject.from(copySaveRequest));
                // A non-empty response with "success" false is thrown as a failure, so the catch
                // handles it like any other failure before the loop tries again.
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
                // Only attempts with count 0, 1 and 2 write a record; the failure of the fourth
                // attempt, count 3, is not recorded.
                if (count < RETRY_COUNT) {
                    FailTaskRecords failTaskRecords = new FailTaskRecords();
                    // This catch block is not itself guarded, so if no org info is available,
                    // requireNonNull throws out of the method and no further attempts run.
                    failTaskRecords.setOrgId(Objects.requireNonNull(BizBaseUtil.getOrgInfo()).getOrgId());
                    // The record keeps the caller's original request as JSON, not the per-attempt
                    // copy.
                    failTaskRecords.setTaskParams(JSON.toJSONString(request));
                    failTaskRecords.setBusinessDate(BizBaseUtil.getBusinessDate());
                    failTaskRecords.setTaskType(FailTaskTypeEnum.KDS_SCREEN_DETAIL.getCode());
                    failTaskRecords.setTaskUrl(CloudUrlInfo.Basic.uploadKDSScreenDetailUrl);
                    failTaskRecords.setFailReason(e.getMessage());
                    try {
                        failTaskRecordsDao.deleteAndInsert(failTaskRecords);
                    } catch (SQLException se) {
                        // A failed insert is only logged, so the retry loop carries on.
                        log.error("UploadOrderDomainService-uploadOPOrder.create-error:", se);
                    }
                }
            }
        }
    }

}
