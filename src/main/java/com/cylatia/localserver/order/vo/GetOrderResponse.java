/*
 * Bundles one order's goods details, settlement deductions and promotion list for a single
 * response; Lombok generates getters and setters, and each field stays null until set.
 */
package com.cylatia.localserver.order.vo;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.OrderSettle;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import lombok.Getter;
import lombok.Setter;

import java.util.List;

@Setter
@Getter
public class GetOrderResponse {

	/**
	 * 菜品详情
	 */
	private List<GoodsDetail> orderDetail;	
	
	/**
	 * 订单抵扣详情
	 */
	private OrderSettle orderSettle;
	
	/**
	 * 优惠详情
	 */
	private List<Promotion> promotionList;
}
