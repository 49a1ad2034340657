/*
 * Holds a card payment request and rejects it when the pay subject group code or pay code is
 * blank; the ids, order number and amount are left unchecked.
 */
package com.cylatia.localserver.member.request.trade;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class OpenCardPayRequest extends BaseRequest {
    private Long cardId;
    private Long cardSchemeId;
    private String paySubjectGroupCode;
    private String payCode;
    private String orderNo;
    private BigDecimal totalAmount;
    private Integer memberOrderType;
    @Override
    protected void checkParams() {
        // Checked before payCode, so a request lacking both fails with this code.
        if (StringUtils.isBlank(paySubjectGroupCode)) {
            throw new BusinessException("0101010901");
        }
        if (StringUtils.isBlank(payCode)) {
            throw new BusinessException("0101010907");
        }
    }
}
