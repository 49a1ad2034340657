/*
 * Applies a business-day (work date) change from a takeout message to one order's master, payment
 * and detail records. handle locks on the order number and converts the message payload into
 * UpdateRefundTakeoutWorkDateDTO. It then finds the order by external number, first in the main
 * store and then in the archive store. All three record kinds are updated in whichever store holds
 * the order, and finally a print callback is pushed to the order center. Failures inside the try
 * block are logged and swallowed, and the lock is released in finally.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.bak.OrderDetailBakService;
import com.cylatia.localserver.order.service.bak.OrderMasterBakService;
import com.cylatia.localserver.order.service.bak.OrderPayBakService;
import com.cylatia.localserver.takeout.dto.TakeoutOrderMessageHandlerDto;
import com.cylatia.localserver.takeout.dto.UpdateRefundTakeoutWorkDateDTO;

import java.util.Objects;

import lombok.extern.slf4j.Slf4j;

/**
 * 第三方点餐--修改营业日
 */
@Slf4j
public class UpdateRefundTakeoutWorkDateService implements ITakeoutOrderHandleService {

    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private final OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);
    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    private final OrderMasterBakService orderMasterBakService = PosContext.getBean(OrderMasterBakService.class);
    private final OrderPayBakService orderPayBakService = PosContext.getBean(OrderPayBakService.class);
    private final OrderDetailBakService orderDetailBakService = PosContext.getBean(OrderDetailBakService.class);
    private final TakeoutCallOrderCenterService takeoutCallOrderCenterService = PosContext.getBean(TakeoutCallOrderCenterService.class);

    @Override
    public void handle(TakeoutOrderMessageHandlerDto dto) {
        log.info("-- 外卖接单 - 修改营业日: orderNo={}, 订单处理msg：{}", dto.getOrderNo(), JSON.toJSONString(dto.getMsg()));
        // 加锁
        String orderNo = dto.getOrderNo();
        // This key matches the one in UpdateTakeoutOrderService, so work-date and status changes
        // for the same order never run at the same time.
        String lockKey = "DISTRIBUTED_LOCK_" + orderNo;
        // If the lock cannot be obtained, the error is logged and the message is dropped; this
        // handler does not retry.
        if (!LockUtil.tryWaitLock(lockKey)) {
            log.error("-- 外卖接单 - 修改营业日 - 获取锁失败：orderNo={}", orderNo);
            return;
        }
        // 营业日
        UpdateRefundTakeoutWorkDateDTO param = LsBeanUtil.toBean(dto.getMsg(), UpdateRefundTakeoutWorkDateDTO.class);
        try {
            // 查询订单
            OrderMaster orderMaster = orderMasterService.getByExtOrderNo(orderNo);
            // Set to false when the order is found only in the archive store; it chooses which set
            // of services is updated.
            boolean inMainDb = true;
            if (Objects.isNull(orderMaster)) {
                orderMaster = orderMasterBakService.getByExtOrderNo(orderNo);
                if (Objects.isNull(orderMaster)) {
                    log.error("-- 外卖接单 - 修改营业日 - 未查询到账单：orderNo={}", orderNo);
                    return;
                }
                inMainDb = false;
            }
            // All three tables are updated in the same store, and main and archive records are
            // never mixed for one order.
            if (inMainDb) {
                // 更新订单
                orderMasterService.updateWorkDate(orderMaster.getOrderNo(), param.getWorkDate());
                orderPayService.updateWorkDate(orderMaster.getOrderNo(), param.getWorkDate());
                orderDetailService.updateWorkDate(orderMaster.getOrderNo(), param.getWorkDate());
            } else {
                // 更新归档订单
                orderMasterBakService.updateWorkDate(orderMaster.getOrderNo(), param.getWorkDate());
                orderPayBakService.updateWorkDate(orderMaster.getOrderNo(), param.getWorkDate());
                orderDetailBakService.updateWorkDate(orderMaster.getOrderNo(), param.getWorkDate());
            }
            //推送事件
            takeoutCallOrderCenterService.pushCloudOrderPrintCallBack(orderNo);
        } catch (Exception e) {
            log.error("-- 外卖接单 - 修改营业日 - 失败: orderNo={}", orderNo, e);
        } finally {
            // 释放锁
            LockUtil.unlock(lockKey);
        }
    }
}
