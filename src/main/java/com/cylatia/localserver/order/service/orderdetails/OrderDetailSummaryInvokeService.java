/*
 * Resolves a bill number to order details. It tries the current order master first and falls back
 * to the backup copy. Whichever source answers sets the DataTypeEnum that picks the summary
 * service from OrderDetailSummarySelector, so the detail queries read from that same source.
 */
package com.cylatia.localserver.order.service.orderdetails;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.order.enums.DataTypeEnum;
import com.cylatia.localserver.order.request.OrderDetailsRequest;
import com.cylatia.localserver.order.service.bak.OrderMasterBakService;
import com.cylatia.localserver.order.vo.OrderDetailsResponse;

import java.util.Objects;

/**
 * 订单详情聚合service：先查订单的最新数据，若最新数据为空，再load一份历史的物理备份数据
 */
public class OrderDetailSummaryInvokeService {

    private final OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();

    private final OrderMasterBakService orderMasterBakService = PosContext.getBean(OrderMasterBakService.class);

    public OrderDetailsResponse getOrderDetails(OrderDetailsRequest request) throws Exception {
        OrderMaster om = orderMasterDao.getOrderMaster(request.getBillNo());
        DataTypeEnum dte = DataTypeEnum.Latest;
        if (Objects.isNull(om)) {
            om = orderMasterBakService.getOrderMaster(request.getBillNo());
            if (Objects.isNull(om)) {
                // Reached only when neither source has the bill; it uses the same code as
                // OrderMasterRequiredService.
                throw new BusinessException("0101010103");
            }
            dte = DataTypeEnum.History;
        }
        // Both values dte can take here are registered in the selector's static block, so the
        // lookup yields a service.
        return OrderDetailSummarySelector.SELECTOR.get(dte).getOrderDetails(om);
    }

}
