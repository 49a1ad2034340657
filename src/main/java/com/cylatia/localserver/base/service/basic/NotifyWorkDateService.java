/*
 * Uploads this organisation's current business date to the cloud, retrying with a one-second pause
 * between attempts. Each attempt builds the request and a matching FailTaskRecords entry; success
 * deletes that record, failure stores it with the exception text through deleteAndInsert, so an
 * upload that keeps failing leaves one record behind.
 */
package com.cylatia.localserver.base.service.basic;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.FailTaskTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.FailTaskRecordsDao;
import com.cylatia.localserver.dao.po.FailTaskRecords;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 上传 工作日
 */
public class NotifyWorkDateService {

    private static final Logger log = LoggerFactory.getLogger(NotifyWorkDateService.class);

    static FailTaskRecordsDao failTaskRecordsDao = FailTaskRecordsDao.getInstance();

    /**
     * Last allowed value of tried; the loop runs while tried is at most 3, so starting from 0
     * gives four attempts and starting from 3 gives one.
     */
    private static final Integer RETRY_COUNT = 3;

    /**
     * Pause in milliseconds before every attempt except one made with tried equal to 0.
     */
    private static final Integer RETRY_INTERVAL_TIME=1000;
    /**
     * 工作日期上传云
     */
    public void notifyWorkDateChange(Integer tried) {
        MDCUtils.putTraceId();
        // tried is unboxed and incremented, so it must not be null; a starting value above 3 makes
        // no attempt at all.
        for (; tried <= RETRY_COUNT; tried++) {
            JSONObject bizData = new JSONObject();
            // Body and record are rebuilt on each pass, so a business date change between attempts
            // is picked up.
            Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
            bizData.put("orgId", orgId);
            bizData.put("workDate", BizBaseUtil.getBusinessDate());
            bizData.put("groupId", BizBaseUtil.getOrgInfo().getGroupId());
            String url = CloudUrlInfo.UploadBaseData.uploadWorkDateUrl;
            FailTaskRecords failTaskRecords = new FailTaskRecords();
            failTaskRecords.setOrgId(orgId);
            failTaskRecords.setTaskParams(JSON.toJSONString(bizData));
            failTaskRecords.setBusinessDate(BizBaseUtil.getBusinessDate());
            failTaskRecords.setTaskType(FailTaskTypeEnum.WORK_DATE_UPLOAD.getCode());
            failTaskRecords.setTaskUrl(url);
            try {
                if (tried > 0) {
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                log.info("notifyWorkDateChange param:{}",JSON.toJSONString(bizData));
                JSONObject upLoadRet = HttpClientUtil.doPostWithHeader(url, bizData);
                log.info("notifyWorkDateChange ret:{}",JSON.toJSONString(upLoadRet));
                // 云端响应
                if (!upLoadRet.getBoolean("success")) {
                    // A false success flag becomes an exception so it takes the same recording
                    // path as a network error.
                    throw new BusinessException(upLoadRet.getString("code"), upLoadRet.getString("message"));
                }
                // The record with these same params is removed on success, clearing any failure
                // stored by earlier attempts.
                failTaskRecordsDao.deleteByParams(failTaskRecords);
                break;
            } catch (Exception e) {
                log.error("notifyWorkDateChange-error", e);
                try {
                    failTaskRecords.setFailReason(e.toString());
                    failTaskRecordsDao.deleteAndInsert(failTaskRecords);
                } catch (SQLException throwables) {
                    log.error("NotifyOrderCenterService notifyWorkDateChange failTaskRecordsDao create error:", throwables);
                }
            }
        }
    }

}
