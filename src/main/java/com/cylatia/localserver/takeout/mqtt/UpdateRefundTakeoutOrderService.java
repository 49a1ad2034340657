/*
 * Applies a takeout refund-status message to the local order that matches the message's external
 * order number. handle takes a per-order refund lock and calls refund. Afterwards it always
 * releases the lock and broadcasts a list-refresh message to websocket clients, even when refund
 * returns early or throws. refund looks for the order in the main store, then the archive store,
 * and ignores the message if the status is already final. A reject or cancel moves the status to
 * ORDER_YQX. A refund moves it to ORDER_YTD, and a full refund also updates the IsBookLd flag on
 * the source order and evicts it from a local cache hash.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.kaci.base.domain.YesOrNoEnum;
import com.cylatia.localserver.biz.common.bean.websocket.PushMessage;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.ws.WsServerManager;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.bizdao.LocalCacheDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.OrderStatusBak;
import com.cylatia.localserver.order.enums.OrderCenterStatusEnum;
import com.cylatia.localserver.order.enums.PartRefundTypeEnum;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderRefundService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.service.bak.OrderMasterBakService;
import com.cylatia.localserver.order.service.bak.OrderStatusBakService;
import com.cylatia.localserver.takeout.dto.TakeoutOrderMessageHandlerDto;
import com.cylatia.localserver.takeout.enums.TakeoutListTypeEnum;
import com.cylatia.localserver.takeout.service.takeout.PrintTakeoutOrderService;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import lombok.SneakyThrows;
import lombok.extern.slf4j.Slf4j;

/**
 * 第三方点餐--修改退款订单
 */
@Slf4j
public class UpdateRefundTakeoutOrderService implements ITakeoutOrderHandleService, PushSocketTipToClientService {

    /**
     * Shared singleton cache; used here only to remove a full-refund source order from a cache
     * hash.
     */
    private static final LocalCacheDao localCacheDao = LocalCacheDao.getInstance();

    /**
     * Statuses treated as final: once the local status is ORDER_YQX or ORDER_YTD, later refund
     * messages for that order are ignored.
     */
    private static final List<Integer> REFUND_ORDER_STATUS_LIST = Arrays.asList(OrderStatusEnum.ORDER_YQX.getCode(), OrderStatusEnum.ORDER_YTD.getCode());

