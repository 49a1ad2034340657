/*
 * Creates a booking order in the cloud. The request bean becomes a JSON map, the current group and
 * organization identity is added to it, the map is posted to the cloud add-order address, and the
 * reply is checked. The method returns true only when the cloud reports success; every failed
 * check throws BusinessException instead.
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
 * @Description：预订 - 新增预订单
 */
@Slf4j
public class AddBookOrderService {

    public Boolean addBookOrder(BookOrderRequest request) {

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        // 云端服务地址
        String url = CloudUrlInfo.Book.addBookOrderUrl;

        // Org fields are put after the request is copied in, so they replace any same-named key
        // the request carries; for example, an orgId inside the request gives way to the local
        // one.
        JSONObject params = JSONObject.from(request);
        params.put("groupId", orgInfo.getGroupId());
        params.put("groupName", orgInfo.getGroupName());
        params.put("orgId", orgInfo.getOrgId());
        params.put("orgName", orgInfo.getOrgName());
        params.put("orgCode", orgInfo.getOrgCode());

        log.info("-- 预订 - 新增预订单: params={}", params);

        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);

        log.info("-- 预订 - 新增预订单: result={}", result);

        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        return true;
    }
}
