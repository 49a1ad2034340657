/*
 * Relays printer-setting changes made at this station to the cloud service and then refreshes the
 * local copy. Each write method (insert, update, delete, bind, unbind) stamps the request with the
 * current device's group and org, plus user and timestamps where it applies. It then serializes
 * the request to JSON, posts it to a fixed cloud URL, and throws BusinessException with the
 * cloud's code and message when success is false. Only a successful post goes on to
 * asyncUpdatePrintSet, which re-syncs three kinds of organization data on a background thread. The
 * list query merges cloud results with locally stored online status.
 */
package com.cylatia.localserver.print.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.login.OrgBasicInfoSyncRequest;
import com.cylatia.localserver.base.service.dataSync.OrgBasicInfoSyncService;
import com.cylatia.localserver.biz.common.manager.PrintSetManager;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrgInfoTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.PrintSet;
import com.cylatia.localserver.print.request.cloudPrintSet.BindPrintRequest;
import com.cylatia.localserver.print.request.cloudPrintSet.DeletePrintSetRequest;
import com.cylatia.localserver.print.request.cloudPrintSet.InsertPrintSetRequest;
import com.cylatia.localserver.print.request.cloudPrintSet.QueryPrintSetListRequest;
import com.cylatia.localserver.print.request.cloudPrintSet.UpdatePrintSetRequest;
import com.cylatia.localserver.print.response.CloudPrintSetResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloudPrintSetService {

    private static final Logger log = LoggerFactory.getLogger(CloudPrintSetService.class);

    /**
     * The three organization info types that are re-synced after every successful change; sync
     * calls run in this order on the background thread.
     */
    private static final List<Integer> PRINT_SET_TYPES = Arrays.asList(OrgInfoTypeEnum.DEVICE_INFO.getType(),
            OrgInfoTypeEnum.PRINT_SET.getType(), OrgInfoTypeEnum.PRINT_DEVICE_SET.getType());

    /**
     * Both collaborators are looked up from PosContext once, when this service is constructed, and
     * every call reuses them.
     */
    private final OrgBasicInfoSyncService orgBasicInfoSyncService = PosContext.getBean(OrgBasicInfoSyncService.class);

    private final PrintSetManager printSetManager = PosContext.getBean(PrintSetManager.class);

    /**
     * 新增云端打印设置
     */
    public void insertPrintSet(InsertPrintSetRequest request) {
        // Identity and audit fields are set before JSONObject.from, because only values already on
        // the request when it is serialized reach the cloud.
        request.setGroupId(RequestContext.getDevice().getGroupId());
        request.setOrgId(RequestContext.getDevice().getOrgId());
        request.setCreateBy(RequestContext.getUser().getUserName());
        request.setCreateTime(TimeUtil.currentDateTime());
        request.setUpdateBy(RequestContext.getUser().getUserName());
        request.setUpdateTime(TimeUtil.currentDateTime());
        String insertPrintSetUrl = CloudUrlInfo.PrintSet.insertPrintSetUrl;
        JSONObject params = JSONObject.from(request);
        log.info("-- 云端打印设置 - 新增打印机: params={}", params);
        JSONObject result = HttpClientUtil.doPostWithHeader(insertPrintSetUrl, params);
        log.info("-- 云端打印设置 - 新增打印机: result={}", result);
        // A false success flag throws before the local re-sync, so a rejected insert leaves local
        // settings untouched, and the caller sees the cloud's code and message in the exception.
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"),
                    result.getString("message"));
        }
        //同步所有打印设置
        asyncUpdatePrintSet(request);
    }

    /**
     * 同步所有打印设置
     */
    public void asyncUpdatePrintSet(BaseRequest request) {
        // Runs on the shared task pool and returns at once, so callers finish before local data is
        // refreshed and never see sync errors.
        ThreadPoolConfig.taskThreadPool.execute(() -> {
            for (Integer integer : PRINT_SET_TYPES) {
                // Each type is tried in its own try block, so a failure syncing one type is logged
                // and the remaining types still run.
                try {
                    //同步打印机设置
                    OrgBasicInfoSyncRequest request2 = LsBeanUtil.toBean(request, OrgBasicInfoSyncRequest.class);
                    // The caller's request fields are copied into a new sync request for each
                    // type, and type and paging are then set on that copy only.
                    request2.setType(integer);
                    request2.setPageNo(1);
                    request2.setPageSize(-1);
                    orgBasicInfoSyncService.basicInfoSync(request2);
                } catch (Exception e) {
                    CloudPrintSetService.log.info("-- 打印机操作 - 同步云端打印设置 - 失败", e);
                }
            }
        });
    }

    /**
     * 删除打印机设置
     */
    public void deletePrintSet(DeletePrintSetRequest request) {
        // Delete stamps only group and org, with no user or timestamps, unlike insert and update.
        request.setGroupId(RequestContext.getDevice().getGroupId());
        request.setOrgId(RequestContext.getDevice().getOrgId());
        String deletePrintSetUrl = CloudUrlInfo.PrintSet.deletePrintSetUrl;
        JSONObject params = JSONObject.from(request);
        log.info("-- 云端打印设置 - 删除打印机: params={}", params);
        JSONObject result = HttpClientUtil.doPostWithHeader(deletePrintSetUrl, params);
        log.info("-- 云端打印设置 - 删除打印机: result={}", result);
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"),
                    result.getString("message"));
        }
        //同步所有打印设置
        asyncUpdatePrintSet(request);
    }

    /**
     * 修改打印机设置
     */
    public void updatePrintSet(UpdatePrintSetRequest request) {
        request.setGroupId(RequestContext.getDevice().getGroupId());
        request.setOrgId(RequestContext.getDevice().getOrgId());
        // Update stamps both the create and the update user and time with current values, the same
        // as insert.
        request.setCreateBy(RequestContext.getUser().getUserName());
        request.setCreateTime(TimeUtil.currentDateTime());
        request.setUpdateBy(RequestContext.getUser().getUserName());
        request.setUpdateTime(TimeUtil.currentDateTime());
        String updatePrintSetUrl = CloudUrlInfo.PrintSet.updatePrintSetUrl;
        JSONObject params = JSONObject.from(request);
        log.info("-- 云端打印设置 - 修改打印机: params={}", params);
        JSONObject result = HttpClientUtil.doPostWithHeader(updatePrintSetUrl, params);
        log.info("-- 云端打印设置 - 修改打印机: result={}", result);
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"),
                    result.getString("message"));
        }
        //同步所有打印设置
        asyncUpdatePrintSet(request);
    }

    /**
     * 查询打印机列表
     */
    public List<CloudPrintSetResponse> queryPrintSetList(QueryPrintSetListRequest request) {
        request.setGroupId(RequestContext.getDevice().getGroupId());
        request.setOrgId(RequestContext.getDevice().getOrgId());
        String queryPrintSetListUrl = CloudUrlInfo.PrintSet.queryPrintSetListUrl;
        JSONObject params = JSONObject.from(request);
        log.info("-- 云端打印设置 - 查询打印机列表: params={}", params);
        JSONObject result = HttpClientUtil.doPostWithHeader(queryPrintSetListUrl, params);
        log.info("-- 云端打印设置 - 查询打印机列表: result={}", result);
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"),
                    result.getString("message"));
        }
        List<CloudPrintSetResponse> list = result.getList("list", CloudPrintSetResponse.class);
        // An absent or empty cloud list returns an immutable empty list at once, so the local
        // printer table is not read.
        if (CollectionUtils.isEmpty(list)) {
            return Collections.emptyList();
        }
        // Builds a map from printId to onlineStatus out of locally stored print settings. When two
        // local rows share a printId, the merge function keeps the first; for example, rows (5, 1)
        // then (5, 0) give 5 → 1.
        Map<Long, Integer> onlineStatusMap = printSetManager.getPrintSetList().stream()
                .collect(Collectors.toMap(PrintSet::getPrintId, PrintSet::getOnlineStatus,
                        (k1, k2) -> k1));
        // Entries with printId -1 are dropped, and each remaining entry gets its local online
        // status, or the NO code when the printer is unknown locally. For example, cloud printIds
        // [5, 8, -1] with the local map {5→1} yield [5 with status 1, 8 with status NO].
        return list.stream()
                .filter(ps -> ps.getPrintId() != -1L)
                .peek(ps -> ps.setOnlineStatus(onlineStatusMap.getOrDefault(ps.getPrintId(),
                        YesNoEnum.NO.getCode())))
                .collect(Collectors.toList());
    }

    /**
     * 绑定打印机
     */
    public void bindPrint(BindPrintRequest request) {
        request.setGroupId(RequestContext.getDevice().getGroupId());
        request.setOrgId(RequestContext.getDevice().getOrgId());
        String bindPrintSetUrl = CloudUrlInfo.PrintSet.bindPrintSetUrl;
        JSONObject params = JSONObject.from(request);
        log.info("-- 云端打印设置 - 绑定打印机: params={}", params);
        JSONObject result = HttpClientUtil.doPostWithHeader(bindPrintSetUrl, params);
        log.info("-- 云端打印设置 - 绑定打印机: result={}", result);
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"),
                    result.getString("message"));
        }
        //同步所有打印设置
        asyncUpdatePrintSet(request);
    }

    /**
     * 取消打印机绑定
     */
    public void unbindPrint(BindPrintRequest request) {
        // Bind and unbind share BindPrintRequest and differ only in the target URL and the log
        // text.
        request.setGroupId(RequestContext.getDevice().getGroupId());
        request.setOrgId(RequestContext.getDevice().getOrgId());
        String unbindPrintSetUrl = CloudUrlInfo.PrintSet.unbindPrintSetUrl;
        JSONObject params = JSONObject.from(request);
        log.info("-- 云端打印设置 - 取消绑定打印机: params={}", params);
        JSONObject result = HttpClientUtil.doPostWithHeader(unbindPrintSetUrl, params);
        log.info("-- 云端打印设置 - 取消绑定打印机: result={}", result);
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"),
                    result.getString("message"));
        }
        //同步所有打印设置
        asyncUpdatePrintSet(request);
    }
}
