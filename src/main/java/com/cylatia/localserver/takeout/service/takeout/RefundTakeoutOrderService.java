/*
 * Sends a cashier's approve-or-reject decision on a takeout refund to the cloud order center, then
 * mirrors it in the local order status. It first loads the local order and writes the external
 * order number and an applet flag onto the request for callRefund to use. All remaining work runs
 * under a lock keyed by the external order number, with the cloud call first, so a failed call
 * leaves local data unchanged. On approval it also handles the source order: for a full refund it
 * updates that order's flag and cache entry. It then prints refund slips and can hand the refunded
 * lines to SoldOutTakeoutService to put stock back.
 */
package com.cylatia.localserver.takeout.service.takeout;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.session.DeviceInfo;
import com.cylatia.localserver.biz.common.common.org.OrgInfoService;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.enums.OrderCenterStatusEnum;
import com.cylatia.localserver.order.enums.PartRefundTypeEnum;
import com.cylatia.localserver.order.enums.RefundFoodOptTypeEnum;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderRefundService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.takeout.enums.RefundOptTakeoutOrderEnum;
import com.cylatia.localserver.takeout.request.RefundTakeoutOrderRequest;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 外卖接单 - 申请退款
 */
public class RefundTakeoutOrderService {

    private static final Logger log = LoggerFactory.getLogger(RefundTakeoutOrderService.class);

    /**
     * The service fields below are fetched from PosContext once, when an instance is constructed,
     * and are shared by every call on that instance.
     */
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    private final OrderRefundService orderRefundService = PosContext.getBean(OrderRefundService.class);

    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    private final PrintTakeoutOrderService printTakeoutOrderService = PosContext.getBean(PrintTakeoutOrderService.class);

    private final SoldOutTakeoutService soldOutTakeoutService = PosContext.getBean(SoldOutTakeoutService.class);

    private final LocalCacheDao localCacheDao = LocalCacheDao.getInstance();

    /**
     * 申请退款
     */
    public void refund(RefundTakeoutOrderRequest request) throws Exception {
        // 获取订单
        OrderMaster orderMaster = orderMasterService.getOrderMasterByOrderNo(request.getOrderNo());
        // An unknown order number fails here, before any lock is taken or any cloud request is
        // sent.
        if (Objects.isNull(orderMaster)) {
            throw new BusinessException("0101010103");
        }

        // 调用退款接口
        String extOrderNo = orderMaster.getExtOrderNo();
        // The request is changed in place so callRefund can read the external number and the
        // applet flag without loading the order again.
        request.setExtOrderNo(extOrderNo);
        // This is true only when the order's platform type equals the APPLET code; any other or
        // null platform type gives false.
        request.setIsApplet(PlatformTypeEnum.APPLET.getCode().equals(orderMaster.getPlatformType()));

        // 获取订单号锁，如果失败，报错返回，云端审核尚未调用
        if (!LockUtil.tryWaitLock("DISTRIBUTED_LOCK_" + extOrderNo)) {
            throw new BusinessException("0101010124");
        }

        try {
            // The cloud audit runs first under the lock and throws on any failure, so a rejected or
            // failed call leaves local status untouched.
            callRefund(request);

            // 再次获取订单状态，防止已经被修改了
            String orderNo = orderMaster.getOrderNo();
            // Status is read again after the cloud call, under the lock, so the fields written
            // below start from the latest stored row.
            OrderStatus orderStatus = orderStatusService.getOrderStatusByOrderNo(orderNo);

            if (RefundOptTakeoutOrderEnum.Pass.getCode().equals(request.getRefundOptType())) {
                log.info("-- 外卖接单 - 修改退款订单 - 退款: orderNo={}", extOrderNo);
                orderStatus.setOrderStatus(OrderStatusEnum.ORDER_YTD.getCode());
                orderStatus.setThirdOrderStatus(OrderCenterStatusEnum.REFUND.getCode());
                orderStatus.setRefundAuditBy(RequestContext.getUser().getUserName());
                orderStatus.setRefundAuditTime(TimeUtil.currentDateTime());
                orderStatusService.update(orderStatus);

                // The source order is found through the platform order number; its order number
                // and workDate drive the flag update, cache removal, printing and stock return,
                // while the refund order's own number keys the refund record and details.
                OrderMaster sourceOrder = orderMasterService.getSourceOrderByPlatformOrderNo(orderMaster.getPlatformOrderNo());

                // 全部退款，把原订单设为【非预结提醒】，取消原订单延迟提前外卖任务。
                OrderRefund orderRefund = orderRefundService.getByOrderNo(orderNo);
                // Only a refund whose partRefundType equals ALL changes the source order's flag
                // and removes its entry from the advance-takeout cache.
                if (PartRefundTypeEnum.ALL.getCode().equals(orderRefund.getPartRefundType())) {
                    orderStatusService.updateIsBookLdByOrderNo(sourceOrder.getOrderNo());

                    // Deletes the source order's field from the NON_ARRIVE_TIME_ADVANCE_TAKEOUT
                    // hash kept in the local cache.
                    localCacheDao.hdel("NON_ARRIVE_TIME_ADVANCE_TAKEOUT", sourceOrder.getOrderNo());
                }

                // 打印退款单据
                printTakeoutOrderService.printRefundHandle(sourceOrder.getOrderNo(), orderNo, request.getReqHeader());

                // 回补库存
                if (RefundFoodOptTypeEnum.RETURN_TO_PRODUCTION_DEPARTMENT.getCode().equals(request.getRefundType())) {
                    List<OrderDetail> orderDetails = orderDetailService.getDetailsByOrderNo(orderNo);
                    if (CollectionUtils.isNotEmpty(orderDetails)) {
                        soldOutTakeoutService.returnStock(sourceOrder.getWorkDate(), orderDetails);
                    }
                }
            } else if (RefundOptTakeoutOrderEnum.Reject.getCode().equals(request.getRefundOptType())) {
                log.info("-- 外卖接单 - 修改退款订单 - 拒绝: orderNo={}", extOrderNo);
                orderStatus.setOrderStatus(OrderStatusEnum.ORDER_YQX.getCode());
                orderStatus.setThirdOrderStatus(OrderCenterStatusEnum.REJECT.getCode());
                orderStatus.setRefuseBy(RequestContext.getUser().getUserName());
                orderStatus.setRefuseReason("");
                orderStatus.setRefuseTime(TimeUtil.currentDateTime());
            }

            // This save runs for both branches and for any other opt type.
            orderStatusService.update(orderStatus);
        } finally {
            LockUtil.unlock("DISTRIBUTED_LOCK_" + extOrderNo);
        }
    }

