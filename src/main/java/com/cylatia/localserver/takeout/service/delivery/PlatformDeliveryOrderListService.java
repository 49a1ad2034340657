/*
 * Refreshes the platform delivery record of a takeout order from the order center and returns the
 * delivery rows stored for that order. list resolves the local order by its external order number,
 * and deliveryOrderList posts that order's identifiers to the rider-info URL. When the reply
 * carries a non-blank orderNo, list deletes the order's platform rows, stores the reply as a new
 * OrderDelivery and then reads the rows back; otherwise the stored rows are returned unchanged. A
 * missing reply or success=false ends the call with a BusinessException.
 */
package com.cylatia.localserver.takeout.service.delivery;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.po.OrderDelivery;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.takeout.request.DeliveryOrderListRequest;
import com.cylatia.localserver.takeout.response.DeliveryResponse;
import com.cylatia.localserver.takeout.service.takeout.OrderDeliveryService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlatformDeliveryOrderListService {

    private static final Logger log = LoggerFactory.getLogger(PlatformDeliveryOrderListService.class);

    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    private final OrderDeliveryService orderDeliveryService = PosContext.getBean(OrderDeliveryService.class);

    /**
     * Returns the stored delivery rows even when the order center reports no delivery, because the
     * read at the end runs outside the if.
     */
    public List<DeliveryResponse> list(DeliveryOrderListRequest request) throws SQLException {
        List<DeliveryResponse> response = new ArrayList<>();
        OrderMaster orderMaster = orderMasterService.getByExtOrderNo(request.getExtOrderNo());
        JSONObject orderInfo = deliveryOrderList(orderMaster);
        if (Objects.nonNull(orderInfo)) {
            // The delete is issued before the insert, so the row created below is never among
            // those removed.
            orderDeliveryService.delPlatformByOrderNo(orderMaster.getOrderNo());
            OrderDelivery delivery = LsBeanUtil.toBean(orderInfo, OrderDelivery.class);
            delivery.setIsPlatform(YesNoEnum.YES.getCode());
            // Replaces any orderNo copied from the reply with the local order number, which is the
            // key listByOrderNo below reads rows by.
            delivery.setOrderNo(orderMaster.getOrderNo());
            delivery.setWorkDate(orderMaster.getWorkDate());
            orderDeliveryService.create(delivery);
        }
        List<OrderDelivery> deliveryList = orderDeliveryService.listByOrderNo(orderMaster.getOrderNo());
        return LsBeanUtil.copyToList(deliveryList, DeliveryResponse.class);
    }

    private JSONObject deliveryOrderList(OrderMaster orderMaster) {
        String url = CloudUrlInfo.Takeout.queryRiderInfoUrl;
        JSONObject param = new JSONObject();
        param.put("orgId", orderMaster.getOrgId());
        param.put("orderNo", orderMaster.getExtOrderNo());
        param.put("extOrderId", orderMaster.getExtOrderId());
        param.put("platformType", orderMaster.getPlatformType());
        param.put("orderSource", orderMaster.getOrderSource());
        param.put("actionBy", "ZC-POS");
        log.info("-- 查询付费配送信息列表 - 调用订单中心url: {}, 参数: {}", url, BaseUtil.toJSONString(param));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, param);
        // An empty or missing reply and a reply with success=false both abort the call; the latter
        // keeps the remote code and message.
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // A blank orderNo in a successful reply means there is no delivery to store, so null tells
        // list to skip the replace step.
        if (!StringUtils.isNotBlank(result.getString("orderNo"))) {
            return null;
        }
        return result;
    }


}
