/*
 * Validates an order revocation request by requiring a non-blank bill number.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * 撤单
 */
@Getter
@Setter
public class RevokeOrderRequest extends BaseRequest {

    /**
     * 账单号
     */
    private String billNo;

    /**
     * This override widens access to public, so code outside the class hierarchy can run the check
     * directly.
     */
    @Override
    public void checkParams() {
        if (StringUtils.isBlank(billNo)) {
            throw new BusinessException("0101010102");
        }
    }
}
