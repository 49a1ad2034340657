/*
 * Holds the KDS parameter categories and screen details for a parameter list query. Both lists
 * start as empty lists, and the of factory replaces a list only when its argument has elements, so
 * an instance built by of never holds a null list.
 */
package com.cylatia.localserver.kds.vo;

import com.google.common.collect.Lists;

import java.util.List;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;

/**
 * @Description kds-参数列表查询
 **/
@Data
public class QueryKdsScreenParamListNewVo {

	private static final long serialVersionUID = 575180979316618945L;

	private List<KdsParamCategoryVo> list = Lists.newArrayList();

	private List<ScreenDetailVo> screenDetailList = Lists.newArrayList();


	/**
	 * A null or empty argument keeps the default empty list; for example, of(null, details) gives
	 * an empty category list and the given details.
	 */
	public static QueryKdsScreenParamListNewVo of(List<KdsParamCategoryVo> categoryVos, List<ScreenDetailVo> screenDetailVos){
		QueryKdsScreenParamListNewVo model = new QueryKdsScreenParamListNewVo();
		if(CollectionUtils.isNotEmpty(categoryVos)){
			model.setList(categoryVos);
		}
		if(CollectionUtils.isNotEmpty(screenDetailVos)){
			model.setScreenDetailList(screenDetailVos);
		}
		return model;
	}

}
