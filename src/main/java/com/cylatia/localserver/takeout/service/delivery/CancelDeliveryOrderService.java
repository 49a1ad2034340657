/*
 * Cancels a delivery order through the order center and returns its reply as a
 * CancelDeliveryResponse. cancel passes the request's external order number to cancelDelivery.
 * cancelDelivery sends the organisation ids, the order number, the delivery order number and the
 * cancel reason, and logs both the request and the raw reply.
 */
package com.cylatia.localserver.takeout.service.delivery;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.takeout.request.CancelDeliveryOrderRequest;
import com.cylatia.localserver.takeout.response.CancelDeliveryResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description 取消配送
 */
public class CancelDeliveryOrderService {
    private static final Logger log = LoggerFactory.getLogger(CancelDeliveryOrderService.class);

    public Object cancel(CancelDeliveryOrderRequest request) {
        // Returns the typed response through an Object signature; cancelDelivery is public and can
        // also be called directly with any order number.
        return this.cancelDelivery(request.getExtOrderNo(), request);
    }

    public CancelDeliveryResponse cancelDelivery(String orderNo, CancelDeliveryOrderRequest request) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String cancelDeliveryUrl = CloudUrlInfo.Takeout.cancelUrl;
        JSONObject requestParam = new JSONObject();
        requestParam.put("groupId", orgInfo.getGroupId());
        requestParam.put("orgId", orgInfo.getOrgId());
        requestParam.put("actionBy", "ZC-POS");
        requestParam.put("orderNo", orderNo);
        requestParam.put("deliveryOrderNo", request.getDeliveryOrderNo());
        requestParam.put("cancelReason", request.getCancelReason());
        log.info("-- 取消配送 - 调用订单中心url: {}, 参数: {}", cancelDeliveryUrl, BaseUtil.toJSONString(requestParam));
        JSONObject cancelDeliveryRes = HttpClientUtil.doPostWithHeader(cancelDeliveryUrl, requestParam);
        // The reply is logged before the checks below, so failed and empty replies are recorded
        // too.
        log.info("-- 取消配送 - 调用订单中心url: {}, 结果: {}", cancelDeliveryUrl, BaseUtil.toJSONString(cancelDeliveryRes));
        // Null or empty replies throw a fixed error code, and a false success flag throws with the
        // server's code and message.
        if (cancelDeliveryRes == null || cancelDeliveryRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!cancelDeliveryRes.getBoolean("success")) {
            throw new BusinessException(cancelDeliveryRes.getString("code"), cancelDeliveryRes.getString("message"));
        }
        return cancelDeliveryRes.to(CancelDeliveryResponse.class);
    }
}
