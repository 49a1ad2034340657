package com.cylatia.localserver.kds.request.param;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Description 查询KDS的参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QueryKdsParamRequest extends QueryKdsParamListDTO {

	/**
	 * 分类类型字符串，逗号分隔
	 */
	private String categoryTypes;

}
