/*
 * Declares the mapper that turns OrderSale rows into OrderUnCheckoutTipsResponse items, reusing
 * ConvertMapper's conversion methods with OrderSale as source and the response as target.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.order.vo.OrderUnCheckoutTipsResponse;

import org.mapstruct.factory.Mappers;

/**
 * <p>@title OrderUnCheckoutTipsConvert</p>
 * <p>@description 订单未结账提示转换器</p>
 *
 */
public interface OrderUnCheckoutTipsConvert extends ConvertMapper<OrderSale, OrderUnCheckoutTipsResponse> {

    OrderUnCheckoutTipsConvert INSTANCE = Mappers.getMapper(OrderUnCheckoutTipsConvert.class);
}
