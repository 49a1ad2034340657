/*
 * Asks the order center to create a delivery order for a takeout order and returns its reply as a
 * CreateDeliveryOrderResponse. create first loads the local sale record by the request's order
 * number. createDeliveryOrder then combines organisation details, delivery choices from the
 * request and receiver data from that record into one JSON body and posts it. The two order
 * numbers play different roles: the local one finds the sale record, and the external one is what
 * the order center receives.
 */
package com.cylatia.localserver.takeout.service.delivery;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.takeout.enums.DispatchTypeEnum;
import com.cylatia.localserver.takeout.request.CreateDeliveryOrderRequest;
import com.cylatia.localserver.takeout.response.CreateDeliveryOrderResponse;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 通知创建配送订单
 *
 */
public class CreateDeliveryOrderService {
    private static final Logger log = LoggerFactory.getLogger(CreateDeliveryOrderService.class);
    /**
     * Service beans are taken from PosContext when an instance is built, so the context must be
     * ready before this class is created.
     */
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    public CreateDeliveryOrderResponse create(CreateDeliveryOrderRequest request) throws Exception {
        // The sale record found by the local order number supplies the receiver fields sent below.
        OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(request.getOrderNo());
        return this.createDeliveryOrder(request.getExtOrderNo(), orderSale, request);
    }

    private CreateDeliveryOrderResponse createDeliveryOrder(String orderNo, OrderSale orderSale, CreateDeliveryOrderRequest request) throws SQLException {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String createDeliveryOrderUrl = CloudUrlInfo.Takeout.createDeliveryOrderUrl;
        JSONObject requestParam = new JSONObject();
        requestParam.put("groupId", orgInfo.getGroupId());
        requestParam.put("orgId", orgInfo.getOrgId());
        requestParam.put("orgCode", orgInfo.getOrgCode());
        requestParam.put("orgName", orgInfo.getOrgName());
        requestParam.put("actionBy", "ZC-POS");
        requestParam.put("orderNo", orderNo);
        // The dispatch mode is always the MODE_ASSIGN code, whatever the request holds. The tip,
        // carrier list, delivery type, rider name and isAdd are passed through unchanged.
        requestParam.put("dispatchMode", DispatchTypeEnum.MODE_ASSIGN.getCode());
        requestParam.put("tipsAmount", request.getTipsAmount());
        requestParam.put("logisticList", request.getLogisticList());
        requestParam.put("deliveryType", request.getDeliveryType());
        requestParam.put("riderName", request.getRiderName());
        requestParam.put("isAdd", request.getIsAdd());
        requestParam.put("receiverAddress", orderSale.getReceiverAddress());
        // The sale's pickup code is sent under the name serialNo.
        requestParam.put("serialNo", orderSale.getPickupCode());
        requestParam.put("receiverName", orderSale.getReceiverName());
        requestParam.put("receiverPhone", orderSale.getReceiverMobile());
        log.info("-- 创建配送订单 - 调用订单中心url: {}, 参数: {}", createDeliveryOrderUrl, BaseUtil.toJSONString(requestParam));
        JSONObject doCreateDeliveryOrderRes = HttpClientUtil.doPostWithHeader(createDeliveryOrderUrl, requestParam);
        // Null or empty replies throw a fixed error code, and a false success flag throws with the
        // server's code and message.
        if (doCreateDeliveryOrderRes == null || doCreateDeliveryOrderRes.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!doCreateDeliveryOrderRes.getBoolean("success")) {
            throw new BusinessException(doCreateDeliveryOrderRes.getString("code"), doCreateDeliveryOrderRes.getString("message"));
        }
       return doCreateDeliveryOrderRes.to(CreateDeliveryOrderResponse.class);
    }

}
