/*
 * Buffet deposit refund request: a bill number plus one or more deposit entries, each naming a
 * deposit, a payment-method group and an optional refund amount. Validation requires the bill
 * number and a non-empty list, then rejects any entry whose given amount is zero or negative.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * @desc 自助餐押金退款请求
 */
@Getter
@Setter
public class RefundBuffetPledgeRequest extends BaseRequest {
    private String billNo;
    private List<PledgeInfo> pledgeList;
    private String remark;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(billNo)){
            throw new BusinessException("0101010102");
        }
        if (CollectionUtils.isEmpty(pledgeList)){
            throw new BusinessException("0101010905");
        }
        for (PledgeInfo pledgeInfo : pledgeList) {
            // A null amount is allowed and only a supplied amount is tested, so 0.01 passes while
            // 0 or -5 throws.
            if (pledgeInfo.getRefundAmount()!=null && pledgeInfo.getRefundAmount().compareTo(BigDecimal.ZERO)<=0){
                throw new BusinessException("0101010900");
            }
        }
    }

    @Getter
    @Setter
    public static class PledgeInfo {
        /**
         * 押金ID
         */
        private Long cashPledgeId;
        /**
         * 支付方式分组
         */
        private String paySubjectGroupCode;
        /**
         * 退款金额(可不传，传入时须大于0)
         */
        private BigDecimal refundAmount;
    }
}
