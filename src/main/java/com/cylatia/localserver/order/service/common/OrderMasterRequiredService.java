/*
 * Fetches the order master for a bill number and throws business error 0101010103 when none
 * exists, so callers never receive null.
 */
package com.cylatia.localserver.order.service.common;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.order.service.OrderMasterService;

public interface OrderMasterRequiredService {

    /**
     * Resolved from PosContext when the interface is first initialised, so the context must
     * already be running by then.
     */
    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    static OrderMaster validateOrderByBillNo(String billNo) throws Exception {
        OrderMaster currentOrderMaster = orderMasterService.getOrderMaster(billNo);
        if (currentOrderMaster == null) {
            throw new BusinessException("0101010103");
        }
        return currentOrderMaster;
    }
}
