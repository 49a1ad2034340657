/*
 * Extends PayRequest with a rounding switch and amount that default to off and zero, so a request
 * that never sets them carries no rounding.
 */
package com.cylatia.localserver.order.request.pay;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;

/**
 * 凑单金额参数
 */
@Getter
@Setter
public abstract class RoundingAmountRequest extends PayRequest {

    /**
     * 凑单金额计算开关，false-关闭；true-开启
     */
    private Boolean roundingFlag = Boolean.FALSE;
    /**
     * 计算出的凑单金额
     */
    private BigDecimal roundingAmount = BigDecimal.ZERO;

    @Override
    protected void checkParams() {

        // Adds no checks of its own; roundingFlag and roundingAmount are not validated here.
        super.checkParams();
    }
}
