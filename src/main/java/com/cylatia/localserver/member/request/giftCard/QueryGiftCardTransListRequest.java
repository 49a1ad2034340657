/*
 * Requests a page of a gift card's transactions within a time window. The group and organization
 * ids are taken from BizBaseUtil at construction.
 */
package com.cylatia.localserver.member.request.giftCard;

import com.cylatia.localserver.biz.common.request.PageRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QueryGiftCardTransListRequest extends PageRequest {

    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
    /**
     * Neither the card number nor the transaction type list is validated, so either may be null.
     */
    private String couponNo;

    private Long transStartTime;

    private Long transEndTime;

    private List<Integer> transTypeList;

    @Override
    protected void checkParams() {
        // Zero is treated the same as null. Both bounds share one error code, and the two are not
        // compared with each other.
        if (this.transStartTime == null || this.transStartTime == 0) {
            throw new BusinessException("0101010044");
        }
        if (this.transEndTime == null || this.transEndTime == 0) {
            throw new BusinessException("0101010044");
        }
    }

}
