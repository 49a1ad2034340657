/*
 * Carries the bill number, table code and terminal-check flag for a card-balance scan payment;
 * only the bill number is checked.
 */
package com.cylatia.localserver.order.request.pay.scanCard;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * 扫卡余额请求参数
 */
@Getter
@Setter
public class CsbPayRequest extends BaseRequest {


  //=============================================请求需要的数据入参======================================

  /**
   * 开台单号
   */
  private String billNo;

  /**
   * 桌号
   */
  private String tableCode;

  /**
   * 是否校验终端 默认否
   */
  private Integer isCheckTerminal = YesNoEnum.NO.getCode();

  /**
   * Does not call the parent check; a null or blank bill number fails with 0101010102, while the
   * table code and the flag may stay empty.
   */
  @Override
  protected void checkParams() {
    if (StringUtils.isBlank(billNo)) {
      throw new BusinessException("0101010102");
    }
  }
}
