/*
 * A request to cancel a voucher by its certificate number within a group and store, validated by
 * checkParams.
 */
package com.cylatia.localserver.order.request.groupBuying;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

@Data
public class CouponCancelRequest extends BaseRequest {
    /**
     * 集团id
     */
    private Long groupId;

    /**
     * 店铺id
     */
    private Long orgId;

    /**
     * 核销码
     */
    private String certificateNo;

    @Override
    protected void checkParams() {
        // A null, zero or negative id fails with its own error code, and the group id is checked
        // before the store id.
        if (this.groupId == null || this.groupId <= 0) {
            throw new BusinessException("0101010016");
        }

        if (this.orgId == null || this.orgId <= 0) {
            throw new BusinessException("0101010011");
        }
    }
}
