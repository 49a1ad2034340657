/*
 * Carries the merchant order number for a supplementary-order request and rejects it when blank.
 */
package com.cylatia.localserver.order.request.pay.supplement;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * 补单请求参数
 */
@Getter
@Setter
public class SupplementRequest extends BaseRequest {

  /**
   * 商户订单号
   */
  private String billNo;

  /**
   * Does not call the parent check; null, empty or whitespace-only bill numbers all fail with
   * 0101010102.
   */
  @Override
  protected void checkParams() {
    if (StringUtils.isBlank(billNo)) {
      throw new BusinessException("0101010102");
    }
  }
}
