/*
 * Request to refund a whole order, requiring a bill number, a refund reason and a goods refund
 * type.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class WholeOrderRefundRequest extends BaseRequest {
    private String billNo;
    private String refundReason;
    private Integer refundGoodsType;

    @Override
    protected void checkParams() {
        // The checks run in field order and stop at the first failure, so a request missing both
        // reason and type reports only the reason code.
        if (StringUtils.isBlank(billNo)){
            throw new BusinessException("0101010102");
        }
        if (StringUtils.isBlank(refundReason)){
            throw new BusinessException("0101012000");
        }
        if (Objects.isNull(refundGoodsType)){
            throw new BusinessException("0101012001");
        }
    }
}
