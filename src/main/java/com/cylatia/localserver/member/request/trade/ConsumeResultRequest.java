/*
 * Carries the card id, bill number and payment serial number used to sync a consumption result,
 * plus a rounding flag that defaults to false. checkParams requires the three identifiers and
 * ignores the flag.
 */
package com.cylatia.localserver.member.request.trade;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/**
 * @Comment 消费结果同步
 **/
@Setter
@ToString
@Getter
@EqualsAndHashCode(callSuper = false)
public class ConsumeResultRequest extends BaseRequest {
    /**会员卡Id*/
    private Long cardId;
    /**流水号*/
    private String billNo;
    /**支付流水号*/
    private String transPayNo;
    /**四舍五入标识*/
    private Boolean roundingFlag = Boolean.FALSE;

    @Override
    protected void checkParams() {
        // Zero and negative ids are rejected as well as null.
        if (cardId == null || cardId <= 0) {
            throw new BusinessException("0101010601");
        }
        // isEmpty rejects null and "" but lets a whitespace-only string such as " " through, as
        // does the transPayNo check below.
        if (StringUtils.isEmpty(billNo)) {
            throw new BusinessException("0101010102");
        }
        if (StringUtils.isEmpty(transPayNo)) {
            throw new BusinessException("0101010006");
        }
    }
}
