/*
 * Validates a payment retry, which must name both the bill and the specific payment. A blank
 * billNo fails with 0101010102, and a null payId fails with 0101010905, the same code the cancel
 * and refund requests use for a missing payment identifier.
 */
package com.cylatia.localserver.order.request.pay;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class PayRetryRequest extends BaseRequest {

    private String billNo;
    private Long payId;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(this.billNo)) {
            throw new BusinessException("0101010102");
        }
        if (this.payId == null) {
            throw new BusinessException("0101010905");
        }
    }
}
