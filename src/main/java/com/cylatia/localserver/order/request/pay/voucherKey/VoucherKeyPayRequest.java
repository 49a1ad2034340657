/*
 * Batch electronic-voucher payment request: a list of entries, each naming a payment subject code
 * and a count of voucher codes, validated after the parent's rounding checks.
 */
package com.cylatia.localserver.order.request.pay.voucherKey;

import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.order.request.pay.RoundingAmountRequest;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 批量电子券支付请求
 */
@Getter
@Setter
public class VoucherKeyPayRequest extends RoundingAmountRequest {
  private List<VoucherKeyPayInfo> subList;


  @Override
  public void checkParams() {
    super.checkParams();
    // A null or empty list fails with 0101010925 before any entry is examined.
    if (CollectionUtils.isEmpty(subList)) {
      throw new BusinessException("0101010925");
    }
    // Entries are checked in list order and the first bad one throws, so later entries go
    // unchecked; the paySubject object is not checked.
    subList.forEach(subject -> {
      if (StringUtils.isBlank(subject.getPaySubjectCode())) {
        throw new BusinessException("0101010901");
      }
      if (subject.getGiftItemCount() == null || subject.getGiftItemCount() < 1) {
        throw new BusinessException("0101010926");
      }
    });
  }


  /**
   * 业务处理实体
   */
  @Getter
  @Setter
  public static class VoucherKeyPayInfo {

    /**
     * 电子券消费码数量
     */
    private Integer giftItemCount;

    /**
     * 支付方式信息
     */
    private OrgPaySubject paySubject;

    /**
     * 支付方式
     */
    private String paySubjectCode;
  }

}
