/*
 * Removes from newly received order details any detail already linked to a refund or cancel order
 * of the same platform order. It finds the refund orders for the platform order number and keeps
 * those whose third-party status is `REFUND` or `CANCEL`. It then loads their details, collects
 * the `relationDetailId` each one points at, and drops every new detail whose `detailId` is in
 * that set.
 */
package com.cylatia.localserver.takeout.service.takeout;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.enums.OrderCenterStatusEnum;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderStatusService;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RefundDetailFilterService {
    private static final Logger log = LoggerFactory.getLogger(RefundDetailFilterService.class);
    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);
    private final OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);
    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    public List<OrderDetail> filterRefundDetail(String platformOrderNo, List<OrderDetail> newDetails) throws SQLException {
        // The input is copied, so the returned list is never the caller's own list, even when
        // nothing is removed.
        List<OrderDetail> filterOrderDetail = new ArrayList<>(newDetails);
        List<OrderMaster> allRefundOrders = orderMasterService.getRefundOrderByPlatformOrderNo(platformOrderNo);
        if(CollectionUtils.isNotEmpty(allRefundOrders)){
            List<String> refundOrderNos = allRefundOrders.stream().map(OrderMaster::getOrderNo).collect(Collectors.toList());
            //状态为退货或撤单的主档号
            List<String> refundingOrderNos = orderStatusService.listByOrderNos(refundOrderNos).stream()
                    .filter(item -> Arrays.asList(OrderCenterStatusEnum.REFUND.getCode(), OrderCenterStatusEnum.CANCEL.getCode()).contains(item.getThirdOrderStatus()))
                    .map(OrderStatus::getOrderNo)
                    .collect(Collectors.toList());
            // When there are no refund orders, or none in refund or cancel status, the unfiltered
            // copy is returned.
            if(!CollectionUtils.isEmpty(refundingOrderNos)){
                List<OrderDetail> allRefundDetailList = orderDetailService.listByOrderNos(refundingOrderNos);
                // For example, if refund details point at 11 and 12 and the new details have ids
                // 10, 11 and 13, the result keeps 10 and 13.
                List<Long> allRefundDetailIds = allRefundDetailList.stream().map(OrderDetail::getRelationDetailId).collect(Collectors.toList());
                //过滤掉已被退货/撤单关联的明细
                filterOrderDetail = newDetails.stream().filter(newDetail -> !allRefundDetailIds.contains(newDetail.getDetailId())).collect(Collectors.toList());
            }
        }
        return filterOrderDetail;
    }
}
