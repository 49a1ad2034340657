/*
 * Fetches the sale record for a bill number and throws business error 0101010117 when none exists,
 * so callers never receive null.
 */
package com.cylatia.localserver.order.service.common;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.order.service.OrderSaleService;

import java.util.Objects;

public interface OrderSaleRequiredService {

    /**
     * Resolved from PosContext when the interface is first initialised, so the context must
     * already be running by then.
     */
    OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    static OrderSale validateSaleByBillNo(String billNo) throws Exception {
        OrderSale orderSale = orderSaleService.getOrderSaleByBillNo(billNo);
        if (Objects.isNull(orderSale)) {
            throw new BusinessException("0101010117");
        }
        return orderSale;
    }

}
