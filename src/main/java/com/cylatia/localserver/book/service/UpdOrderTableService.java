/*
 * Changes the table of a booking order in the cloud. The request fields, the current group and org
 * ids and a local update time are posted, and the reply is checked before true is returned.
 */
package com.cylatia.localserver.book.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.book.request.UpdOrderTableRequest;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;

import lombok.extern.slf4j.Slf4j;

/**
 * @Description：预订 - 预订单换桌
 */
@Slf4j
public class UpdOrderTableService {

    public Boolean updateBookOrderTable(UpdOrderTableRequest request) {

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        // 云端服务地址
        String url = CloudUrlInfo.Book.updateBookOrderTableUrl;

        // The ids and updateTime go in after the request copy, overriding any same-named request
        // values.
        JSONObject params = JSONObject.from(request);
        params.put("groupId", orgInfo.getGroupId());
        params.put("orgId", orgInfo.getOrgId());
        params.put("updateTime", TimeUtil.currentDateTime());

        log.info("-- 预订 - 预订单换桌: params={}", params);

        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);

        log.info("-- 预订 - 预订单换桌: result={}", result);

        // A null or empty reply throws the fixed code, and success false throws the cloud's code
        // and message. True is therefore only returned when the cloud accepts the change.
        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        return true;
    }
}
