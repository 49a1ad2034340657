/*
 * Narrows the current coupons to those sent by the order's organisation. Returns true to skip rule
 * calculation when none match, or false after rewriting the coupon state.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator;

import cn.hutool.core.collection.CollUtil;

import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * description: 跟随机构劵处理器<p>
 * ClassName: ValidFollowOrgOperator
 */
public class ValidFollowOrgOperator extends BaseOperator {


	@Override
	public Object executeInner(Object[] objects) {
		CalrData calrData = (CalrData) objects[0];
		//订单所属机构id
		final Long orgId = calrData.getPromotionCalrBo().getOrder().getOrgId();
		//当前命中库存的券
		final List<CouponBo> coupons = calrData.getCurrent().getCoupons();
		//筛选出需要扣库存的券
		List<CouponBo> realHitCoupons = coupons.stream().filter(coupon -> Objects.nonNull(coupon.getSendOrgId()) && coupon.getSendOrgId().equals(orgId)).collect(Collectors.toList());
		//如果需要扣库存的券为空，表示没有跟随机构券，跳过规则计算
		if(CollUtil.isEmpty(realHitCoupons)){
			return true;
		}
		//尚无无效优惠券时，才把非订单所属机构的券置为无效优惠券
		if(CollUtil.isEmpty(calrData.getCurrent().getInvalidCoupons())){
			// This filter runs on the original coupon list, so it must run before setCoupons
			// replaces that list with the matching subset. Coupons with a null sender also count
			// as invalid here.
			List<CouponBo> couponInvalid = coupons.stream().filter(coupon -> Objects.isNull(coupon.getSendOrgId()) || !coupon.getSendOrgId().equals(orgId)).collect(Collectors.toList());
			calrData.getCurrent().setInvalidCoupons(couponInvalid);
		}
		//重新设置优惠券为实际所属机构
		calrData.getCurrent().setCoupons(realHitCoupons);
		return false;
	}
}
