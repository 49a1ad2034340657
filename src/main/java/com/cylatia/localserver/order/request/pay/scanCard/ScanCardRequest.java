/*
 * Adds a payment barcode to an online payment request and requires it to be present.
 */
package com.cylatia.localserver.order.request.pay.scanCard;

import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.request.pay.OnlinePayRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class ScanCardRequest extends OnlinePayRequest {

  /**
   * 支付条码
   */
  private String payCode;

  @Override
  public void checkParams() {
    // Parent checks run first, so their errors come before the barcode error 0101010907.
    super.checkParams();
    if (StringUtils.isBlank(payCode)) {
      throw new BusinessException("0101010907");
    }
  }
}
