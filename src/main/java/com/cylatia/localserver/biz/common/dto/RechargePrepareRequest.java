/*
 * Request to prepare a recharge that checks its own group id, org id and voucher code, throwing a
 * BusinessException with an error code when one is invalid.
 */
package com.cylatia.localserver.biz.common.dto;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class RechargePrepareRequest extends BaseRequest {
    private Long groupId;
    private Long orgId;
    private String voucherCode;

    @Override
    protected void checkParams() {
        // The checks run in order and stop at the first failure, so groupId 0 with a blank
        // voucherCode reports only 0101010016.
        if (groupId == null || groupId <= 0) {
            throw new BusinessException("0101010016");
        }
        if (orgId == null || orgId <= 0) {
            throw new BusinessException("0101010011");
        }
        // isBlank rejects null, empty and whitespace-only voucher codes.
        if (StringUtils.isBlank(voucherCode)) {
            throw new BusinessException("0101010921");
        }
    }
}
