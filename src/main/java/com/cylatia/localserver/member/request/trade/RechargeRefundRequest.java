/*
 * Holds a stored-value recharge refund request and requires the card id, transaction id and
 * transaction order number, leaving remark and pay subject code optional.
 */
package com.cylatia.localserver.member.request.trade;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * @ClassName: RechargeRefundRequest
 * @Description: 储值充值退款
 */
@Data
public class RechargeRefundRequest extends BaseRequest {
    private Long cardId;
    private Long transId;
    private String transOrderNo;
    private String remark;
    private String paySubjectCode;

    @Override
    protected void checkParams() {
        if (ObjectUtils.anyNull(cardId, transId)) {
            // 卡ID或交易ID不能为空
            throw new BusinessException("0101010003", "卡ID或交易ID不能为空");
        }
        // isEmpty rejects only null or "", so an order number of spaces passes here, unlike an
        // isBlank check.
        if (StringUtils.isEmpty(transOrderNo)) {
            // 交易订单号不能为空
            throw new BusinessException("0101010123", "交易订单号不能为空");
        }
    }
}
