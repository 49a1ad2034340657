/*
 * Handles an order-remark change message. It finds the order by its external order number, saves
 * the new remark and prints a notice with the old and new remark. If the order is already placed,
 * it reprints the make-detail and transmit tags so the work slips show the new remark. It then
 * pushes a list-refresh tip to clients. Failures are logged, with SQLException and other
 * exceptions logged separately.
 */
package com.cylatia.localserver.takeout.mqtt;

import com.alibaba.fastjson2.JSON;
import com.cylatia.kaci.base.domain.YesOrNoEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.takeout.dto.TakeoutOrderMessageHandlerDto;
import com.cylatia.localserver.takeout.enums.TakeoutListTypeEnum;
import com.cylatia.localserver.takeout.service.takeout.PrintTakeoutOrderService;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateOrderRemarkTakeoutWorkDateService implements ITakeoutOrderHandleService {

    private static final Logger log = LoggerFactory.getLogger(UpdateOrderRemarkTakeoutWorkDateService.class);

    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    private final PrintTakeoutOrderService printTakeoutOrderService = PosContext.getBean(PrintTakeoutOrderService.class);

    @Override
    public void handle(TakeoutOrderMessageHandlerDto takeoutOrderMessageHandlerDto) {
        log.info("-- 外卖接单 - 修改外卖订单备注: orderNo={}, 订单处理msg：{}", takeoutOrderMessageHandlerDto.getOrderNo(), JSON.toJSONString(takeoutOrderMessageHandlerDto.getMsg()));
        try {
            // If the lookup yields no order, the exception from the next line is logged by the
            // general catch, and nothing is updated or printed.
            OrderMaster orderMaster = orderMasterService.getByExtOrderNo(takeoutOrderMessageHandlerDto.getOrderNo());
            // Read before it is overwritten, for the change notice.
            String oldOrderRemark = orderMaster.getOrderRemark();

            // 更新订单备注
            orderMaster.setOrderRemark(takeoutOrderMessageHandlerDto.getOrderRemark());
            // Saved before any printing, so the new remark is already stored when the reprints,
            // which receive only the order number, run.
            orderMasterService.update(orderMaster);

            // 打印备注变更通知
            printTakeoutOrderService.printOrderRemarkChangeNotice(orderMaster, oldOrderRemark, takeoutOrderMessageHandlerDto.getOrderRemark());

            OrderStatus orderStatus = orderStatusService.getOrderStatusByOrderNo(orderMaster.getOrderNo());
            // 已落单，重打印工作单(含备注)
            if (YesNoEnum.YES.getCode().equals(orderStatus.getIsBookLd())) {
                // Orders not yet placed get only the change notice here.
                printTakeoutOrderService.reprintMakeDetailTag(orderMaster.getOrderNo());
                printTakeoutOrderService.reprintTransmitTag(orderMaster.getOrderNo());
            }
            // Unlike the delivery-time handler, this tip is pushed for placed and unplaced orders
            // alike.
            pushSocketTipToClient(new PushSocketTipToClientService.PushSocketTipToClient(TakeoutListTypeEnum.MAKE_COMPLETE.getCode(),
                    Integer.valueOf(YesOrNoEnum.YES.getValue()), orderMaster.getBusinessType(), orderMaster.getPlatformType()));
        } catch (SQLException e) {
            log.error("-- 外卖接单 - 修改外卖订单备注 - 失败: orderNo={}", takeoutOrderMessageHandlerDto.getOrderNo(), e);
        } catch (Exception e) {
            log.error("-- 外卖接单 - 修改外卖订单备注 - 异常: orderNo={}", takeoutOrderMessageHandlerDto.getOrderNo(), e);
        }
    }

}