    /**
     * 调用退款接口
     */
    private void callRefund(RefundTakeoutOrderRequest request) {
        // Device and organisation details are added to the audit payload sent to the order center.
        DeviceInfo deviceInfo = BizBaseUtil.getPosInfo().getDeviceInfo();
        OrgInfo orgInfo = OrgInfoService.getOrgInfo();

        String refundOrderAuditUrl = CloudUrlInfo.Takeout.refundOrderAuditUrl;
        // Applet orders are sent to the applet order-center endpoint; all other orders use the
        // default takeout endpoint.
        if (request.getIsApplet()) {
            // 小程序修改订单，使用小程序订单中心API接口
            refundOrderAuditUrl = CloudUrlInfo.Takeout.refundAppletOrderAuditUrl;
        }

        JSONObject params = new JSONObject();
        params.put("groupId", orgInfo.getGroupId());
        params.put("orgId", orgInfo.getOrgId());
        params.put("actionBy", "ZC-POS");
        params.put("orderNo", request.getExtOrderNo());
        // isPlatform is always sent as the NO code, and actionBy is always the fixed POS
        // identifier.
        params.put("isPlatform", YesNoEnum.NO.getCode());

        params.put("auditBy", RequestContext.getUser().getUserName());
        // The raw opt type code is sent as the audit result, the same value refund later compares
        // with Pass and Reject.
        params.put("auditResult", request.getRefundOptType());

        params.put("operatorId", RequestContext.getUser().getAccountId());
        params.put("operatorName", RequestContext.getUser().getUserName());
        params.put("clientType", deviceInfo.getClientType());
        params.put("clientIp", deviceInfo.getIpAddress());
        params.put("deviceName", deviceInfo.getDeviceName());

        log.info("-- 外卖接单 - 退款 - 调用订单中心url:{},参数:{}", refundOrderAuditUrl, BaseUtil.toJSONString(params));
        JSONObject cloudResult = HttpClientUtil.doPostWithHeader(refundOrderAuditUrl, params);
        // 返回空
        if (cloudResult == null || cloudResult.isEmpty()) {
            throw new BusinessException("0101010034");
        }

        // 调用失败
        if (!cloudResult.getBoolean("success")) {
            throw new BusinessException(cloudResult.getString("code"), cloudResult.getString("message"));
        }
    }
}
