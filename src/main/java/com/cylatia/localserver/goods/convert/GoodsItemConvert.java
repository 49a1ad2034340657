/*
 * Declares the goods item mapper. Besides the inherited item-to-response conversions, it maps
 * items to spec responses and clamps the people count. Named helpers fill a response's income
 * subject from its category when the item has none. It also declares void named mappings that pair
 * a response with a category, or a child item with an order detail.
 */
package com.cylatia.localserver.goods.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.goods.vo.CombineSonGoodsResponse;
import com.cylatia.localserver.goods.vo.GetGoodsItemResponse;
import com.cylatia.localserver.goods.vo.GoodsSpecResponse;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.mapstruct.Mapper;
import org.mapstruct.Named;
import org.mapstruct.factory.Mappers;

/**
 * 商品信息convert
 */
@Mapper
public interface GoodsItemConvert extends ConvertMapper<GoodsItem,GetGoodsItemResponse> {

    GoodsItemConvert INSTANCE = Mappers.getMapper(GoodsItemConvert.class);

    /**
     * 替换商品归属的科目id
     * @param goodsItemResponse
     * @param category
     * @return
     */
    @Named("toIncomeSubjectId")
    default Long toIncomeSubjectId(GetGoodsItemResponse goodsItemResponse, GoodsCategory category){
        // -1 counts as unset, like null. An item subject of 7 returns 7, while -1 or null falls
        // back to the category, so a category subject of 12 gives 12. Both arguments must be
        // non-null.
        if(goodsItemResponse.getIncomeSubjectId() != null && goodsItemResponse.getIncomeSubjectId() != -1){
            return goodsItemResponse.getIncomeSubjectId();
        }
        // The category value is converted with Long.valueOf, and a null category subject yields
        // null.
        return category.getIncomeSubjectId() == null ? null : Long.valueOf(category.getIncomeSubjectId());
    }

    /**
     * 替换商品归属的科目名称
     * @param goodsItemResponse
     * @param category
     * @return
     */
    @Named("toIncomeSubjectName")
    default String toIncomeSubjectName(GetGoodsItemResponse goodsItemResponse, GoodsCategory category){
        // Blank names, whether null, empty or whitespace, fall back to the category's name, which
        // may itself be null.
        if(StringUtils.isNotBlank(goodsItemResponse.getIncomeSubjectName())){
            return goodsItemResponse.getIncomeSubjectName();
        }
        return category.getIncomeSubjectName();
    }

    /**
     * 替换套餐子级商品信息
     * @param soleItem 子级商品
     * @param orderDetail 主级商品
     */
    @Named("replaceCombineGoods")
    void replaceCombineGoods(CombineSonGoodsResponse soleItem, OrderDetail orderDetail);

    @Named("toPeopleNumber")
    default Integer getPeopleNumber(GoodsItem goodsItem) {
        // Null or negative counts become 0; for example -3 gives 0 and 4 stays 4.
        if(goodsItem.getPeopleNumber() != null && goodsItem.getPeopleNumber()>= 0){
            return goodsItem.getPeopleNumber();
        }
        return 0;
    }

    /***
     * 设置商品品类
     * @param goodsItemResponse
     * @param category
     */
    @Named("setCategory")
    void setCategory(GetGoodsItemResponse goodsItemResponse, GoodsCategory category);

    /**
     * 商品转换为商品规格
     * @param entity
     * @return
     */
    GoodsSpecResponse toGoodsSpecResponse(GoodsItem entity);
    /**
     * 商品转换为商品规格
     * @param entityList
     * @return
     */
    List<GoodsSpecResponse> toGoodsSpecResponseList(List<GoodsItem> entityList);

}
