/*
 * Base for offline payment requests, carrying the password-free login name and password, the
 * amount and the subject code; its checks run after the parent's.
 */
package com.cylatia.localserver.order.request.pay.offline;

import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.request.pay.RoundingAmountRequest;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * 线下支付请求参数基本类
 */
@Getter
@Setter
public class OfflinePayRequest extends RoundingAmountRequest {

  /**
   * 免密支付登录名
   */
  private String authLoginName;
  /**
   * 免密支付密码
   */
  private String authLoginPwd;
  /**
   * 支付金额 单位：元
   */
  private BigDecimal payAmount;

  /**
   * 自定义支付方式对应的系统编码
   */
  private String paySubjectCode;


  /**
   * Parent checks run first; then the subject code must be non-blank and the amount strictly above
   * zero, so 0.00 or -5 both fail with 0101010900.
   */
  @Override
  protected void checkParams() {
    super.checkParams();
    if (StringUtils.isBlank(paySubjectCode)) {
      throw new BusinessException("0101010901");
    }
    if (payAmount == null || payAmount.compareTo(BigDecimal.ZERO) <= 0) {
      throw new BusinessException("0101010900");
    }

  }
}
