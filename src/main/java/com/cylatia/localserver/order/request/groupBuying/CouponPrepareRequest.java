/*
 * Validates a group-buying voucher pre-verification request before it is processed. checkParams
 * rejects a missing or non-positive group ID or merchant ID, a blank voucher code, and any
 * pre-verification flag other than 0 or 1, each with its own BusinessException code. It then hands
 * off to the base class's group-buying checks.
 */
package com.cylatia.localserver.order.request.groupBuying;

import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * 团购凭证预验证请求
 */
@Data
public class CouponPrepareRequest extends BaseRequest {

    /**
     * 团购活动ID
     */
    private Long groupId;
    /**
     * 商户号
     */
    private Long orgId;
    /**
     * 单据号
     */
    private String billNo;
    /**
     * 团购凭证
     */
    private String voucherCode;
    /**
     * 是否预验证，只允许 0 或 1
     */
    private Integer isPreVerification;
    /**
     * 单据业务类型，默认餐饮单
     */
    private Integer bizType = BizTypeEnum.MEAL.getCode();


    @Override
    protected void checkParams() {
        if (groupId == null || groupId <= 0) {
            throw new BusinessException("0101010016");

        }
        if (orgId == null || orgId <= 0) {
            throw new BusinessException("0101010011");
        }
        // The bill number is required only while bizType equals the meal code, which is also the
        // field's default; setting another business type lets a blank billNo through.
        if (BizTypeEnum.MEAL.getCode().equals(bizType)) {
            if (StringUtils.isBlank(billNo)) {
                throw new BusinessException("0101010102");
            }
        }
        if (StringUtils.isBlank(voucherCode)) {
            throw new BusinessException("0101010921");
        }
        // The null test comes first in the same condition, so the unboxing comparisons after it
        // cannot throw; a value such as 2 fails with 0101010932.
        if (isPreVerification == null || (isPreVerification != 0 && isPreVerification != 1)) {
            throw new BusinessException("0101010932");
        }

        // Called only after every field check above has passed, so the base-class group-buying
        // checks see requests whose own fields are already valid.
        super.extraCheckForGroupBuying();

    }
}
