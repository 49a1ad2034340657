/*
 * Fetches third-party delivery price quotes for a takeout order from the order center without
 * storing anything locally. list reads the local OrderSale by the request's local order number and
 * hands it, with the request's external order number, to getThirdDeliveryPriceList. That method
 * adds group and org ids from BizBaseUtil.getOrgInfo, posts the receiver's details to the price
 * URL and converts the reply's logisticPriceList.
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
import com.cylatia.localserver.takeout.request.ThirdDeliveryPriceListRequest;
import com.cylatia.localserver.takeout.response.ThirdDeliveryPriceResponse;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThirdDeliveryPriceListService {

    private static final Logger log = LoggerFactory.getLogger(ThirdDeliveryPriceListService.class);

    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    public List<ThirdDeliveryPriceResponse> list(ThirdDeliveryPriceListRequest request) throws Exception {
        OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(request.getOrderNo());
        return getThirdDeliveryPriceList(orderSale, request.getExtOrderNo());
    }

    private List<ThirdDeliveryPriceResponse> getThirdDeliveryPriceList(OrderSale orderSale, String extOrderNo) throws Exception {
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        String url = CloudUrlInfo.Takeout.calcDeliveryPriceUrl;
        JSONObject param = new JSONObject();
        param.put("groupId", orgInfo.getGroupId());
        param.put("orgId", orgInfo.getOrgId());
        // The remote orderNo is the external order number from the request, not the local one used
        // to load orderSale.
        param.put("orderNo", extOrderNo);
        param.put("receiverAddress", orderSale.getReceiverAddress());
        param.put("receiverName", orderSale.getReceiverName());
        // The receiver mobile is sent under the key receiverPhone.
        param.put("receiverPhone", orderSale.getReceiverMobile());
        log.info("-- 获取三方配送价格列表 - 调用订单中心url: {}, 参数: {}", url, BaseUtil.toJSONString(param));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, param);
        // An empty reply or success=false raises a BusinessException, the latter carrying the
        // remote code and message.
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        if (!result.getBoolean("success")) {
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        // fastjson2 converts each element of logisticPriceList into a ThirdDeliveryPriceResponse.
        return result.getList("logisticPriceList", ThirdDeliveryPriceResponse.class);
    }

}
