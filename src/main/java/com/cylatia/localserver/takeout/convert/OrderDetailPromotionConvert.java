/*
 * Declares two ways to build an OrderDetailPromotion, from a stored OrderDetail or from a
 * TakeoutOrderDetailDto, with a shared INSTANCE obtained through MapStruct's Mappers.getMapper.
 */
package com.cylatia.localserver.takeout.convert;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDetailDto;

import org.mapstruct.factory.Mappers;

public interface OrderDetailPromotionConvert {
    
    OrderDetailPromotionConvert INSTANCE = Mappers.getMapper(OrderDetailPromotionConvert.class);
    
    OrderDetailPromotion toOrderDetailPromotion(OrderDetail orderDetail);

    OrderDetailPromotion toOrderDetailPromotion(TakeoutOrderDetailDto takeoutOrderDetailDto);
}
