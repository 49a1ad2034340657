/*
 * Tells the order center that an order has been delivered. The public confirm takes the request's
 * external order number and hands it to the private overload. That overload posts the organisation
 * ids and that number to the confirm-delivery URL. Nothing is returned, so success is signalled
 * only by the absence of an exception.
 */
package com.cylatia.localserver.takeout.service.delivery;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.takeout.request.ConfirmDeliveryRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通知订单中心确认送达
 *
 */
public class ConfirmDeliveryService {
    private static final Logger log = LoggerFactory.getLogger(ConfirmDeliveryService.class);


    public void confirm(ConfirmDeliveryRequest request) {
        this.confirm(request.getExtOrderNo());
    }

    private void confirm(String orderNo) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String confirmDeliveryUrl = CloudUrlInfo.Takeout.confirmDeliveryUrl;
        JSONObject requestParam = new JSONObject();
        requestParam.put("groupId", orgInfo.getGroupId());
        requestParam.put("orgId", orgInfo.getOrgId());
        // Unlike the dispatch and cancel calls, no actionBy field is sent here.
        requestParam.put("orderNo", orderNo);
        log.info("-- 确认送达 - 调用订单中心url: {}, 参数: {}", confirmDeliveryUrl, BaseUtil.toJSONString(requestParam));
        JSONObject cancelDeliveryRes = HttpClientUtil.doPostWithHeader(confirmDeliveryUrl, requestParam);
        // An empty reply and a false success flag both throw; the reply body is otherwise ignored.
        if (cancelDeliveryRes == null || cancelDeliveryRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!cancelDeliveryRes.getBoolean("success")) {
            throw new BusinessException(cancelDeliveryRes.getString("code"), cancelDeliveryRes.getString("message"));
        }
    }
}
