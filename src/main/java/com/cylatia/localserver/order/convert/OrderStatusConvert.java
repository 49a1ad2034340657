/*
 * Declares conversions from OrderMaster to OrderStatus, and between OrderStatus and
 * CloudOrderAddDto, with the same method shapes as OrderSaleConvert.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderAddDto;

import org.mapstruct.factory.Mappers;

/**
 * 订单状态
 */
public interface OrderStatusConvert {
    /**
     * A singleton obtained through MapStruct's Mappers.getMapper.
     */
    OrderStatusConvert INSTANCE = Mappers.getMapper(OrderStatusConvert.class);

    OrderStatus toOrderStatus(OrderMaster orderMaster);

    void updateDto(CloudOrderAddDto cloudOrderAddDto, OrderStatus orderStatus);

    void updateOrderStatus(OrderStatus orderStatus, OrderMaster orderMaster);


}
