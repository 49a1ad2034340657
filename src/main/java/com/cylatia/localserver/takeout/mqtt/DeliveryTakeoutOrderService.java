/*
 * Records a takeout delivery message against its local order. handle takes a per-order lock,
 * parses the message, queries the cloud order center for delivery detail, and finds the local
 * order, calling the backup restore when the order is only in the backup tables. With no cloud
 * detail, the message body is stored as a platform delivery row. Otherwise the cloud detail is
 * upserted by delivery order number, may advance the order's third-party status, and triggers a
 * list-refresh push to clients. Both paths derive the row's work date from the expected delivery
 * time, falling back to the business date.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDelivery;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.enums.OrderCenterStatusEnum;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.service.bak.OrderMasterBakService;
import com.cylatia.localserver.shiftDaily.service.OrderDataBakService;
import com.cylatia.localserver.takeout.convert.DeliveryTakeoutOrderConvert;
import com.cylatia.localserver.takeout.dto.OrderDeliveryDTO;
import com.cylatia.localserver.takeout.dto.TakeoutOrderMessageHandlerDto;
import com.cylatia.localserver.takeout.enums.DeliveryOrderStatusMappingEnum;
import com.cylatia.localserver.takeout.enums.DeliveryStatusEnum;
import com.cylatia.localserver.takeout.response.DeliveryOrderDetailResponse;
import com.cylatia.localserver.takeout.service.takeout.MakeCompleteTakeoutOrderService;
import com.cylatia.localserver.takeout.service.takeout.OrderDeliveryService;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;

/**
 * All service fields are resolved through PosContext.getBean in field initializers, so the context
 * must be ready before this handler is constructed.
 */
public class DeliveryTakeoutOrderService implements ITakeoutOrderHandleService {

    private static final Logger log = LoggerFactory.getLogger(DeliveryTakeoutOrderService.class);

    /**
     * Bounds the attempts in getDeliveryOrderDetail. With the one-second pause before every
     * attempt but the first, exhausting all ten sleeps about nine seconds plus request time. That
     * wait happens while the monitor and the order lock are held.
     */
    private static final Integer RETRY_COUNT = 10;
    // 一秒
    private static final Integer RETRY_INTERVAL_TIME = 1000;

