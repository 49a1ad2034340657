/*
 * Implements GoodsValueConvert by copying eleven GoodsItem fields onto a new GoodsValue, one field
 * at a time. Three fields are renamed on the way: catId, catCode and catName become
 * goodsCategoryId, goodsCategoryCode and goodsCategoryName. The other eight keep their names.
 * toGoodsValueList hands each element to toGoodsValue, so both methods follow the same null rules.
 */
package com.cylatia.localserver.soldout.convert;

import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.soldout.bo.GoodsValue;

import java.util.ArrayList;
import java.util.List;

public class GoodsValueConvertImpl implements GoodsValueConvert {

    @Override
    public GoodsValue toGoodsValue(GoodsItem goodsItem) {
        // A null item gives null, not an empty GoodsValue, so callers must check the result.
        if ( goodsItem == null ) {
            return null;
        }

        GoodsValue goodsValue = new GoodsValue();

        // Each copy only runs when the source value is non-null. A missing value therefore leaves
        // the field as the new object's constructor set it, instead of writing null.
        if ( goodsItem.getCatId() != null ) {
            goodsValue.setGoodsCategoryId( goodsItem.getCatId() );
        }
        if ( goodsItem.getCatCode() != null ) {
            goodsValue.setGoodsCategoryCode( goodsItem.getCatCode() );
        }
        if ( goodsItem.getCatName() != null ) {
            goodsValue.setGoodsCategoryName( goodsItem.getCatName() );
        }
        if ( goodsItem.getGoodsId() != null ) {
            goodsValue.setGoodsId( goodsItem.getGoodsId() );
        }
        if ( goodsItem.getSkuId() != null ) {
            goodsValue.setSkuId( goodsItem.getSkuId() );
        }
        if ( goodsItem.getSkuCode() != null ) {
            goodsValue.setSkuCode( goodsItem.getSkuCode() );
        }
        if ( goodsItem.getSaleUnit() != null ) {
            goodsValue.setSaleUnit( goodsItem.getSaleUnit() );
        }
        if ( goodsItem.getSpecs() != null ) {
            goodsValue.setSpecs( goodsItem.getSpecs() );
        }
        if ( goodsItem.getGoodsName() != null ) {
            goodsValue.setGoodsName( goodsItem.getGoodsName() );
        }
        if ( goodsItem.getGoodsCode() != null ) {
            goodsValue.setGoodsCode( goodsItem.getGoodsCode() );
        }
        if ( goodsItem.getIsActive() != null ) {
            goodsValue.setIsActive( goodsItem.getIsActive() );
        }

        return goodsValue;
    }

    @Override
    public List<GoodsValue> toGoodsValueList(List<GoodsItem> goodsItems) {
        if ( goodsItems == null ) {
            return null;
        }

        // The list is sized to the input and keeps its order and length. A null element maps to a
        // null entry, so [a, null] becomes [va, null]. An empty input gives a new empty list.
        List<GoodsValue> list = new ArrayList<GoodsValue>( goodsItems.size() );
        for ( GoodsItem goodsItem : goodsItems ) {
            list.add( toGoodsValue( goodsItem ) );
        }

        return list;
    }
}
