/*
 * Asks the order center to add a tip to an order's local delivery and returns the dispatch entries
 * it reports. The public method hands the external order number to a private overload. That
 * overload builds the JSON body from the current organisation, the order number and the tip, then
 * posts it to the dispatch URL.
 */
package com.cylatia.localserver.takeout.service.delivery;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.takeout.request.AddPriceDeliveryRequest;
import com.cylatia.localserver.takeout.response.DispatchResponse;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description 订单本地配送加价配送
 */
public class AddPriceDeliveryService {
    private static final Logger log = LoggerFactory.getLogger(AddPriceDeliveryService.class);


    public List<DispatchResponse> addPrice(AddPriceDeliveryRequest request) {
        // The external order number, not a local one, identifies the order to the order center.
        return this.addPrice(request.getExtOrderNo(), request);
    }

    private List<DispatchResponse>
    addPrice(String orderNo, AddPriceDeliveryRequest request) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String addPriceDeliveryUrl = CloudUrlInfo.Takeout.dispatchUrl;
        JSONObject requestParam = new JSONObject();
        requestParam.put("groupId", orgInfo.getGroupId());
        requestParam.put("orgId", orgInfo.getOrgId());
        requestParam.put("actionBy", "ZC-POS");
        requestParam.put("orderNo", orderNo);
        requestParam.put("tips", request.getTips());
        log.info("-- 加价配送 - 调用订单中心url: {}, 参数: {}", addPriceDeliveryUrl, BaseUtil.toJSONString(requestParam));
        JSONObject dispatchRes = HttpClientUtil.doPostWithHeader(addPriceDeliveryUrl, requestParam);
        // A null or empty reply throws with a fixed error code, so nothing below reads a missing
        // body.
        if (dispatchRes == null || dispatchRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        // A reported failure is rethrown with the order center's own code and message, so callers
        // only get a list on success.
        if (!dispatchRes.getBoolean("success")) {
            throw new BusinessException(dispatchRes.getString("code"), dispatchRes.getString("message"));
        }
        return dispatchRes.getList("list", DispatchResponse.class);
    }
}
