package com.cylatia.localserver.dto;

import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 组合商品优惠金额
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CombineDiscountAmountDTO {

    /**
     * combine_detail_id 组合id
     */
    private Long combineDetailId;


    /**
     * 组合优惠总金额
     */
    private BigDecimal totalDiscountAmount;


    /**
     * 组合商品小记金额最高的detail
     */
    private Long maxAmountDetailId;


    /**
     * 组合商品总金额
     */
    private BigDecimal totalDetailAmount;
}
