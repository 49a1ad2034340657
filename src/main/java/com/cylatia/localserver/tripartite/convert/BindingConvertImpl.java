/*
 * Builds a DishBindingRecord from a GoodsItem by copying each matching property through its getter
 * and setter. The class name is the interface name plus "Impl", the name MapStruct's
 * Mappers.getMapper looks for, so BindingConvert.INSTANCE can resolve to this class. Each property
 * is copied under the same rule: a non-null source value is set on the target, and a null one is
 * skipped.
 */
package com.cylatia.localserver.tripartite.convert;

import com.cylatia.localserver.dao.po.DishBindingRecord;
import com.cylatia.localserver.dao.po.GoodsItem;

public class BindingConvertImpl implements BindingConvert {

    @Override
    public DishBindingRecord toBindingRecord(GoodsItem goodsItem) {
        // A null GoodsItem gives null rather than an empty record, so callers have to handle a
        // null result.
        if ( goodsItem == null ) {
            return null;
        }

        // A new record is built on every call, so no state is shared between conversions.
        DishBindingRecord dishBindingRecord = new DishBindingRecord();

        // Null values are skipped rather than passed to the setter, so those fields keep the
        // defaults DishBindingRecord starts with. For example, a GoodsItem with only skuCode set
        // yields a record whose only assigned field is skuCode.
        if ( goodsItem.getId() != null ) {
            dishBindingRecord.setId( goodsItem.getId() );
        }
        if ( goodsItem.getGroupId() != null ) {
            dishBindingRecord.setGroupId( goodsItem.getGroupId() );
        }
        if ( goodsItem.getOrgId() != null ) {
            dishBindingRecord.setOrgId( goodsItem.getOrgId() );
        }
        if ( goodsItem.getSkuId() != null ) {
            dishBindingRecord.setSkuId( goodsItem.getSkuId() );
        }
        if ( goodsItem.getSkuCode() != null ) {
            dishBindingRecord.setSkuCode( goodsItem.getSkuCode() );
        }
        if ( goodsItem.getCatId() != null ) {
            dishBindingRecord.setCatId( goodsItem.getCatId() );
        }
        if ( goodsItem.getCatCode() != null ) {
            dishBindingRecord.setCatCode( goodsItem.getCatCode() );
        }
        if ( goodsItem.getCatName() != null ) {
            dishBindingRecord.setCatName( goodsItem.getCatName() );
        }
        if ( goodsItem.getSupplyCatName() != null ) {
            dishBindingRecord.setSupplyCatName( goodsItem.getSupplyCatName() );
        }
        if ( goodsItem.getGoodsId() != null ) {
            dishBindingRecord.setGoodsId( goodsItem.getGoodsId() );
        }
        if ( goodsItem.getGoodsCode() != null ) {
            dishBindingRecord.setGoodsCode( goodsItem.getGoodsCode() );
        }
        if ( goodsItem.getGoodsName() != null ) {
            dishBindingRecord.setGoodsName( goodsItem.getGoodsName() );
        }
        if ( goodsItem.getMnemonicCode() != null ) {
            dishBindingRecord.setMnemonicCode( goodsItem.getMnemonicCode() );
        }
        if ( goodsItem.getSaleUnit() != null ) {
            dishBindingRecord.setSaleUnit( goodsItem.getSaleUnit() );
        }
        // The delete flag and the create/update audit fields come from the goods item as well, so
        // the record carries the item's deletion state and its author and timestamps rather than
        // fresh ones.
        if ( goodsItem.getIsDel() != null ) {
            dishBindingRecord.setIsDel( goodsItem.getIsDel() );
        }
        if ( goodsItem.getUpdateBy() != null ) {
            dishBindingRecord.setUpdateBy( goodsItem.getUpdateBy() );
        }
        if ( goodsItem.getUpdateTime() != null ) {
            dishBindingRecord.setUpdateTime( goodsItem.getUpdateTime() );
        }
        if ( goodsItem.getCreateBy() != null ) {
            dishBindingRecord.setCreateBy( goodsItem.getCreateBy() );
        }
        if ( goodsItem.getCreateTime() != null ) {
            dishBindingRecord.setCreateTime( goodsItem.getCreateTime() );
        }

        return dishBindingRecord;
    }
}
