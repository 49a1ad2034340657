/*
 * Asks the order center for the amount tied to cancelling a delivery order. The public
 * getCancelPrice hands the external order number to a private overload. That overload posts the
 * organisation ids, the order number and the delivery order number to the pre-cancel URL. It maps
 * the reply to CancelDeliveryResponse, the same type the cancel call returns.
 */
package com.cylatia.localserver.takeout.service.delivery;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.takeout.request.GetCancelDeliveryPriceRequest;
import com.cylatia.localserver.takeout.response.CancelDeliveryResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description 获取取消配送金额
 */
public class GetCancelDeliveryPriceService {
    private static final Logger log = LoggerFactory.getLogger(GetCancelDeliveryPriceService.class);

    public CancelDeliveryResponse getCancelPrice(GetCancelDeliveryPriceRequest request) {
        return this.getCancelPrice(request.getExtOrderNo(), request);
    }

    private CancelDeliveryResponse getCancelPrice(String orderNo, GetCancelDeliveryPriceRequest request) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String preCancelUrl = CloudUrlInfo.Takeout.preCancelUrl;
        JSONObject requestParam = new JSONObject();
        requestParam.put("groupId", orgInfo.getGroupId());
        requestParam.put("orgId", orgInfo.getOrgId());
        // No actionBy or cancel reason is sent, unlike in the cancel call itself.
        requestParam.put("orderNo", orderNo);
        requestParam.put("deliveryOrderNo", request.getDeliveryOrderNo());
        log.info("-- 获取取消金额 - 调用订单中心url: {}, 参数: {}", preCancelUrl, BaseUtil.toJSONString(requestParam));
        JSONObject preCancelRes = HttpClientUtil.doPostWithHeader(preCancelUrl, requestParam);
        // Null or empty replies throw a fixed error code, and a false success flag throws with the
        // server's code and message.
        if (preCancelRes == null || preCancelRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!preCancelRes.getBoolean("success")) {
            throw new BusinessException(preCancelRes.getString("code"), preCancelRes.getString("message"));
        }
        return preCancelRes.to(CancelDeliveryResponse.class);
    }
}
