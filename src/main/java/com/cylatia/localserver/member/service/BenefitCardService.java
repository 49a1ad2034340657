/*
 * Asks the cloud for the benefit card schemes a member can open, and answers null when the network
 * is down. Otherwise it copies the request into a JSON map, tags it with the POS channel and posts
 * it. The group id is put into the MDC first, so the HTTP helper can read it for the request
 * header. An empty reply, or one not marked successful, becomes a BusinessException; a successful
 * one is mapped to AppletQueryCardBenefitListVo.
 */
package com.cylatia.localserver.member.service;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.member.request.basic.QueryBenefitCardSchemeRequest;
import com.cylatia.localserver.member.vo.AppletQueryCardBenefitListVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

public class BenefitCardService {

    private static final Logger log = LoggerFactory.getLogger(BenefitCardService.class);

    public Object queryBenefitCardScheme(QueryBenefitCardSchemeRequest request) {
        // Offline gives null rather than an exception, so callers must handle a null result.
        if (!CacheUtil.isNetworkAvailable()) {
            return null;
        }
        Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
        // Serializing and re-parsing gives a separate map, so the keys added below never touch the
        // request object.
        JSONObject params = JSON.parseObject(JSONObject.toJSONString(request), JSONObject.class);
        // put replaces any channel value that came from the request, so the POS type always wins.
        params.put("channel", ClientTypeEnum.POS.getType());
        // 设置请求云头部groupId
        MDC.put("groupId", String.valueOf(groupId));
        String url = CloudUrlInfo.Member.getBenefitCardScheme;
        log.info("获取开通权益权益卡方案的url：{}，请求云端参数：{}", url, BaseUtil.toJSONString(params));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);

        log.info("获取开通权益权益卡方案返回结果：{}", JSONObject.toJSONString(result));

        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010009");
        }
        // Boolean.TRUE.equals counts a missing or null success flag as failure, and the code and
        // message from the cloud are passed on.
        if (!Boolean.TRUE.equals(result.getBoolean("success"))) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // The whole response body is mapped, so the VO takes whichever of its fields appear in the
        // reply.
        return BaseUtil.toJavaBean(result, AppletQueryCardBenefitListVo.class);
    }
}
