/*
 * Adds a card number and password to the shared card consumption request, and extends the parent's
 * checks with a required card number and a non-zero amount.
 */
package com.cylatia.localserver.member.request.giftCard;

import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.member.request.BaseCardConsumeRequest;

import java.math.BigDecimal;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class GiftCardConsumeRequest extends BaseCardConsumeRequest {

    /**
     * 卡号
     */
    private String couponNo;

    /**
     * 卡密码
     */
    private String cardPwd;

    @Override
    protected void checkParams() {
        // The parent's checks run first, so an exception there stops the checks below.
        super.checkParams();
        //卡号非空验证
        if (StringUtils.isBlank(couponNo)) {
            throw new BusinessException("0101010629");
        }
        // compareTo ignores scale, so both 0 and 0.00 are rejected here.
        if (super.getTransAmount().compareTo(BigDecimal.ZERO) == 0) {
            throw new BusinessException("0101010900");
        }
    }

}
