/*
 * Validates a payment completion request, which carries only a bill number. checkParams rejects a
 * null, empty or whitespace-only billNo with error 0101010102.
 */
package com.cylatia.localserver.order.request.pay;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class PayCompleteRequest extends BaseRequest {

    /**
     * 单据号
     */
    private String billNo;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(this.billNo)) {
            throw new BusinessException("0101010102");
        }
    }
}
