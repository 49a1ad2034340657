/*
 * Holds a stored-value payment query keyed by order number, with optional refund and transaction
 * serial numbers.
 */
package com.cylatia.localserver.member.request.trade;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * @ClassName: RechargePayQueryRequest
 * @Description: 储值支付查询请求体
 */
@Data
public class RechargePayQueryRequest extends BaseRequest {
    // 退款操作流水号
    private String refundNo;
    // 储值交易流水号
    private String transSn;
    // 储值订单号
    private String orderNo;

    @Override
    protected void checkParams() {
        // Only orderNo is required: null, empty or whitespace-only values throw, while refundNo
        // and transSn may stay null.
        if (StringUtils.isBlank(orderNo)) {
            throw new BusinessException("0101010625");
        }
    }
}
