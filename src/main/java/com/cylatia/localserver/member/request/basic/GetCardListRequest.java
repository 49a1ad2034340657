/*
 * Carries a customer phone or card number for listing member cards; at least one of the two must
 * be non-blank.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description 会员卡列表入参
 */
@Data
public class GetCardListRequest extends BaseRequest{
    private String customerPhone;
    private String cardNo;
    private Integer isNeedCoupon = 0;

    @Override
    protected void checkParams() {
        // Either field alone is enough; the request fails only when both are blank.
        if (StringUtils.isBlank(customerPhone) && StringUtils.isBlank(cardNo)){
            throw new BusinessException("0101010600");
        }
        // Only the phone is trimmed; a padded card number goes on unchanged.
        if(StringUtils.isNotEmpty(customerPhone)){
            customerPhone = customerPhone.trim();
        }

    }
}
