/*
 * Declares two conversions into the OrderDelivery persistence object, one from OrderDeliveryDTO
 * and one from DeliveryOrderDetailResponse, with a shared INSTANCE obtained through MapStruct's
 * Mappers.getMapper.
 */
package com.cylatia.localserver.takeout.convert;

import com.cylatia.localserver.dao.po.OrderDelivery;
import com.cylatia.localserver.takeout.dto.OrderDeliveryDTO;
import com.cylatia.localserver.takeout.response.DeliveryOrderDetailResponse;

import org.mapstruct.factory.Mappers;

public interface DeliveryTakeoutOrderConvert {
    DeliveryTakeoutOrderConvert INSTANCE = Mappers.getMapper(DeliveryTakeoutOrderConvert.class);

    OrderDelivery toOrderDelivery(OrderDeliveryDTO orderDeliveryDTO);

    OrderDelivery toOrderDelivery(DeliveryOrderDetailResponse orderDeliveryDTO);
}
