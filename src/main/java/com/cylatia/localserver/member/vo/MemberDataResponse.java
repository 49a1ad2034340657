/*
 * Bundles a member's customer profile with their cards, benefit cards and coupons. Coupons are
 * held three ways: the raw coupon list, a merged display list and an unavailable display list.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.localserver.biz.common.bean.promotion.CustomerCoupon;
import com.cylatia.localserver.biz.common.bean.promotion.DisplayCoupon;
import com.cylatia.localserver.biz.common.vo.BenefitCardVo;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import lombok.Data;

import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field.
 */
@Data
public class MemberDataResponse {
    private CustomerInfoVo customer;
    private List<CardInfoVo> list;
    private List<BenefitCardVo> benefits;
    /**
     * 券列表
     */
    private List<CustomerCoupon> couponList;
    /**
     * 合并后的
     */
    private List<DisplayCoupon> mergedList;

    /**
     * 不可用列表
     */
    private List<DisplayCoupon> disableList;
}
