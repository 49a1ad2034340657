/*
 * Holds the shared fields of a card-coupon consumption request. It rejects the request with a
 * business error when the bill number is blank, an amount is missing or negative, or the
 * transaction amount has more than two decimal places.
 */
package com.cylatia.localserver.member.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description 卡券消费请求基础信息
 */
@Data
public class BaseCardConsumeRequest extends BaseRequest {

   /**
    * Set from the current organization info each time an instance is created, so getOrgInfo must
    * return non-null then.
    */
   private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
   private String billNo;
   private Boolean roundingFlag = Boolean.FALSE;
   private BigDecimal roundingAmount = BigDecimal.ZERO;
   private BigDecimal unpaidAmount;
   private BigDecimal transAmount;

   @Override
   protected void checkParams() {
       if (StringUtils.isBlank(billNo)) {
           throw new BusinessException("0101010102");
       }
       // Zero passes; only null or below-zero values are rejected.
       if (unpaidAmount == null || unpaidAmount.compareTo(BigDecimal.ZERO) < 0) {
           throw new BusinessException("0101010613");
       }
       if (transAmount == null || transAmount.compareTo(BigDecimal.ZERO) < 0) {
           throw new BusinessException("0101010603");
       }
       // The null check has already run, so the amount is present; 12.50 (scale 2) passes, while
       // 12.500 (scale 3) fails even though the value is equal.
       validateScale(transAmount,"transAmount");
   }

    // 金额最多两位小数
    private void validateScale(BigDecimal amount, String fieldName) {
        if (amount != null && amount.scale() > 2) {
            // The field name fills the message placeholder, and the same code travels with the
            // resolved text.
            String message = MessagesProperties.getMessage("0101010948", new Object[]{fieldName});
            throw new BusinessException("0101010948", message);
       }
    }

}
