/*
 * One dictionary parameter entry, as carried in the params list of TempSaveScreenParamsRequest; it
 * has no validation of its own.
 */
package com.cylatia.localserver.kds.request.param;

import lombok.Data;

import java.io.Serializable;

@Data
public class SaveScreenParamRequest implements Serializable {


	/**
	 * 参数ID
	 */
	private Long dictionaryId;
	/**
	 * 字典表参数编码
	 */
	private String paramCode;
	/**
	 * 字典表参数值
	 */
	private String paramValue;
	/**
	 * 字典表参数名称
	 */
	private String paramName;
	/**
	 * 扩展json
	 */
	private String extJson;
	/**
	 * 扩展文本
	 */
	private String extText;
}
