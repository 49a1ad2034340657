/*
 * Query for goods under one print setting, optionally narrowed by a fuzzy search key and a
 * category; checkParams requires only printSettingId.
 */
package com.cylatia.localserver.kds.request;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the accessors, and equals/hashCode also compare the KDSRequest fields because
 * callSuper is true.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QueryOrgPrintSettingGoodsRequest extends KDSRequest {

	/**
	 * 打印设置ID
	 */
	private Long printSettingId;
	/**
	 * 模糊搜索关键字
	 */
	private String searchKey;
	/**
	 * 商品分类
	 */
	private Long categoryId;


	@Override
	protected void checkParams() {
		if (this.printSettingId == null) {
			throw new BusinessException("0101010003");
		}
	}
}
