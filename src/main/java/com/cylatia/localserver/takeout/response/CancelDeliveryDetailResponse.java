/*
 * Result for one cancelled delivery order: both order numbers, the fee charged and whether
 * cancellation succeeded.
 */
package com.cylatia.localserver.takeout.response;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class CancelDeliveryDetailResponse {
	/**
	 * 配送单号
	 */
	private String deliveryOrderNo;

	/**
	 * 平台配送单号
	 */
	private String platformDeliveryOrderId;

	/**
	 * 取消配送单的手续费
	 */
	private BigDecimal cancelFee;

	/**
	 * 是否成功
	 */
	private Boolean success;
}
