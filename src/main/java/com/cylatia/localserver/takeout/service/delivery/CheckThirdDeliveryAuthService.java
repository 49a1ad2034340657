/*
 * Asks the order center whether the current organisation may use third-party delivery, sending
 * only its group and org ids, and returns the reply's success flag as the answer.
 */
package com.cylatia.localserver.takeout.service.delivery;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description 判断是否有三方配送权限
 */
public class CheckThirdDeliveryAuthService {
    private static final Logger log = LoggerFactory.getLogger(CheckThirdDeliveryAuthService.class);

    /**
     * 判断是否有三方配送权限
     */
    public Boolean checkAuth() {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String checkAuthDeliveryAuthUrl = CloudUrlInfo.Takeout.checkDeliveryAuthUrl;
        JSONObject requestParam = new JSONObject();
        requestParam.put("groupId", orgInfo.getGroupId());
        requestParam.put("orgId", orgInfo.getOrgId());
        log.info("-- 检查三方配送权限 - 调用订单中心url: {}, 参数: {}", checkAuthDeliveryAuthUrl, BaseUtil.toJSONString(requestParam));
        JSONObject checkAuthDeliveryAuthRes = HttpClientUtil.doPostWithHeader(checkAuthDeliveryAuthUrl, requestParam);
        // Only a missing or empty reply throws; a negative answer is a normal result.
        if (checkAuthDeliveryAuthRes == null || checkAuthDeliveryAuthRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!checkAuthDeliveryAuthRes.getBoolean("success")) {
            // A false success flag is logged with the server's code and message instead of thrown,
            // so callers receive false and decide what to do.
            log.error("-- 检查三方配送权限 - 失败: code={}, message:{}", checkAuthDeliveryAuthRes.getString("code"), checkAuthDeliveryAuthRes.getString("message"));
        }
        // The same success field serves both as the call status and as the permission answer.
        return checkAuthDeliveryAuthRes.getBoolean("success");
    }
}
