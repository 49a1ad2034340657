/*
 * Holds the key for looking up a single gift card. Organization fields default from BizBaseUtil at
 * construction, the gift type defaults to 2100 and the channel defaults to the string "1". Only
 * the card number is required.
 */
package com.cylatia.localserver.member.request.giftCard;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class QueryGiftCardInfoRequest extends BaseRequest {

    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    private Long brandId = BizBaseUtil.getOrgInfo().getBrandId();
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
    private String orgName = BizBaseUtil.getOrgInfo().getOrgName();
    private String orgPath = BizBaseUtil.getOrgInfo().getPath();

    private Integer giftType = 2100;
    //渠道
    private String channel = "1";
    //卡号
    private String couponNo;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(couponNo)) {
            // This reuses the error code for an incomplete card in the batch sales request, not
            // the code used by the coupon detail and consume requests.
            throw new BusinessException("0101010631");
        }
    }
}
