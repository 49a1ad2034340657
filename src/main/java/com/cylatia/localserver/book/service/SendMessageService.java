/*
 * Asks the cloud to send a booking SMS, passing the request fields with the current group and
 * organization ids. It returns true once the cloud reports success.
 */
package com.cylatia.localserver.book.service;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.book.request.SendSmsRequest;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.extern.slf4j.Slf4j;

/**
 * @Description：预订 - 发送短信 Service
 */
@Slf4j
public class SendMessageService {

    public Boolean sendSms(SendSmsRequest request) {

        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();

        // 云端服务地址
        String url = CloudUrlInfo.Book.sendSmsUrl;

        // The org ids are added after the request copy, so they replace any same-named request
        // values.
        JSONObject params = JSONObject.from(request);
        params.put("groupId", orgInfo.getGroupId());
        params.put("orgId", orgInfo.getOrgId());

        log.info("-- 预订 - 发送短信: params={}", params);

        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);

        log.info("-- 预订 - 发送短信: result={}", result);

        // A null or empty reply throws the fixed code, and success false throws the cloud's code
        // and message, so callers never receive false.
        if (null == result || result.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        return true;
    }
}
