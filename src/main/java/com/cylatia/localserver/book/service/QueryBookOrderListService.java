/*
 * Queries booking orders from the cloud. The request fields become the body, scoped to the current
 * group and organization, and the reply's list field is mapped to BookOrderResponse beans.
 */
package com.cylatia.localserver.book.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.book.request.GetBookOrderRequest;
import com.cylatia.localserver.book.vo.BookOrderResponse;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * @Description：预订 - 查询预订单列表
 */
@Slf4j
public class QueryBookOrderListService {

    public List<BookOrderResponse> queryBookOrderList(GetBookOrderRequest request) {

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        // 云端服务地址
        String url = CloudUrlInfo.Book.queryBookOrderListUrl;

        // groupId and orgId are written after the request copy, so they override any values the
        // request carried and keep the query to this organization.
        JSONObject params = JSONObject.from(request);
        params.put("groupId", orgInfo.getGroupId());
        params.put("orgId", orgInfo.getOrgId());

        log.info("-- 预订 - 查询预定单列表: params={}", params);

        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);

        log.info("-- 预订 - 查询预定单列表: result={}", result);

        // A null or empty reply throws the fixed code first, so the success lookup below always
        // has a reply to read.
        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // The orders are taken from the list key as a JSON string and mapped by BaseUtil.
        return BaseUtil.toJavaBeanList(result.getString("list"), BookOrderResponse.class);
    }
}
