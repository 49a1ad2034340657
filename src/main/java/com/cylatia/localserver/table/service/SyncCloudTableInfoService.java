/*
 * Uploads the local list of table DTOs to the cloud table-sync endpoint while holding a lock taken
 * through LockUtil. The request carries the org's group id, org id and the list under "result".
 * The outcome becomes true or false rather than an exception, and the lock is released in every
 * case.
 */
package com.cylatia.localserver.table.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.table.dto.PosTableInfoDTO;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SyncCloudTableInfoService {


    private static final Logger log = LoggerFactory.getLogger(SyncCloudTableInfoService.class);

    /**
     * 同步云端台信息列表
     *
     * @param dtoList
     * @return
     */
    public Boolean uploadCloud(List<PosTableInfoDTO> dtoList) {
        try {
            // 分布式锁：同步云端台信息
            String distributedLockKey = "DISTRIBUTED_LOCK_SYNC_UPLOAD_TABLE";
            // Both the lock call and the unlock in the finally block must use this same key
            // string, or the lock is never released.
            LockUtil.lock(distributedLockKey);
            // request to yun sync table.
            JSONObject requestParam = new JSONObject();
            requestParam.put("groupId", BizBaseUtil.getOrgInfo().getGroupId());
            requestParam.put("orgId", BizBaseUtil.getOrgInfo().getOrgId());
            requestParam.put("result", dtoList);
            log.info("-- 同步云端的台信息: params={}", requestParam);
            JSONObject response = HttpClientUtil.doPostWithHeader(CloudUrlInfo.Basic.synCloudTableInfoUrl, requestParam);
            // A null, empty or unsuccessful response raises BusinessException. It carries the
            // cloud's message, or a fixed text when there is no response body.
            if (Objects.isNull(response) || response.isEmpty() || !response.getBoolean("success")) {
                String errorMsg = Objects.isNull(response) || response.isEmpty() ? "同步云端台信息失败!" : response.getString("message");
                log.error("-- 同步云端的台信息 - errorMsg: {}", errorMsg);
                throw new BusinessException(errorMsg);
            }
            return true;
        } catch (Exception e) {
            log.error("-- 同步云端的台信息 - 失败: ", e);
            return false;
        } finally {
            // 执行完毕，解锁
            LockUtil.unlock("DISTRIBUTED_LOCK_SYNC_UPLOAD_TABLE");
        }
    }
}
