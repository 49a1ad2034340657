/*
 * Declares the mapping from a stored goods item to a goods value object, for one item or a list.
 * INSTANCE comes from MapStruct's Mappers factory, which loads GoodsValueConvertImpl.
 */
package com.cylatia.localserver.soldout.convert;

import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.soldout.bo.GoodsValue;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

/**
 * @Description 商品值转换
 */
@Mapper
public interface GoodsValueConvert {

    GoodsValueConvert INSTANCE = Mappers.getMapper(GoodsValueConvert.class);

    /**
     * 商品映射转换GoodsValue
     */
    GoodsValue toGoodsValue(GoodsItem goodsItem);

    /**
     * 商品列表转换为GoodsValue列表
     */
    List<GoodsValue> toGoodsValueList(List<GoodsItem> goodsItems);


}
