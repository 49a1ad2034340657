/*
 * Implements the refund goods mapping by copying quantity, goods type and the two relation ids
 * from the request line when each is non-null, leaving every other DTO field alone.
 */
package com.cylatia.localserver.convert;

import com.cylatia.localserver.dto.OrderRefundGoodsDTO;
import com.cylatia.localserver.order.request.RefundFoodRequest;

public class OrderRefundConvertImpl
  implements OrderRefundConvert
{
  /**
   * A null detail is a no-op; a non-null detail needs a non-null target DTO.
   */
  public void updateDTO(RefundFoodRequest.RefundGoodsDetail refundGoodsDetail, OrderRefundGoodsDTO orderRefundGoodsDTO) {
    if (refundGoodsDetail == null) {
      return;
    }
    if (refundGoodsDetail.getRefundGoodsNum() != null) {
      orderRefundGoodsDTO.setRefundGoodsNum(refundGoodsDetail.getRefundGoodsNum());
    }
    if (refundGoodsDetail.getGoodsType() != null) {
      orderRefundGoodsDTO.setGoodsType(refundGoodsDetail.getGoodsType());
    }
    if (refundGoodsDetail.getRelationDetailId() != null) {
      orderRefundGoodsDTO.setRelationDetailId(refundGoodsDetail.getRelationDetailId());
    }
    if (refundGoodsDetail.getRelationGoodsDetailId() != null)
      orderRefundGoodsDTO.setRelationGoodsDetailId(refundGoodsDetail.getRelationGoodsDetailId()); 
  }
}
