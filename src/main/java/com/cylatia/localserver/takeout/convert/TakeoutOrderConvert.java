/*
 * Declares conversions from a takeout order DTO into the OrderMaster and OrderRefund persistence
 * objects, and from OrderStatus back into a TakeoutOrderDto. It also declares a void
 * updateOrderExt that takes an OrderSale and a TakeoutOrderExtDto, and gets its INSTANCE through
 * Mappers.getMapper.
 */
package com.cylatia.localserver.takeout.convert;

import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDto;
import com.cylatia.localserver.takeout.dto.TakeoutOrderExtDto;

import org.mapstruct.factory.Mappers;

public interface TakeoutOrderConvert {
    TakeoutOrderConvert INSTANCE = Mappers.getMapper(TakeoutOrderConvert.class);

    OrderMaster toOrderMaster(TakeoutOrderDto orderDTO);

    OrderRefund toOrderRefund(TakeoutOrderDto orderDTO);

    TakeoutOrderDto toTakeOutOrder(OrderStatus orderDTO);

    void updateOrderExt(OrderSale orderSale, TakeoutOrderExtDto orderExtDto);
}
