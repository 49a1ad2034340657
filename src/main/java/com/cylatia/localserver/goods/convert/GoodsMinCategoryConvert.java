/*
 * Declares the mapper from GoodsCategory to GetMinCategoryResponse on ConvertMapper's entityToVo
 * and entityToVoList; INSTANCE comes from MapStruct's Mappers.getMapper.
 */
package com.cylatia.localserver.goods.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.goods.vo.GetMinCategoryResponse;

import org.mapstruct.factory.Mappers;

public interface GoodsMinCategoryConvert extends ConvertMapper<GoodsCategory, GetMinCategoryResponse> {

    GoodsMinCategoryConvert INSTANCE = Mappers.getMapper(GoodsMinCategoryConvert.class);
}
