/*
 * Completes a takeout order at pickup by first reporting completion to the order center under the
 * external order number and then writing the COMPLETE code into the local status row's
 * thirdOrderStatus.
 */
package com.cylatia.localserver.takeout.service.takeout;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.enums.OrderCenterStatusEnum;
import com.cylatia.localserver.order.request.takeout.AppletPickUpMealRequest;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.takeout.mqtt.TakeoutCallOrderCenterService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppletPickUpMealService {

    private static final Logger log = LoggerFactory.getLogger(AppletPickUpMealService.class);

    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    private final TakeoutCallOrderCenterService takeoutCallOrderCenterService = PosContext.getBean(TakeoutCallOrderCenterService.class);

    /**
     * 小程序取餐：通知订单中心完成订单并更新本地订单状态
     *
     * @param request 取餐请求
     */
    public void pickUp(AppletPickUpMealRequest request) throws Exception {
        // The local order number from the request resolves the master row whose extOrderNo is sent
        // to the order center.
        OrderMaster orderMaster = orderMasterService.getOrderMasterByOrderNo(request.getOrderNo());
        // 回调订单中心
        takeoutCallOrderCenterService.orderComplete(orderMaster.getExtOrderNo());
        // The local update comes after the remote call, so if orderComplete throws, the local
        // status stays unchanged.
        OrderStatus orderStatus = orderStatusService.getOrderStatusByOrderNo(orderMaster.getOrderNo());
        orderStatus.setThirdOrderStatus(OrderCenterStatusEnum.COMPLETE.getCode());
        orderStatusService.update(orderStatus);
    }

}
