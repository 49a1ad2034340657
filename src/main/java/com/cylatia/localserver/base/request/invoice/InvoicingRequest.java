/*
 * Holds an invoicing amount, with Lombok generating the accessors, and rejects any amount that is
 * not strictly positive.
 */
package com.cylatia.localserver.base.request.invoice;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;
import java.util.Objects;

import lombok.Data;

@Data
public class InvoicingRequest extends BaseRequest {
    /**
     * 开票金额
     */
    private BigDecimal invoiceAmount;
    
    
    @Override
    protected void checkParams() {
        // Null is tested first so compareTo never sees null; ZERO.compareTo(amount) >= 0 means
        // amount <= 0, so 0.00 and -5 fail while 0.01 passes.
        if (Objects.isNull(this.invoiceAmount) || BigDecimal.ZERO.compareTo(this.invoiceAmount) >= 0) {
            throw new BusinessException("0101012020");
        }
    }
}
