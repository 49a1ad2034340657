/*
 * Cancellation result for one merchant order: its delivery number, the fee, and per-delivery-order
 * details.
 */
package com.cylatia.localserver.takeout.response;

import java.math.BigDecimal;
import java.util.List;
import lombok.Data;

@Data
public class CancelDeliveryResponse {
	/**
	 * 商户订单号
	 */
	private String orderNo;

	/**
	 * 配送单号
	 */
	private String deliveryOrderNo;

	/**
	 * 取消配送单的手续费
	 */
	private BigDecimal cancelFee;

	/**
	 * 详情列表
	 */
	private List<CancelDeliveryDetailResponse> list;

}
