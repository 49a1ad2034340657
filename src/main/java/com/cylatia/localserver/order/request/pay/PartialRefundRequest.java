/*
 * Validates a partial refund request. A bill number and both pay-subject codes are required, and a
 * payId is also required when the pay-subject group is the scan/card payment category.
 */
package com.cylatia.localserver.order.request.pay;

import com.alibaba.excel.util.StringUtils;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PartialRefundRequest extends BaseRequest {
    /**
     * 单据号，必填
     */
    private String billNo;
    /***
     * 支付ID，在线支付款项时必填
     */
    private Long payId;
    /**
     * 支付组别编号,必填
     */
    private String paySubjectGroupCode;
    /**
     * 支付方式编号,必填
     */
    private String paySubjectCode;


    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(this.billNo)) {
            throw new BusinessException("0101010102");
        }
        if (StringUtils.isBlank(this.paySubjectGroupCode) || StringUtils.isBlank(this.paySubjectCode)) {
            throw new BusinessException("0101010901");
        }
        // 在线支付款项时，支付id不得为空
        if (PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode().equalsIgnoreCase(paySubjectGroupCode)) {
            if (this.payId == null) {
                throw new BusinessException("0101010905");
            }
        }

    }
}
