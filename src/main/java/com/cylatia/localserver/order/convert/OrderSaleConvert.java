/*
 * Declares how order data moves from OrderMaster into OrderSale, and from OrderSale into a
 * CloudOrderAddDto.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderAddDto;

import org.mapstruct.factory.Mappers;

/**
 * 订单销售信息
 */
public interface OrderSaleConvert {

    /**
     * A shared instance looked up through MapStruct's Mappers.getMapper.
     */
    OrderSaleConvert INSTANCE = Mappers.getMapper(OrderSaleConvert.class);

    OrderSale toOrderSale(OrderMaster orderMaster);

    /**
     * In the implementation, the first argument is filled from the second.
     */
    void updateDto(CloudOrderAddDto cloudOrderAddDto, OrderSale orderSale);

    void updateOrderSale(OrderSale orderSale, OrderMaster orderMaster);
}
