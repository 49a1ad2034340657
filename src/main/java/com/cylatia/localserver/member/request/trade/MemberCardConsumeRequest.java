/*
 * Extends the base card-consume request with a card id, points to deduct, a validation type and a
 * check code. checkParams runs the inherited checks first and then the rules for these fields.
 */
package com.cylatia.localserver.member.request.trade;

import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.member.request.BaseCardConsumeRequest;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.StringUtils;

/**
 * @Comment 卡扣减
 **/
@Setter
@ToString
@Getter
@EqualsAndHashCode(callSuper = false)
public class MemberCardConsumeRequest extends BaseCardConsumeRequest {
    /**会员卡Id*/
    private Long cardId;
    /**扣减点数*/
    private BigDecimal transPoint;
    /**验证类型，取值 0~3，为 2 时不需要验证码*/
    private Integer validateType;
    /**验证码*/
    private String checkCode;
    /**查询条件类型*/
    private Integer searchKeyType;


    @Override
    protected void checkParams() {
        // Runs first, so any error from the superclass is raised before the rules below.
        super.checkParams();
        if (cardId == null || cardId <= 0) {
            throw new BusinessException("0101010601");
        }
        if (transPoint == null || transPoint.compareTo(BigDecimal.ZERO) < 0) {
            throw new BusinessException("0101010604");
        }
        // Rejects only when both values are zero. For example, amount 0 with 5 points passes, and
        // compareTo treats 0.00 as equal to 0.
        if (super.getTransAmount().compareTo(BigDecimal.ZERO) == 0 && transPoint.compareTo(BigDecimal.ZERO) == 0) {
            throw new BusinessException("0101010900");
        }
        // Only the values 0, 1, 2 and 3 are allowed, and null is rejected.
        Set<Integer> set = Arrays.stream(new Integer[]{0, 1, 2, 3}).collect(Collectors.toSet());
        if (validateType == null || !set.contains(validateType)) {
            throw new BusinessException("0101010605");
        }
        // A check code is required for types 0, 1 and 3, and "" counts as missing.
        if (validateType != 2 && StringUtils.isEmpty(checkCode)) {
            throw new BusinessException("0101010606");
        }
    }
}
