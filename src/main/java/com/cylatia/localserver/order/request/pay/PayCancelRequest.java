/*
 * Validates a payment cancellation or refund request. checkParams requires a bill number and then
 * some way to identify what is cancelled: a payId, both pay-subject codes, or a promotionId. For
 * the scan/card payment group it also needs a payId and a positive partialRefundAmount.
 * detailList, cashPledgeId and goodsBatchNo are carried without checks.
 */
package com.cylatia.localserver.order.request.pay;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class PayCancelRequest extends BaseRequest {

    /**
     * 单据号
     */
    private String billNo;
    /**
     * 支付ID，与支付组别编号、支付方式编号及营销活动ID至少上送其一
     */
    private Long payId;
    /**
     * 支付组别编号
     */
    private String paySubjectGroupCode;
    /**
     * 支付方式编号
     */
    private String paySubjectCode;
    /**
     * 营销活动ID
     */
    private Long promotionId;
    /**
     * 每项商品的退款数量
     */
    private List<GoodsDetail> detailList;
    /**
     * 部分退款的金额
     */
    private BigDecimal partialRefundAmount;
    /**
     * 抵用券ID
     */
    private Long cashPledgeId;
    /**
     * 退菜的商品批次号
     */
    private Integer goodsBatchNo;

    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(this.billNo)) {
            throw new BusinessException("0101010102");
        }
        // With payId present this block is skipped. Without it, the request passes if both codes
        // are non-blank or promotionId is set; for example, only paySubjectCode with no
        // promotionId fails with 0101010905.
        if (payId == null) {
            // 支付款项及促销都为空
            if ((StringUtils.isBlank(this.paySubjectGroupCode) || StringUtils.isBlank(this.paySubjectCode)) &&
                null == this.promotionId) {
                throw new BusinessException("0101010905");
            }
        }

        // 在线支付款项时，支付id不得为空,退款金额也不得为空或小于等于0
        if (PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode().equals(this.paySubjectGroupCode)) {
            if (this.payId == null) {
                throw new BusinessException("0101010905");
            }
            // compareTo ignores scale, so 0.00 counts as zero and is rejected while 0.01 passes; a
            // null amount is caught before the comparison.
            if (this.partialRefundAmount == null || this.partialRefundAmount.compareTo(BigDecimal.ZERO) <= 0) {
                throw new BusinessException("0101010956");
            }
        }
    }
}
