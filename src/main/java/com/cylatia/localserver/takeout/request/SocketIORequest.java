/*
 * Request naming a takeout order list type, which defaults to the processing code when unset; its
 * parameter check accepts any value.
 */
package com.cylatia.localserver.takeout.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.takeout.enums.TakeoutListTypeEnum;
import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString for both fields.
 */
@Data
public class SocketIORequest extends BaseRequest {

	private String name;
	/**
	 * 外卖订单类型
	 * @see com.cylatia.localserver.takeout.enums.TakeoutListTypeEnum
	 */
	private Integer type= TakeoutListTypeEnum.PROCESSING.getCode();

	/**
	 * 校验入参
	 */
	@Override
	protected void checkParams() {

	}
}
