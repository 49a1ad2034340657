/*
 * Temporarily saves a list of screen parameter entries for one pickup counter and one
 * screen-parameter record; checkParams requires both IDs.
 */
package com.cylatia.localserver.kds.request;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.kds.request.param.SaveScreenParamRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = true)
public class TempSaveScreenParamsRequest extends KDSRequest {

	/**
	 * 取餐口ID
	 */
	private Long allotId;
	/**
	 * 屏幕参数ID
	 */
	private Long detailId;
	/**
	 * 参数列表
	 */
	private List<SaveScreenParamRequest> params;

	@Override
	protected void checkParams() {
		// Both checks share code 0101010003 and differ only in the message; params is not checked,
		// so a null or empty list passes.
		if (this.allotId == null) {
			throw new BusinessException("0101010003", "取餐口ID不能为空");
		}
		if (this.detailId == null) {
			throw new BusinessException("0101010003", "屏幕参数不能为空");
		}
	}
}
