/*
 * Refund request for a quantity of one SKU on a bill, with a reason and the operator; checkParams
 * checks the fields in declaration order and throws a BusinessException with a distinct code at
 * the first failure.
 */
package com.cylatia.localserver.order.request.dcq;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;

@Setter
@Getter
public class DcqRefundRequest extends BaseRequest {

    private String billNo;

    private Long skuId;

    private BigDecimal refundNum;

    private String refundReason;

    private String refundBy;

    /**
     * Defaults to 1 and is not checked, so a null set by a caller still passes checkParams.
     */
    private Integer refundGoodsType = 1;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(billNo)) {
            throw new BusinessException("0101010102");
        }
        if (skuId == null) {
            throw new BusinessException("0101010114");
        }
        // Only a strictly positive refund quantity passes.
        if (refundNum == null || refundNum.compareTo(BigDecimal.ZERO) <= 0) {
            throw new BusinessException("0101010116");
        }
        if (StringUtils.isBlank(refundReason)) {
            throw new BusinessException("0101011000");
        }
        if (StringUtils.isBlank(refundBy)) {
            throw new BusinessException("0101010120");
        }
    }
}
