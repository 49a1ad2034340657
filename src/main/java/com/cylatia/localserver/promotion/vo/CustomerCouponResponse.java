/*
 * Carries two lists of GetPromotionResponse option entries, and Lombok @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.cylatia.localserver.promotion.vo;

import lombok.Data;

import java.util.List;

/**
 * 顾客优惠券
 */
@Data
public class CustomerCouponResponse {

    private List<GetPromotionResponse.OptionPromotion> optionList;

    private List<GetPromotionResponse.OptionPromotion> disableList;

}
