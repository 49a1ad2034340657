/*
 * Gives implementers three shared service beans as interface constants. Being interface fields,
 * they are static final and are looked up from PosContext once, when the interface initializes.
 */
package com.cylatia.localserver.service.order.refund;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.table.service.TableInfoService;

/**
 * 退菜接口
 */
public interface RefundBaseService {

    OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    TableInfoService tableInfoService = PosContext.getBean(TableInfoService.class);

}
