/*
 * Declares MapStruct mappings between order persistence objects. Backup detail, pay and refund
 * rows map to their live counterparts, booking details map to order details, and an order detail
 * maps to another order detail. MapStruct generates the implementation at build time, copying
 * same-named properties.
 */
package com.cylatia.localserver.biz.common.util;

import com.cylatia.localserver.dao.po.BookDetail;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailBak;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderPayBak;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderRefundBak;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 订单对象转换器
 */
@Mapper()
public interface OrderDTOConvert {
    /**
     * Shared generated instance for callers that do not use dependency injection.
     */
    OrderDTOConvert INSTANCE = Mappers.getMapper(OrderDTOConvert.class);

    List<OrderDetail> convertBakBeanToBeanList(List<OrderDetailBak> orderDetailBak);

    List<OrderPay> convertPayBakBeanToBeanList(List<OrderPayBak> orderPayBaks);

    List<OrderRefund> convertRefundBakListToBeanList(List<OrderRefundBak> orderPayBaks);

    OrderDetail toOrderDetail(OrderDetail orderDetail);


    List<OrderDetail> toOrderDetailList(List<BookDetail> bookOrderDetail);

}
