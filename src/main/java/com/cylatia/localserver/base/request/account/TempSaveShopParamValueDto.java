/*
 * Carries one shop parameter value held under a temporary save session. It overrides BaseRequest's
 * checkParams to reject bad input with a BusinessException.
 */
package com.cylatia.localserver.base.request.account;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

/**
 * @Description: 暂存店铺参数
 */
@Data
public class TempSaveShopParamValueDto extends BaseRequest {
	/**
	 * 参数类型
	 */
	private Integer paramType;

	//暂存事务session
	private String tempSaveSession;

	/**
	 * 参数字典id
	 */
	private Long paramDictionaryId;

	/**
	 * 机构id
	 */
	private Long orgId;

	/**
	 * 参数值
	 */
	private String paramValue;

	/**
	 * 扩展json
	 */
	private String extJson;

	/**
	 * Checks stop at the first failure. paramType, tempSaveSession and paramDictionaryId share one
	 * error code, while orgId has its own. paramValue and extJson are not checked.
	 */
	@Override
	protected void checkParams() {
		if (paramType == null) {
			throw new BusinessException("0101010003");
		}
		if (orgId == null || orgId <= 0) {
			throw new BusinessException("0101010011");
		}
		if (StringUtils.isBlank(tempSaveSession)) {
			throw new BusinessException("0101010003");
		}
		if (paramDictionaryId == null || paramDictionaryId <= 0) {
			throw new BusinessException("0101010003");
		}
	}

}
