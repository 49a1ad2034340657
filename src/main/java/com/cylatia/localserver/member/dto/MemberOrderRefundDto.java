package com.cylatia.localserver.member.dto;

import com.cylatia.kaci.base.domain.BaseDto;

import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

/**
 * <p>
 * 功能说明：会员线下退款DTO
 * </p>
 *
 */

@Data
public class MemberOrderRefundDto extends BaseDto {

    /**
     * 集团id
     */
    @NotNull(message = "集团id不能为空")
    private Long groupId;

    /**
     * 门店组织id
     */
    @NotNull(message = "门店id不能为空")
    private Long orgId;

    /**
     * 门店编码
     */
    private String orgCode;

    /**
     * 门店名称
     */
    private String orgName;

    /**
     * 订单编码
     */
    private String orderNo;

    /**
     * 会员姓名
     */
    private String memberName;

    /**
     * 卡号
     */
    private String cardNo;

    /**
     * 卡id
     */
    private Long cardId;

    /**
     * 会员id
     */
    private String customerId;

    /**
     * 正向订单
     */
    @NotBlank(message = "正向订单不能为空")
    private String relationOrderNo;

    /**
     * 支付记录
     */
    @NotNull(message = "支付记录不能为空")
    private List<OrderPayDto> payEntityList;

    /**
     * 订单总金额
     */
    private BigDecimal orderTotalAmount = BigDecimal.ZERO;

    /**
     * 实收金额
     */
    private BigDecimal actualReceiptAmount = BigDecimal.ZERO;

    /**
     * 折扣金额
     */
    private BigDecimal orderDiscountAmount = BigDecimal.ZERO;

}
