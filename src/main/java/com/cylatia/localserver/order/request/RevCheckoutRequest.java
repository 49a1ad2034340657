/*
 * Validates a request to reverse a table checkout: checkParams requires a non-blank bill number
 * and a non-blank reversal reason, each with its own error code.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * 撤台
 */
@Getter
@Setter
public class RevCheckoutRequest extends BaseRequest {
    /**
     * 账单号
     */
    private String billNo;

    /**
     * 订单撤台原因
     */
    private String revCheckoutReason;

    @Override
    protected void checkParams() {
        // This is checked before the reason, so a request missing both reports the bill number
        // error.
        if (StringUtils.isBlank(this.billNo)) {
            throw new BusinessException("0101010102");
        }
        if (StringUtils.isBlank(this.revCheckoutReason)) {
            throw new BusinessException("0101010914");
        }
    }
}
