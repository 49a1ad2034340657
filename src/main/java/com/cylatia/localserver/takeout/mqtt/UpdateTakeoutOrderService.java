/*
 * Applies an order-center status callback to the local status record of one takeout order. handle
 * locks on the order number, finds the order in the main store or else the archive store, and
 * reads its status row. It maps a make-complete, cancel or complete code onto local fields and
 * stores the incoming code as the third-party status, except in one case. It writes the row back
 * to the matching store and pushes a COMPLETED-list tip to clients. Exceptions are logged and
 * swallowed, and the lock is always released.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.cylatia.kaci.base.domain.YesOrNoEnum;
import com.cylatia.localserver.biz.common.enums.order.MakeStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.OrderStatusBak;
import com.cylatia.localserver.order.enums.OrderCenterStatusEnum;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.service.bak.OrderMasterBakService;
import com.cylatia.localserver.order.service.bak.OrderStatusBakService;
import com.cylatia.localserver.takeout.dto.TakeoutOrderMessageHandlerDto;
import com.cylatia.localserver.takeout.enums.TakeoutListTypeEnum;

import java.util.Arrays;
import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

/**
 * 第三方点餐--修改订单状态回调
 */
@Slf4j
public class UpdateTakeoutOrderService implements ITakeoutOrderHandleService {
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);
    private final OrderMasterBakService orderMasterBakService = PosContext.getBean(OrderMasterBakService.class);
    private final OrderStatusBakService orderStatusBakService = PosContext.getBean(OrderStatusBakService.class);

    @Override
    public void handle(TakeoutOrderMessageHandlerDto dto) {
        log.info("-- 外卖接单 - 修改订单: orderNo={}, 订单处理msg：{}", dto.getOrderNo(), BaseUtil.toJSONString(dto.getMsg()));
        // 加锁
        String orderNo = dto.getOrderNo();
        // Shares its key with the work-date handler, so both kinds of update on one order are
        // serialized.
        String lockKey = "DISTRIBUTED_LOCK_" + orderNo;
        if (!LockUtil.tryWaitLock(lockKey)) {
            log.error("-- 外卖接单 - 修改订单 - 获取锁失败：orderNo={}", orderNo);
            return;
        }
        try {
            // 查询订单
            OrderMaster orderMaster = orderMasterService.getByExtOrderNo(orderNo);
            boolean inMainDb = true;
            if (Objects.isNull(orderMaster)) {
                orderMaster = orderMasterBakService.getByExtOrderNo(orderNo);
                if (Objects.isNull(orderMaster)) {
                    log.error("-- 外卖接单 - 修改订单 - 未查询到账单：orderNo={}", orderNo);
                    return;
                }
                inMainDb = false;
            }
            // Later status lookups use the local order number.
            String sourceOrderNo = orderMaster.getOrderNo();
            //查询自己订单状态
            OrderStatus orderStatus = orderStatusService.getOrderStatusByOrderNo(sourceOrderNo);
            // MAKE_COMPLETE records the SERVED make status and time but leaves the order status
            // unchanged. Codes not matched below, such as DELIVERY, change only the third-party
            // status.
            if (OrderCenterStatusEnum.MAKE_COMPLETE.getCode().equals(dto.getOrderStatus())) {
                // 出餐
                orderStatus.setMakeCompleteStatus(MakeStatusEnum.SERVED.getCode());
                orderStatus.setMakeCompleteTime(TimeUtil.currentDateTime());
            } else if (Objects.equals(dto.getOrderStatus(), OrderCenterStatusEnum.CANCEL.getCode())) {
                //取消
                orderStatus.setOrderStatus(OrderStatusEnum.ORDER_YQX.getCode());
            } else if (Objects.equals(dto.getOrderStatus(), OrderCenterStatusEnum.COMPLETE.getCode())) {
                //完成
                orderStatus.setOrderStatus(OrderStatusEnum.ORDER_YJZ.getCode());
                // COMPLETE moves the order to ORDER_YJZ and sets IsBookLd to YES.
                orderStatus.setIsBookLd(YesOrNoEnum.YES.getValue());
            }

            // Keeps a late make-complete from overwriting a stored DELIVERY or COMPLETE. For
            // example, with DELIVERY stored, an incoming MAKE_COMPLETE makes both negations false,
            // so the write is skipped. With the same stored status, an incoming CANCEL makes the
            // first negation true, so CANCEL is stored.
            if (!OrderCenterStatusEnum.MAKE_COMPLETE.getCode().equals(dto.getOrderStatus()) ||
                    !Arrays.asList(OrderCenterStatusEnum.DELIVERY.getCode(), OrderCenterStatusEnum.COMPLETE.getCode()).contains(orderStatus
                            .getThirdOrderStatus())) {
                orderStatus.setThirdOrderStatus(dto.getOrderStatus());
            }

            // The row goes back to the store the order came from, and clients are then notified
            // with the COMPLETED list type plus the order's business and platform type.
            if (inMainDb) {
                orderStatusService.update(orderStatus);
            } else {
                // For the archive store, the row is copied into a new OrderStatusBak with
                // LsBeanUtil before the update.
                orderStatusBakService.update(LsBeanUtil.toBean(orderStatus, OrderStatusBak.class));
            }
            //推送事件
            pushSocketTipToClient(new PushSocketTipToClientService.PushSocketTipToClient(TakeoutListTypeEnum.COMPLETED.getCode(), orderMaster.getBusinessType(), orderMaster.getPlatformType()));
        } catch (Exception e) {
            // The message is not retried after a failure; the finally block still releases the
            // lock.
            log.error("-- 外卖接单 - 修改订单 - 失败: orderNo={}", orderNo, e);
        } finally {
            // 释放锁
            LockUtil.unlock(lockKey);
        }
    }
}
