/*
 * Result of creating a delivery order: local and platform delivery numbers plus the status code.
 */
package com.cylatia.localserver.takeout.response;

import lombok.Data;

@Data
public class CreateDeliveryOrderResponse {

	/**
	 * 配送单号
	 */
	private String deliveryOrderNo;

	/**
	 * 平台配送单号
	 */
	private String platformDeliveryOrderId;

	/**
	 * 配送单状态
	 */
	private Integer deliveryStatus;

}
