/*
 * Declares the category mapper with its own list and single conversions rather than the shared
 * ConvertMapper pair; the list method converts each element through the single one.
 */
package com.cylatia.localserver.goods.convert;

import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.goods.vo.GetGoodsCategoryResponse;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * 类目convert
 */
@Mapper
public interface GoodsCategoryConvert {

    /**
     * Single instance resolved reflectively by Mappers.getMapper.
     */
    GoodsCategoryConvert INSTANCE = Mappers.getMapper(GoodsCategoryConvert.class);

    /**
     * 将品类实体bean列表转化为返回对象
     * @param goodsCategoryList
     * @return
     */
    List<GetGoodsCategoryResponse> goodsCategoryToGetGoodsCategoryResponseList(List<GoodsCategory> goodsCategoryList);

    /**
     * 将品类实体bean转化为返回对象
     * @param goodsCategory
     * @return
     */
    GetGoodsCategoryResponse toGetGoodsCategoryResponse(GoodsCategory goodsCategory);


}
