/*
 * Filter for listing KDS parameters by pickup counter, first-level category, keyword, session key
 * and screen-parameter record; QueryKdsParamRequest extends it. detailIdFlag starts as false
 * rather than null, and no checkParams override is declared.
 */
package com.cylatia.localserver.kds.request.param;

import com.cylatia.localserver.biz.common.request.KDSRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;

@Data
@EqualsAndHashCode(callSuper = true)
public class QueryKdsParamListDTO extends KDSRequest implements Serializable {

	private static final  long serialVersionUID =-5635907780488718007L;
	/**
	 * 取餐口ID
	 */
	private Long allotId;
	/**
	 * 一级分类
	 */
	private String firstCategoryCode;
	/**
	 * 搜索关键字
	 */
	private String searchKey;
	/**
	 * 认证令牌
	 */
	private String sessionKey;
	/**
	 * 屏幕参数ID
	 */
	private Long detailId;
	//是否查询默认的dishFirst
	private Boolean detailIdFlag = false;

}
