/*
 * Fetches the booking area list for the current group and organization from the cloud and converts
 * the reply's list field into BookAreaResponse beans.
 */
package com.cylatia.localserver.book.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.book.request.GetBookAreaRequest;
import com.cylatia.localserver.book.vo.BookAreaResponse;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;

import java.util.List;

import lombok.extern.slf4j.Slf4j;

/**
 * @Description：预订 - 查询区域列表
 */
@Slf4j
public class QueryBookAreaListService {

    public List<BookAreaResponse> queryAreaList(GetBookAreaRequest request) {

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        // 云端服务地址
        String url = CloudUrlInfo.Book.queryAreaListUrl;

        // The map starts empty, so groupId and orgId are the only keys posted.
        JSONObject params = new JSONObject();
        params.put("groupId", orgInfo.getGroupId());
        params.put("orgId", orgInfo.getOrgId());

        log.info("-- 预订 - 查询区域列表: params={}", params);

        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);

        log.info("-- 预订 - 查询区域列表: result={}", result);

        // A null or empty reply throws with the fixed code before success is read. A reply whose
        // success is false throws with the cloud's own code and message.
        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }

        // The list field is read as a JSON string and handed to BaseUtil to build the beans, so
        // the cloud must return the areas under the key list.
        return BaseUtil.toJavaBeanList(result.getString("list"), BookAreaResponse.class);
    }
}
