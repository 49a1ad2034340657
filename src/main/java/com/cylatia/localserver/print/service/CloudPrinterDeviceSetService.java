/*
 * Edits and reads the current device's printer settings on the cloud. Both methods fill group, org
 * and device id from RequestContext before they serialize and post the request. Both throw
 * BusinessException with the cloud's code and message when success is false. A successful edit
 * reuses CloudPrintSetService's background re-sync, and the read returns the first record of the
 * result list.
 */
package com.cylatia.localserver.print.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.print.request.cloudPrintSet.EditPrinterDeviceSetRequest;
import com.cylatia.localserver.print.request.cloudPrintSet.QueryPrinterDeviceSetRequest;
import com.cylatia.localserver.print.response.CloudPrinterDeviceSetResponse;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CloudPrinterDeviceSetService {

    private static final Logger log = LoggerFactory.getLogger(CloudPrinterDeviceSetService.class);

    /**
     * Resolved from PosContext at construction and used only to trigger the shared asynchronous
     * re-sync after an edit.
     */
    private final CloudPrintSetService cloudPrintSetService =
            PosContext.getBean(CloudPrintSetService.class);

    /**
     * 编辑打印设备设置
     */
    public void editPrintDeviceSet(EditPrinterDeviceSetRequest request) {
        request.setGroupId(RequestContext.getDevice().getGroupId());
        request.setOrgId(RequestContext.getDevice().getOrgId());
        request.setDeviceId(RequestContext.getDevice().getDeviceId());
        // Edit also sends the device name, which the query does not.
        request.setDeviceName(RequestContext.getDevice().getDeviceName());
        String editPrintDeviceSetUrl = CloudUrlInfo.PrintSet.editPrintDeviceSetUrl;
        JSONObject params = JSONObject.from(request);
        log.info("-- 云端打印设备设置 - 编辑站点打印设置数据: params={}", params);
        JSONObject result = HttpClientUtil.doPostWithHeader(editPrintDeviceSetUrl, params);
        log.info("-- 云端打印设备设置 - 编辑站点打印设置数据: result={}", result);
        // A rejected edit throws before the re-sync is queued, so local data stays as it was.
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"),
                    result.getString("message"));
        }
        //同步所有打印设置
        cloudPrintSetService.asyncUpdatePrintSet(request);
    }

    /**
     * 分页查询打印设备设置
     */
    public CloudPrinterDeviceSetResponse queryPrintDeviceSet(QueryPrinterDeviceSetRequest request) {
        request.setGroupId(RequestContext.getDevice().getGroupId());
        request.setOrgId(RequestContext.getDevice().getOrgId());
        request.setDeviceId(RequestContext.getDevice().getDeviceId());
        String pageQueryPrintDeviceSetUrl = CloudUrlInfo.PrintSet.pageQueryPrintDeviceSetUrl;
        JSONObject params = JSONObject.from(request);
        log.info("-- 云端打印设备设置 - 查询站点打印设置数据: params={}", params);
        JSONObject result = HttpClientUtil.doPostWithHeader(pageQueryPrintDeviceSetUrl, params);
        log.info("-- 云端打印设备设置 - 分页查询站点打印设置数据: result={}", result);
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"),
                    result.getString("message"));
        }
        List<CloudPrinterDeviceSetResponse> list =
                result.getList("list", CloudPrinterDeviceSetResponse.class);
        // Only the first element of the returned list is used. An absent or empty list yields a
        // new, empty response object instead of null, so callers never receive null from this
        // method.
        return CollectionUtils.isNotEmpty(list) ? list.get(0) : new CloudPrinterDeviceSetResponse();
    }
}
