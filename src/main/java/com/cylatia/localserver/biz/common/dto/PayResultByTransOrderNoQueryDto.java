/*
 * Looks up a payment result by its transaction order number, which must be non-null and non-empty,
 * with an optional card id.
 */
package com.cylatia.localserver.biz.common.dto;

import javax.validation.constraints.NotEmpty;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality ignores the BaseDto fields.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class PayResultByTransOrderNoQueryDto extends BaseDto {


    /**
     * 会员卡id
     */
    private Long cardId;

    /**
     * 交易单号
     */
    @NotEmpty(message = "交易单号不能为空")
    private String transOrderNo;


}
