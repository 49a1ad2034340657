/*
 * Names one order line by order number and detail ID for a dish promotion lookup; both are
 * required.
 */
package com.cylatia.localserver.order.request.promotion;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * 菜品优惠详情请求参数
 */
@Getter
@Setter
public class GetOrderDetailPromotionRequest extends BaseRequest {

  /**
   * 订单号
   */
  private String orderNo;
  /**
   * 订单明细ID
   */
  private Long detailId;

  /**
   * Does not call the parent check; the order number is tested first, so a request missing both
   * fails with 0101010123.
   */
  @Override
  protected void checkParams() {
    if (StringUtils.isBlank(orderNo)) {
      throw new BusinessException("0101010123");
    }
    if (detailId == null) {
      throw new BusinessException("0101010108");
    }
  }
}
