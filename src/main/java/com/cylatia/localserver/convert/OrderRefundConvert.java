/*
 * Declares the mapping of one refund goods line of a food refund request onto an existing
 * OrderRefundGoodsDTO; INSTANCE resolves the implementation through MapStruct's Mappers.
 */
package com.cylatia.localserver.convert;

import com.cylatia.localserver.dto.OrderRefundGoodsDTO;
import com.cylatia.localserver.order.request.RefundFoodRequest;

import org.mapstruct.factory.Mappers;

public interface OrderRefundConvert {
  OrderRefundConvert INSTANCE = Mappers.getMapper(OrderRefundConvert.class);

  void updateDTO(RefundFoodRequest.RefundGoodsDetail refundGoodsDetail, OrderRefundGoodsDTO orderRefundGoodsDTO);
}
