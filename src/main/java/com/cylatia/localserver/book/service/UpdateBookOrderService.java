/*
 * Updates an existing booking order in the cloud. Like the add-order service, it sends the full
 * org identity: group id and name, and org id, name and code.
 */
package com.cylatia.localserver.book.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.book.request.BookOrderRequest;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.extern.slf4j.Slf4j;

/**
 * @Description：预订 - 修改预订单
 */
@Slf4j
public class UpdateBookOrderService {

    public Boolean updateBookOrder(BookOrderRequest request) {

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        // 云端服务地址
        String url = CloudUrlInfo.Book.updateBookOrderUrl;

        // Org fields are written after the request copy, so the local identity wins over any
        // same-named request fields.
        JSONObject params = JSONObject.from(request);
        params.put("groupId", orgInfo.getGroupId());
        params.put("groupName", orgInfo.getGroupName());
        params.put("orgId", orgInfo.getOrgId());
        params.put("orgName", orgInfo.getOrgName());
        params.put("orgCode", orgInfo.getOrgCode());

        log.info("-- 预订 - 修改预订单: params={}", params);

        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);

        log.info("-- 预订 - 修改预订单: result={}", result);

        // A missing or empty reply throws the fixed code before success is read. Success false
        // throws the cloud's code and message, so a returned true means the cloud accepted the
        // update.
        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        return true;
    }
}
