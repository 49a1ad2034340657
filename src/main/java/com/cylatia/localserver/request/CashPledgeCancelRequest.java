/*
 * Holds the input for refunding a cash pledge, with Lombok-generated accessors; checkParams
 * requires the pledge id, the pledge goods code and a positive refund amount, in that order.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;
import org.apache.commons.lang3.StringUtils;

@Data
@ToString
public class CashPledgeCancelRequest extends BaseRequest {

    /**
     * 押金id
     */
    private Long cashPledgeId;

    /**
     * 使用的押金商品
     */
    private String paySubjectGroupCode;

    /**
     * 退款金额
     */
    private BigDecimal refundAmount;

    /**
     * 关联的订单号
     */
    private String useBillNo;

    /**
     * 支付id
     */
    private Long payId;

    /**
     * 退款id
     */
    private Long refundPayId;

    /**
     * 退款原因
     */
    private String remark;


    @Override
    protected void checkParams() {
        if (cashPledgeId == null) {
            throw new BusinessException("0101012103");
        }
        if (StringUtils.isBlank(paySubjectGroupCode)) {
            throw new BusinessException("0101010901");
        }
        // Zero is rejected as well as null, and compareTo ignores scale, so 0.00 fails while 0.01
        // passes; payId, refundPayId, useBillNo and remark are not checked.
        if (refundAmount == null || refundAmount.compareTo(BigDecimal.ZERO) <= 0) {
            throw new BusinessException("0101010900");
        }
    }
}