    /**
     * Services are looked up from PosContext once, when each handler instance is built.
     */
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);
    private final OrderRefundService orderRefundService = PosContext.getBean(OrderRefundService.class);
    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);
    private final OrderMasterBakService orderMasterBakService = PosContext.getBean(OrderMasterBakService.class);
    private final OrderStatusBakService orderStatusBakService = PosContext.getBean(OrderStatusBakService.class);
    private final PrintTakeoutOrderService printTakeoutOrderService = PosContext.getBean(PrintTakeoutOrderService.class);

    @Override
    @SneakyThrows
    public void handle(TakeoutOrderMessageHandlerDto dto) {
        log.info("-- 外卖接单 - 修改退款订单: orderNo={}, orderStatus={}", dto.getOrderNo(), dto.getOrderStatus());
        // 加锁
        String orderNo = dto.getOrderNo();
        // The "_REFUND" suffix keeps this lock apart from the bare "DISTRIBUTED_LOCK_" plus order
        // number key used by the status and work-date handlers. For example, order A1 locks
        // "DISTRIBUTED_LOCK_A1_REFUND", so refund messages serialize with each other but not with
        // those handlers.
        String lockKey = orderNo + "_REFUND";
        // If the lock is not obtained, the message is dropped without a log line, and no refresh
        // is pushed because the try block is never entered.
        if (!LockUtil.tryWaitLock("DISTRIBUTED_LOCK_" + lockKey)) {
            return;
        }
        try {
            // 退款
            refund(dto);
        } finally {
            // 释放锁
            LockUtil.unlock("DISTRIBUTED_LOCK_" + lockKey);
            // 推送点单列表刷新
            WsServerManager.sendTopicMsg("tp_notice_refresh", JSONObject.toJSONString(PushMessage.createRefreshMessage("MSG_TYPE_TAKEOUT_ORDER_LIST")));
        }
    }

    /**
     * 退款
     */
    private void refund(TakeoutOrderMessageHandlerDto dto) throws SQLException {
        String orderNo = dto.getOrderNo();
        // 查询订单
        OrderMaster orderMaster = orderMasterService.getByExtOrderNo(orderNo);
        // Records whether the order came from the archive store, so the status write goes to the
        // matching service.
        boolean isBak = false;
        if (Objects.isNull(orderMaster)) {
            orderMaster = orderMasterBakService.getByExtOrderNo(orderNo);
            if (Objects.isNull(orderMaster)) {
                log.error("-- 外卖接单 - 修改退款订单 - 未查询到账单：orderNo={}", orderNo);
                return;
            }
            isBak = true;
        }
        // The local order number differs from the external orderNo in the message, and every later
        // lookup uses it.
        String sourceOrderNo = orderMaster.getOrderNo();
        // 查询订单状态
        OrderStatus orderStatus = orderStatusService.getOrderStatusByOrderNo(sourceOrderNo);
        Integer orderStatusCode = dto.getOrderStatus();
        // Makes repeated messages harmless. If the status already reached ORDER_YQX or ORDER_YTD,
        // the handler logs a warning and changes nothing.
        if (REFUND_ORDER_STATUS_LIST.contains(orderStatus.getOrderStatus())) {
            log.warn("-- 外卖接单 - 修改退款订单 - 退货单已结束: orderNo={}, sourceOrderStatus={}, targetOrderStatus={}", orderNo, orderStatus.getThirdOrderStatus(), orderStatusCode);
            return;
        }

        // REJECT and CANCEL both map to ORDER_YQX; the incoming code is kept in the third-party
        // status, so the two cases stay distinguishable.
        if (OrderCenterStatusEnum.REJECT.getCode().equals(orderStatusCode) || OrderCenterStatusEnum.CANCEL.getCode().equals(orderStatusCode)) {
            // 驳回/取消退货
            log.info("-- 外卖接单 - 修改退款订单 - 驳回/取消: orderNo={}, orderStatus={}", orderNo, orderStatusCode);
            orderStatus.setOrderStatus(OrderStatusEnum.ORDER_YQX.getCode());
            orderStatus.setThirdOrderStatus(orderStatusCode);
            // The refusing user comes from the current RequestContext, and the refusal reason is
            // stored as an empty string.
            orderStatus.setRefuseBy(RequestContext.getUser().getUserName());
            orderStatus.setRefuseReason("");
            orderStatus.setRefuseTime(TimeUtil.currentDateTime());
            if (isBak) {
                orderStatusBakService.update((OrderStatusBak) orderStatus);
            } else {
                orderStatusService.update(orderStatus);
            }
        } else if (OrderCenterStatusEnum.REFUND.getCode().equals(orderStatusCode)) {
            // 退款
            log.info("-- 外卖接单 - 修改退款订单 - 退款: orderNo={}", orderNo);
            orderStatus.setOrderStatus(OrderStatusEnum.ORDER_YTD.getCode());
            orderStatus.setThirdOrderStatus(orderStatusCode);
            orderStatus.setRefundAuditBy(RequestContext.getUser().getUserName());
            orderStatus.setRefundAuditTime(TimeUtil.currentDateTime());
            if (isBak) {
                orderStatusBakService.update((OrderStatusBak) orderStatus);
            } else {
                orderStatusService.update(orderStatus);
            }
            // The source order is found through the platform order number; the IsBookLd update
            // below targets it, not the refund order itself.
            OrderMaster oMaster = orderMasterService.getSourceOrderByPlatformOrderNo(orderMaster.getPlatformOrderNo());
            //取消预结状态
            OrderRefund orderRefund = orderRefundService.getByOrderNo(sourceOrderNo);
            // Only a refund whose part-refund type is ALL touches the source order; partial
            // refunds leave it as is.
            if (PartRefundTypeEnum.ALL.getCode().equals(orderRefund.getPartRefundType())) {
                // The source order may live in the main or the archive store, so isExist chooses
                // which service performs the update.
                boolean exist = orderStatusService.isExist(oMaster.getOrderNo());
                if (exist) {
                    orderStatusService.updateIsBookLdByOrderNo(oMaster.getOrderNo());
                } else {
                    orderStatusBakService.updateIsBookLdByOrderNo(oMaster.getOrderNo());
                }
                // Removes the source order's entry, keyed by its local order number, from the
                // NON_ARRIVE_TIME_ADVANCE_TAKEOUT cache hash.
                localCacheDao.hdel("NON_ARRIVE_TIME_ADVANCE_TAKEOUT", oMaster.getOrderNo());
            }
            // Only the refund branch sends this tip: COMPLETED list type, the YES flag, and the
            // order's business and platform type. Reject and cancel rely on the generic refresh in
            // handle.
            pushSocketTipToClient(new PushSocketTipToClient(TakeoutListTypeEnum.COMPLETED.getCode(), YesOrNoEnum.YES.getValue(), orderMaster.getBusinessType(), orderMaster.getPlatformType()));
        } else {
            // Other status codes change no data, but handle still pushes the list refresh.
            log.info("-- 外卖接单 - 修改退款订单 - 暂不支持该状态变更处理: orderNo={}, orderStatus={}", orderNo, orderStatusCode);
        }
    }
}
