/*
 * Validates a cash payment: a blank bill number, payment subject group code or payment subject
 * code, or a missing amount, is rejected with a business error code.
 */
package com.cylatia.localserver.order.request.pay.offline;

import com.cylatia.localserver.common.exception.BusinessException;

import org.apache.commons.lang3.StringUtils;

/**
 * 现金支付请求参数
 */
public class CashPayRequest extends OfflinePayRequest {
  /**
   * Does not call the parent check, so a zero or negative amount passes here.
   */
  @Override
  protected void checkParams() {
    if (StringUtils.isBlank(super.getBillNo())) {
      throw new BusinessException("0101010102");
    }
    if (StringUtils.isBlank(super.getPaySubjectGroupCode())) {
      throw new BusinessException("0101010901");
    }
    if (StringUtils.isBlank(super.getPaySubjectCode())) {
      throw new BusinessException("0101010901");
    }
    if (super.getPayAmount() == null) {
      throw new BusinessException("0101010900");
    }
  }
}
