/*
 * Names by order number the order whose screen make status is updated; it adds no checks.
 */
package com.cylatia.localserver.kds.request.param;

import com.cylatia.localserver.biz.common.request.KDSRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateScreenMakeStatusRequest extends KDSRequest {

	/**
	 * 订单编号
	 */
	private String orderNo;
}
