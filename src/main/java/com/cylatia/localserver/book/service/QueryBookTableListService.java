/*
 * Loads booking table data from the cloud for the current group and organization. Unlike the list
 * queries, it maps the whole reply object into a single BookTableResponse.
 */
package com.cylatia.localserver.book.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.book.request.GetBookTableRequest;
import com.cylatia.localserver.book.vo.BookTableResponse;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;

import lombok.extern.slf4j.Slf4j;

/**
 * @Description：预订 - 查询桌台列表
 */
@Slf4j
public class QueryBookTableListService {

    public BookTableResponse queryTableList(GetBookTableRequest request) {

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        // 云端服务地址
        String url = CloudUrlInfo.Book.queryTableListUrl;

        // Request fields plus the local groupId and orgId, which override any same-named request
        // values.
        JSONObject params = JSONObject.from(request);
        params.put("groupId", orgInfo.getGroupId());
        params.put("orgId", orgInfo.getOrgId());

        log.info("-- 预订 - 查询桌台列表: params={}", params);

        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);

        log.info("-- 预订 - 查询桌台列表: result={}", result);

        // A missing or empty reply throws the fixed code. A reply with success false throws the
        // cloud's code and message.
        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        // The entire reply, not a list key, goes to BaseUtil.toJavaBean, so the table data must
        // sit at the top level of the reply.
        return BaseUtil.toJavaBean(result, BookTableResponse.class);
    }
}
