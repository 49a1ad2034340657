/*
 * Marks a takeout order as finished being made. makeComplete looks up the local order master and
 * sends the external order number with one completion timestamp to the order center through
 * callMakeComplete. Only after that call returns without throwing does posMakeComplete update the
 * local tables, inside one transaction: detail make status, the status row and, for a booked order
 * not yet moved, a rerun of the takeout check. pushAppletMsg is a separate call that posts a
 * pickup notice for the WeChat customer, and nothing in this class invokes it.
 */
package com.cylatia.localserver.takeout.service.takeout;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.config.i18n.ZhCnMessage;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.enums.OrderCenterStatusEnum;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.takeout.mqtt.TakeoutLdService;
import com.cylatia.localserver.takeout.request.MakeCompleteTakeoutOrderRequest;

import lombok.extern.slf4j.Slf4j;

/**
 * @description: 接单制作完成
 */
@Slf4j
public class MakeCompleteTakeoutOrderService {
    /**
     * Service beans are fetched from PosContext when an instance is built, so PosContext must
     * already hold them at that point.
     */
    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);
    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);
    private final TakeoutLdService takeoutLdService = PosContext.getBean(TakeoutLdService.class);

    /**
     * 订单制作完成
     * @param makeCompleteTakeoutOrderRequest 制作完成请求参数
     */
    public void makeComplete(MakeCompleteTakeoutOrderRequest makeCompleteTakeoutOrderRequest) throws Exception {
        // 调用订单中心接口
        String orderNo = makeCompleteTakeoutOrderRequest.getOrderNo();
        OrderMaster orderMaster = orderMasterService.getOrderMasterByOrderNo(orderNo);
        // One timestamp is taken here and shared by the cloud request and the local detail update,
        // so both record the same completion time.
        Long makeCompleteTime = TimeUtil.currentDateTime();
        // The order center is keyed by the external order number, not the local orderNo; an
        // exception here leaves local tables untouched because the local update runs afterwards.
        JSONObject centerResp = callMakeComplete(orderMaster.getExtOrderNo(), makeCompleteTime);
        log.info("pushOrderCenter{}", JSON.toJSONString(centerResp));
        // 修改本地数据库状态
        posMakeComplete(orderNo, makeCompleteTime);
    }

    public void posMakeComplete(String orderNo, Long makeCompleteTime) {
        // The writes below commit or roll back together.
        LocalServerTransactionManager.execTransaction(() -> {
            orderDetailService.updateMakeStatusToCompleteByOrderNo(orderNo, makeCompleteTime);
            // The sale row is read only for its bookType, which drives the booked-order check
            // below.
            OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(orderNo);
            // 修改制作完成状态
            OrderStatus orderStatus = orderStatusService.getOrderStatusByOrderNo(orderNo);
            orderStatus.setMakeCompleteStatus(MakeStatusEnum.SERVED.getCode());
            // The status row takes its own fresh timestamp rather than makeCompleteTime, so it can
            // differ slightly from the value written to the detail rows.
            orderStatus.setMakeCompleteTime(TimeUtil.currentDateTime());
            orderStatus.setThirdOrderStatus(OrderCenterStatusEnum.MAKE_COMPLETE.getCode());
            // The status is saved before the booked-order check runs, and that check runs only
            // when bookType is YES and isBookLd is NO.
            orderStatusService.update(orderStatus);
            // 预约单且尚未上移时
            if (YesNoEnum.YES.getCode().equals(orderSale.getBookType()) && YesNoEnum.NO.getCode().equals(orderStatus.getIsBookLd())) {
                // 走一遍预约单检查
                takeoutLdService.checkOrderStatusAndLd(orderNo, null);
            }
            // Nothing is needed from the transaction result.
            return null;
        });
    }

    /**
     * 调用订单中心,执行制作完成
     */
    private JSONObject callMakeComplete(String orderNo, Long makeCompleteTime) throws Exception {
        String url = CloudUrlInfo.Takeout.makeCompleteOrderUrl;
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        JSONObject params = new JSONObject();
        params.put("groupId", orgInfo.getGroupId());
        params.put("orgId", orgInfo.getOrgId());
        // actionBy and isPlatform are fixed, the same for every call.
        params.put("actionBy", "ZC-POS");
        params.put("orderNo", orderNo);
        params.put("isPlatform", YesNoEnum.NO.getCode());
        params.put("makeCompleteTime", makeCompleteTime);
        log.info("制作完成-调用订单中心url:{},参数:{}", url, BaseUtil.toJSONString(params));
        JSONObject result = HttpClientUtil.doPostWithHeader(url, params);
        // A null or empty reply is treated as a failure.
        if (result == null || result.isEmpty()) {
            throw new BusinessException("0101010034");
        }
        // A false success flag is an error unless the reply message exactly equals the
        // MSG_0101012600 text.
        if (!result.getBoolean("success")) {
            // 订单已完成时不再报错
            if (ZhCnMessage.MSG_0101012600.getMessage().equals(result.getString("message"))) {
                log.warn("-- 外卖接单 - 制作完成 - 订单已完成, 不再报错: orderNo={}", orderNo);
                // In that case the failed reply is returned as is, so makeComplete still goes on
                // to the local update.
                return result;
            }
            // Any other failure surfaces the order center's own code and message.
            throw new BusinessException(result.getString("code"), result.getString("message"));
        }
        return result;
    }

    /**
     * 推送取餐消息给微信顾客
     * @param orderNo 订单号
     * @param orderSale 订单相关信息
     */
    public void pushAppletMsg(String orderNo, OrderSale orderSale) {
        // Fields come from the current org and the order's sale row: appId and openId identify the
        // recipient, and pickupCode is the code sent.
        JSONObject params = new JSONObject();
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        params.put("groupId", orgInfo.getGroupId());
        params.put("orgId", orgInfo.getOrgId());
        params.put("orgName", orgInfo.getOrgName());
        params.put("customerId", orderSale.getCustomerId());
        params.put("memberName", orderSale.getMemberName());
        params.put("memberPhone",orderSale.getReceiverMobile());
        params.put("appId", orderSale.getAppId());
        params.put("openId", orderSale.getOpenId());
        params.put("pickupCode", orderSale.getPickupCode());
        params.put("orderNo", orderNo);
        String pushAppletMsgUrl = CloudUrlInfo.Takeout.pushAppletMsgUrl;
        log.info("-- 外卖接单 - 制作完成 - 发送取餐消息到客户微信: orderNo={}, url={}，params={}", orderNo, pushAppletMsgUrl, params);
        JSONObject result = HttpClientUtil.doPostWithHeader(pushAppletMsgUrl, params);
        log.info("-- 外卖接单 - 制作完成 - 发送取餐消息到客户微信: orderNo={}, url={}，result={}", orderNo, pushAppletMsgUrl, result);
        // A null, empty or unsuccessful reply throws; a null reply uses a fixed message, otherwise
        // the reply's own message.
        if (result == null || result.isEmpty() || !result.getBoolean("success")) {
            throw new BusinessException(result == null ? "推送取餐消息给客户失败" : result.getString("message"));
        }
    }
}