    private final OrderDeliveryService orderDeliveryService = PosContext.getBean(OrderDeliveryService.class);
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);
    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);
    private final OrderMasterBakService orderMasterBakService = PosContext.getBean(OrderMasterBakService.class);
    private final OrderDataBakService orderDataBakService = PosContext.getBean(OrderDataBakService.class);
    private final MakeCompleteTakeoutOrderService makeCompleteTakeoutOrderService = PosContext.getBean(MakeCompleteTakeoutOrderService.class);

    @Override
    public synchronized void handle(TakeoutOrderMessageHandlerDto dto) {
        log.info("-- 外卖接单 - 配送单处理: msgType={}, orderNo={}, , msg={}", dto.getMsgType(), dto.getOrderNo(), dto.getMsg());
        String orderNo = dto.getOrderNo();
        try {
            // When the lock is not obtained, the message is dropped rather than retried. Unlock is
            // not reached on this path because the return sits outside the inner try.
            if (!LockUtil.tryLock("DISTRIBUTED_LOCK_DELIVERY_" + orderNo)) {
                log.warn("-- 外卖接单 - 配送单处理 - Lock - 订单已存在，无需重复创建: {}", orderNo);
                return;
            }

            try {
                // 构造订单配送dto
                OrderDeliveryDTO orderDeliveryDto = JSONObject.parseObject(dto.getMsg(), OrderDeliveryDTO.class);
                DeliveryOrderDetailResponse orderDetail = getDeliveryOrderDetail(orderDeliveryDto.getExtOrderNo());

                // The lookup by external number falls back to the backup tables. When the order is
                // found only there, its data is restored under the internal order number before
                // any delivery row referencing it is written.
                OrderMaster orderMaster = orderMasterService.getByExtOrderNo(orderNo);
                if (Objects.isNull(orderMaster)) {
                    orderMaster = orderMasterBakService.getOrderMaster(orderNo);
                    if (Objects.isNull(orderMaster)) {
                        log.error("-- 外卖接单 - 配送单处理 - 获取订单信息失败: orderNo={}", orderNo);
                        return;
                    }
                    orderDataBakService.restoreOrderData(orderMaster.getOrderNo());
                }

                // A null detail covers a cloud failure reply, exhausted retries and every attempt
                // throwing. All of these fall back to treating the message as a platform delivery.
                if (Objects.isNull(orderDetail)) {
                    platformExec(orderMaster, orderDeliveryDto);
                } else {
                    thirdExec(orderMaster, orderDetail);
                }
            } catch (Exception e) {
                // Any failure is logged and swallowed so the finally block still releases the
                // lock. The outer catch only rethrows and changes nothing.
                log.error("-- 外卖接单 - 配送单处理 - 配送信息处理失败: orderNo={}", orderNo, e);
            } finally {
                LockUtil.unlock("DISTRIBUTED_LOCK_DELIVERY_" + orderNo);
            }
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Deleting existing platform rows before create means repeated platform messages for one order
     * leave a single platform row. Work date takes the first eight digits of the expected delivery
     * time, its yyyyMMdd part, or the business date when that time is null or 0.
     */
    private void platformExec(OrderMaster orderMaster, OrderDeliveryDTO orderDeliveryDto) throws SQLException {
        log.info("-- 外卖接单 - 配送单处理 - 平台配送/自营配送 - 开始: orderNo={}", orderMaster.getExtOrderNo());
        // 获取该订单的期望送达时间
        OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(orderMaster.getOrderNo());
        OrderDelivery orderDelivery = DeliveryTakeoutOrderConvert.INSTANCE.toOrderDelivery(orderDeliveryDto);
        orderDelivery.setOrderNo(orderMaster.getOrderNo());
        orderDelivery.setIsPlatform(YesNoEnum.YES.getCode());
        Long expectDeliveryTime = orderSale.getExpectDeliveryTime();
        // 订单表中的期望送达时间存在，则设置为期望送达时间，否则使用当前营业日
        orderDelivery.setWorkDate(Objects.isNull(expectDeliveryTime) || (expectDeliveryTime == 0L) ?
                BizBaseUtil.getBusinessDate() : Long.valueOf(expectDeliveryTime.toString().substring(0, 8)));
        // 先删除该订单已有的平台配送单
        orderDeliveryService.delPlatformByOrderNo(orderDelivery.getOrderNo());

        orderDeliveryService.create(orderDelivery);
    }

    public void thirdExec(OrderMaster orderMaster, DeliveryOrderDetailResponse orderDetail) throws SQLException {
        log.info("-- 外卖接单 - 配送单处理 - 开始: orderNo={}", orderMaster.getExtOrderNo());
        OrderDelivery dbo = DeliveryTakeoutOrderConvert.INSTANCE.toOrderDelivery(orderDetail);

        // Maps the cloud status code to the local one. This must happen before updateOrderStatus,
        // which compares against DeliveryStatusEnum codes.
        dbo.setDeliveryStatus(DeliveryOrderStatusMappingEnum.of(dbo.getDeliveryStatus()).getMappingCode());

        dbo.setOrderNo(orderMaster.getOrderNo());
        // 获取订单的期望送达时间作为workDate，如果没有则使用当前营业日
        dbo.setWorkDate(getWorkDateByExpectDeliveryTime(orderMaster));

        // 若存在该条配送单，进行覆盖更新
        if (orderDeliveryService.isExistByDeliveryOrderNo(orderDetail.getDeliveryOrderNo())) {
            orderDeliveryService.updateByDeliveryOrderNo(dbo);
        } else {
            // 新增配送单
            orderDeliveryService.create(dbo);
        }

        // Only rows whose isAdd equals the NO code drive order status; any other value, including
        // null, skips it.
        if (YesNoEnum.NO.getCode().equals(dbo.getIsAdd())) {
            updateOrderStatus(dbo, orderMaster);
        }

        // 推送通知刷新查询外卖单列表
        WsServerManager.sendTopicMsg("tp_notice_refresh", JSONObject.toJSONString(PushMessage.createRefreshMessage("MSG_TYPE_TAKEOUT_ORDER_LIST")));
    }

    private void updateOrderStatus(OrderDelivery dbo, OrderMaster orderMaster) throws SQLException {
        // An in-progress delivery moves the order to DELIVERY only from CARRY or MAKE_COMPLETE, so
        // other states are left as they are. If no make-complete time was recorded (null or 0),
        // the order is then marked made at the current time.
        if (DeliveryStatusEnum.DELIVERY_PROGRESS.getCode().equals(dbo.getDeliveryStatus())) {
            OrderStatus orderStatus = orderStatusService.getOrderStatusByOrderNo(orderMaster.getOrderNo());
            List<Integer> okList = Arrays.asList(OrderCenterStatusEnum.CARRY.getCode(),
                    OrderCenterStatusEnum.MAKE_COMPLETE.getCode());
            if (okList.contains(orderStatus.getThirdOrderStatus())) {
                orderStatus.setThirdOrderStatus(OrderCenterStatusEnum.DELIVERY.getCode());
                orderStatusService.updateByOrderNo(orderStatus);
            }

            if (Objects.isNull(orderStatus.getMakeCompleteTime()) || (orderStatus.getMakeCompleteTime() == 0L)) {
                makeCompleteTakeoutOrderService.posMakeComplete(orderMaster.getOrderNo(), TimeUtil.currentDateTime());
            }
        }

        // A completed delivery sets COMPLETE and skips the write when the order is already
        // COMPLETE.
        if (DeliveryStatusEnum.COMPLETED.getCode().equals(dbo.getDeliveryStatus())) {
            // 配送完成
            OrderStatus orderStatus = orderStatusService.getOrderStatusByOrderNo(orderMaster.getOrderNo());
            if (!OrderCenterStatusEnum.COMPLETE.getCode().equals(orderStatus.getThirdOrderStatus())) {
                orderStatus.setThirdOrderStatus(OrderCenterStatusEnum.COMPLETE.getCode());
                orderStatusService.updateByOrderNo(orderStatus);
            }
        }
    }

    /**
     * 根据订单表（OrderSale）中期望送达时间将其转为yyyyMMdd作为workDate
     * 期望送达时间为空或为0则使用当前营业日yyyyMMdd
     */
    private Long getWorkDateByExpectDeliveryTime(OrderMaster orderMaster) throws SQLException {
        // Applies the same rule as platformExec: the first eight digits of the expected delivery
        // time, else the business date.
        OrderSale orderSale = orderSaleService.getOrderSaleByOrderNo(orderMaster.getOrderNo());
        Long expectDeliveryTime = orderSale.getExpectDeliveryTime();

        return Objects.isNull(expectDeliveryTime) || (expectDeliveryTime == 0L) ?
                BizBaseUtil.getBusinessDate() : Long.valueOf(expectDeliveryTime.toString().substring(0, 8));
    }

    public DeliveryOrderDetailResponse getDeliveryOrderDetail(String deliveryOrderNo) {
        // Retries on a null or empty reply, a code of "50X", or any exception. This includes a
        // missing success field, whose Boolean unboxing throws, and an interrupted sleep, which is
        // caught and logged while the loop continues.
        for (int i = 0; i < RETRY_COUNT; i++) {
            try {
                if (i > 0) {
                    Thread.sleep(RETRY_INTERVAL_TIME);
                }
                OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
                // Sets groupId in the logging MDC for the request log; this method does not remove
                // it.
                MDC.put("groupId", String.valueOf(orgInfo.getGroupId()));
                String url = CloudUrlInfo.Takeout.deliveryDetailUrl;

                JSONObject params = new JSONObject();
                params.put("groupId", orgInfo.getGroupId());
                params.put("orgId", orgInfo.getOrgId());
                params.put("deliveryOrderNo", deliveryOrderNo);
                log.info("-- 外卖接单 - 配送单处理 -- 获取配送单详情 - 调用订单中心url: {}, 参数: {}", url, BaseUtil.toJSONString(params));
                JSONObject jsonResult = HttpClientUtil.doPostWithHeader(url, params);
                if (jsonResult == null || jsonResult.isEmpty() ||
                        "50X".equals(jsonResult.getString("code"))) {
                    continue;
                }
                // success true deserializes the whole reply into the response type. success false
                // returns null at once without retrying, since the service answered definitively.
                if (jsonResult.getBoolean("success")) {
                    return jsonResult.to(DeliveryOrderDetailResponse.class);
                } else if (!jsonResult.getBoolean("success")) {
                    log.warn("-- 外卖接单 - 配送单处理 - 获取配送单详情 - 失败: result={}", jsonResult);
                    return null;
                }
            } catch (Exception e) {
                log.warn("-- 外卖接单 - 配送单处理 - 获取配送单详情 - 失败", e);
            }
        }

        return null;
    }
}
