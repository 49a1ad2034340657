/*
 * Checks an order before it is treated as an invalid pending-settlement order. A blank order
 * number, or a pending status other than ORDER_DJZ, throws BusinessException with a distinct code.
 * The shown method changes nothing.
 */
package com.cylatia.localserver.service.order.refund;

import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.service.OrderStatusService;

import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;

/**
 * 无效待结算订单处理
 *
 */
public interface InvalidOrderPendingSettleService {

    /**
     * This is implicitly public static final. It is looked up when the interface is initialized
     * and shared by every implementer.
     */
    OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    default void invalid(String orderNo) throws SQLException {
        // 校验订单
        if (StringUtils.isBlank(orderNo))
            throw new BusinessException("0101011001");
        Integer orderStatus = orderStatusService.getPendingOrderStatus(orderNo);
        if (!OrderStatusEnum.ORDER_DJZ.getCode().equals(orderStatus)) {
            throw new BusinessException("0101011005");
        }
    }

}
