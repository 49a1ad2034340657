/*
 * Holds the sections of a printed business summary report: overall business data, income per
 * payment method, discounts per promotion, their combined totals, and figures per order type.
 */
package com.cylatia.localserver.biz.common.bean.print.report;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, equals, hashCode, toString, a no-argument constructor and a
 * constructor taking all five fields in declaration order.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class BizSummaryData {
	/**
	 * 营业数据
	 */
	private BusinessData businessData;

	/**
	 * 支付方式收入明细
	 */
	private java.util.List<PayDetailStatistics> payDetailStatisticsList;

	/**
	 * 优惠方式明细
	 */
	private java.util.List<PromotionDetailStatistics> promotionDetailStatisticsList;

	/**
	 * 收入优惠汇总
	 */
	private PayPromotionSumStatistics payPromotionSumStatistics;

	/**
	 * 订单类型明细
	 */
	private java.util.List<OrderTypeStatistics> orderTypeStatisticsList;
}
