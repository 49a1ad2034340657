/*
 * Carries a search key and bill number for looking up member info with coupons. Validation checks
 * the key first, trims it, then checks the bill number, so a blank key fails before a missing
 * bill.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.enums.promotion.ExecuteSourceEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * @Description 查询会员信息及优惠券入参
 */
@Data
public class GetMemberInfoWithCouponRequest  extends BaseRequest {
    private Long orgId;
    private String billNo;
    private String searchKey;
    private Integer searchType = 2;
    /**
     * Defaults to the checkout source when the caller sets none.
     */
    private ExecuteSourceEnum executeSource = ExecuteSourceEnum.CHECKOUT;
    private Integer isMerge = 0;
    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(searchKey)){
            throw new BusinessException("0101010600");
        }
        if(StringUtils.isNotEmpty(searchKey)){
            searchKey = searchKey.trim();
        }
        // isEmpty, unlike isBlank above, lets a whitespace-only bill number such as " " pass.
        if (StringUtils.isEmpty(billNo)) {
            throw new BusinessException("0101010102");
        }
    }
}
