/*
 * Fetches the delivery orders of one external order from the order center, limited to the current
 * organisation and to a fixed set of delivery statuses. list passes the external order number to
 * deliveryOrderList. deliveryOrderList builds the query, posts it to the list URL and maps the
 * reply's list field to DeliveryOrderResponse objects.
 */
package com.cylatia.localserver.takeout.service.delivery;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.takeout.enums.MYTDeliveryStatusEnum;
import com.cylatia.localserver.takeout.request.DeliveryOrderListRequest;
import com.cylatia.localserver.takeout.response.DeliveryOrderResponse;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @description 配送订单列表
 */
public class DeliveryOrderListService {
    private static final Logger log = LoggerFactory.getLogger(DeliveryOrderListService.class);

    /**
     * Status codes sent as deliveryStatusList are WAIT_ACCEPT, ACCEPTED, ARRIVED and DELIVERING
     * from MYTDeliveryStatusEnum; orders in other statuses are not asked for.
     */
    private static final List<String> CAN_ANCEL_DELIVERY_STATUS_LIST = Arrays.asList(
            MYTDeliveryStatusEnum.WAIT_ACCEPT.getCode(),
            MYTDeliveryStatusEnum.ACCEPTED.getCode(),
            MYTDeliveryStatusEnum.ARRIVED.getCode(),
            MYTDeliveryStatusEnum.DELIVERING.getCode()
    );

    public List<DeliveryOrderResponse> list(DeliveryOrderListRequest request) {
        return this.deliveryOrderList(request.getExtOrderNo());
    }

    private List<DeliveryOrderResponse> deliveryOrderList(String orderNo) {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String listReqUrl = CloudUrlInfo.Takeout.listPageUrl;
        JSONObject requestParam = new JSONObject();
        requestParam.put("groupId", orgInfo.getGroupId());
        // The list endpoint takes a list of org ids, so the single current org is wrapped in a
        // one-element list.
        requestParam.put("orgIdList", Collections.singletonList(orgInfo.getOrgId()));
        requestParam.put("orderNo", orderNo);
        requestParam.put("deliveryStatusList", CAN_ANCEL_DELIVERY_STATUS_LIST);
        //查询所有
        requestParam.put("pageSize", -1);
        log.info("-- 配送订单列表 - 调用订单中心url: {}, 参数: {}", listReqUrl, BaseUtil.toJSONString(requestParam));
        JSONObject deliveryListRes = HttpClientUtil.doPostWithHeader(listReqUrl, requestParam);
        // Null or empty replies throw a fixed error code, and a false success flag throws with the
        // server's code and message.
        if (deliveryListRes == null || deliveryListRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!deliveryListRes.getBoolean("success")) {
            throw new BusinessException(deliveryListRes.getString("code"), deliveryListRes.getString("message"));
        }
        return deliveryListRes.getList("list", DeliveryOrderResponse.class);
    }
}
