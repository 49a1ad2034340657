/*
 * Copies sold-out detail data between the stored SoldOutDetail and SoldOutDetailEntity, and
 * patches an existing entity from other business objects. The to-methods build a fresh target and
 * copy a field only when the source value is non-null. The list methods loop over the to-methods,
 * so the same null rules apply element by element. The update methods write into the caller's
 * entity instead. A null source object leaves that entity untouched, but a null field on a
 * non-null source is written through as null. Each update writes a fixed set of fields, and the
 * last call wins wherever those sets overlap.
 */
package com.cylatia.localserver.soldout.convert;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.dao.po.soldout.SoldOutDetail;
import com.cylatia.localserver.soldout.bo.SoldOutStockHandleBo;
import com.cylatia.localserver.soldout.entity.SoldOutDetailEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so each result depends only on the arguments, and the shared INSTANCE carries
 * nothing from one call to the next.
 */
public class SoldOutDetailConvertImpl implements SoldOutDetailConvert {

    @Override
    public SoldOutDetailEntity toSoldOutDetailEntity(SoldOutDetail in) {
        // Null input gives null rather than an empty entity. toSoldOutDetailEntityList depends on
        // this to turn null list elements into null entries.
        if ( in == null ) {
            return null;
        }

        SoldOutDetailEntity soldOutDetailEntity = new SoldOutDetailEntity();

        // Every copy here is guarded by a non-null check. A missing source value therefore keeps
        // the new entity's initial value rather than forcing null, unlike the update methods
        // further down.
        if ( in.getId() != null ) {
            soldOutDetailEntity.setId( in.getId() );
        }
        if ( in.getSoldOutDetailId() != null ) {
            soldOutDetailEntity.setSoldOutDetailId( in.getSoldOutDetailId() );
        }
        if ( in.getGroupId() != null ) {
            soldOutDetailEntity.setGroupId( in.getGroupId() );
        }
        if ( in.getOrgId() != null ) {
            soldOutDetailEntity.setOrgId( in.getOrgId() );
        }
        if ( in.getOrgName() != null ) {
            soldOutDetailEntity.setOrgName( in.getOrgName() );
        }
        if ( in.getOrgCode() != null ) {
            soldOutDetailEntity.setOrgCode( in.getOrgCode() );
        }
        if ( in.getGoodsId() != null ) {
            soldOutDetailEntity.setGoodsId( in.getGoodsId() );
        }
        if ( in.getGoodsName() != null ) {
            soldOutDetailEntity.setGoodsName( in.getGoodsName() );
        }
        if ( in.getGoodsCode() != null ) {
            soldOutDetailEntity.setGoodsCode( in.getGoodsCode() );
        }
        if ( in.getGoodsCategoryId() != null ) {
            soldOutDetailEntity.setGoodsCategoryId( in.getGoodsCategoryId() );
        }
        if ( in.getGoodsCategoryName() != null ) {
            soldOutDetailEntity.setGoodsCategoryName( in.getGoodsCategoryName() );
        }
        if ( in.getGoodsCategoryCode() != null ) {
            soldOutDetailEntity.setGoodsCategoryCode( in.getGoodsCategoryCode() );
        }
        if ( in.getSaleUnit() != null ) {
            soldOutDetailEntity.setSaleUnit( in.getSaleUnit() );
        }
        if ( in.getSkuId() != null ) {
            soldOutDetailEntity.setSkuId( in.getSkuId() );
        }
        if ( in.getSkuCode() != null ) {
            soldOutDetailEntity.setSkuCode( in.getSkuCode() );
        }
        if ( in.getSkuContent() != null ) {
            soldOutDetailEntity.setSkuContent( in.getSkuContent() );
        }
        // The business type, number, origin number, relation and source fields are passed straight
        // from getter to setter with no conversion. Each getter's type must therefore stay
        // assignable to the matching setter's parameter.
        if ( in.getBusinessType() != null ) {
            soldOutDetailEntity.setBusinessType( in.getBusinessType() );
        }
        if ( in.getBusinessNo() != null ) {
            soldOutDetailEntity.setBusinessNo( in.getBusinessNo() );
        }
        if ( in.getOriginBusinessNo() != null ) {
            soldOutDetailEntity.setOriginBusinessNo( in.getOriginBusinessNo() );
        }
        if ( in.getRelationType() != null ) {
            soldOutDetailEntity.setRelationType( in.getRelationType() );
        }
        if ( in.getSourceType() != null ) {
            soldOutDetailEntity.setSourceType( in.getSourceType() );
        }
        // goodsNum and returnableNum are copied unchanged, with no range or sign check, so any
        // count stored on the source, including zero or a negative value, reaches the entity as it
        // is.
        if ( in.getGoodsNum() != null ) {
            soldOutDetailEntity.setGoodsNum( in.getGoodsNum() );
        }
        if ( in.getReturnableNum() != null ) {
            soldOutDetailEntity.setReturnableNum( in.getReturnableNum() );
        }
        if ( in.getForceSoldOut() != null ) {
            soldOutDetailEntity.setForceSoldOut( in.getForceSoldOut() );
        }
        if ( in.getIsInOut() != null ) {
            soldOutDetailEntity.setIsInOut( in.getIsInOut() );
        }
        if ( in.getMealDate() != null ) {
            soldOutDetailEntity.setMealDate( in.getMealDate() );
        }
        if ( in.getMealTime() != null ) {
            soldOutDetailEntity.setMealTime( in.getMealTime() );
        }
        // The audit fields are copied as well, so an entity built here carries the stored creator,
        // updater and timestamps rather than fresh ones.
        if ( in.getCreateBy() != null ) {
            soldOutDetailEntity.setCreateBy( in.getCreateBy() );
        }
        if ( in.getCreateTime() != null ) {
            soldOutDetailEntity.setCreateTime( in.getCreateTime() );
        }
        if ( in.getUpdateBy() != null ) {
            soldOutDetailEntity.setUpdateBy( in.getUpdateBy() );
        }
        if ( in.getUpdateTime() != null ) {
            soldOutDetailEntity.setUpdateTime( in.getUpdateTime() );
        }

        return soldOutDetailEntity;
    }

    @Override
    public List<SoldOutDetailEntity> toSoldOutDetailEntityList(List<SoldOutDetail> in) {
        if ( in == null ) {
            return null;
        }

        // Presized to the input length, and it keeps the input's order and size. For example, [d1,
        // null, d2] becomes [e1, null, e2], and an empty list gives a new empty list.
        List<SoldOutDetailEntity> list = new ArrayList<SoldOutDetailEntity>( in.size() );
        for ( SoldOutDetail soldOutDetail : in ) {
            list.add( toSoldOutDetailEntity( soldOutDetail ) );
        }

        return list;
    }

    @Override
    public SoldOutDetail toSoldOutDetail(SoldOutDetailEntity in) {
        if ( in == null ) {
            return null;
        }

        // Fills the same 31 fields that toSoldOutDetailEntity copies, just listed in another
        // order. A detail converted to an entity and back therefore keeps every non-null value it
        // started with.
        SoldOutDetail soldOutDetail = new SoldOutDetail();

        if ( in.getId() != null ) {
            soldOutDetail.setId( in.getId() );
        }
        if ( in.getCreateBy() != null ) {
            soldOutDetail.setCreateBy( in.getCreateBy() );
        }
        if ( in.getCreateTime() != null ) {
            soldOutDetail.setCreateTime( in.getCreateTime() );
        }
        if ( in.getUpdateBy() != null ) {
            soldOutDetail.setUpdateBy( in.getUpdateBy() );
        }
        if ( in.getUpdateTime() != null ) {
            soldOutDetail.setUpdateTime( in.getUpdateTime() );
        }
        if ( in.getGroupId() != null ) {
            soldOutDetail.setGroupId( in.getGroupId() );
        }
        if ( in.getOrgId() != null ) {
            soldOutDetail.setOrgId( in.getOrgId() );
        }
        if ( in.getOrgName() != null ) {
            soldOutDetail.setOrgName( in.getOrgName() );
        }
        if ( in.getOrgCode() != null ) {
            soldOutDetail.setOrgCode( in.getOrgCode() );
        }
        if ( in.getGoodsId() != null ) {
            soldOutDetail.setGoodsId( in.getGoodsId() );
        }
        if ( in.getGoodsName() != null ) {
            soldOutDetail.setGoodsName( in.getGoodsName() );
        }
        if ( in.getGoodsCode() != null ) {
            soldOutDetail.setGoodsCode( in.getGoodsCode() );
        }
        if ( in.getGoodsCategoryId() != null ) {
            soldOutDetail.setGoodsCategoryId( in.getGoodsCategoryId() );
        }
        if ( in.getGoodsCategoryName() != null ) {
            soldOutDetail.setGoodsCategoryName( in.getGoodsCategoryName() );
        }
        if ( in.getGoodsCategoryCode() != null ) {
            soldOutDetail.setGoodsCategoryCode( in.getGoodsCategoryCode() );
        }
        if ( in.getSaleUnit() != null ) {
            soldOutDetail.setSaleUnit( in.getSaleUnit() );
        }
        if ( in.getSkuId() != null ) {
            soldOutDetail.setSkuId( in.getSkuId() );
        }
        if ( in.getSkuCode() != null ) {
            soldOutDetail.setSkuCode( in.getSkuCode() );
        }
        if ( in.getSkuContent() != null ) {
            soldOutDetail.setSkuContent( in.getSkuContent() );
        }
        if ( in.getSoldOutDetailId() != null ) {
            soldOutDetail.setSoldOutDetailId( in.getSoldOutDetailId() );
        }
        if ( in.getBusinessType() != null ) {
            soldOutDetail.setBusinessType( in.getBusinessType() );
        }
        if ( in.getBusinessNo() != null ) {
            soldOutDetail.setBusinessNo( in.getBusinessNo() );
        }
        if ( in.getOriginBusinessNo() != null ) {
            soldOutDetail.setOriginBusinessNo( in.getOriginBusinessNo() );
        }
        if ( in.getSourceType() != null ) {
            soldOutDetail.setSourceType( in.getSourceType() );
        }
        if ( in.getRelationType() != null ) {
            soldOutDetail.setRelationType( in.getRelationType() );
        }
        if ( in.getGoodsNum() != null ) {
            soldOutDetail.setGoodsNum( in.getGoodsNum() );
        }
        if ( in.getReturnableNum() != null ) {
            soldOutDetail.setReturnableNum( in.getReturnableNum() );
        }
        if ( in.getForceSoldOut() != null ) {
            soldOutDetail.setForceSoldOut( in.getForceSoldOut() );
        }
        if ( in.getIsInOut() != null ) {
            soldOutDetail.setIsInOut( in.getIsInOut() );
        }
        if ( in.getMealDate() != null ) {
            soldOutDetail.setMealDate( in.getMealDate() );
        }
        if ( in.getMealTime() != null ) {
            soldOutDetail.setMealTime( in.getMealTime() );
        }

        return soldOutDetail;
    }

    @Override
    public List<SoldOutDetail> toSoldOutDetailList(List<SoldOutDetailEntity> in) {
        if ( in == null ) {
            return null;
        }

        // Follows the same element rules as toSoldOutDetailEntityList: a null entity in the list
        // becomes a null detail at the same position.
        List<SoldOutDetail> list = new ArrayList<SoldOutDetail>( in.size() );
        for ( SoldOutDetailEntity soldOutDetailEntity : in ) {
            list.add( toSoldOutDetail( soldOutDetailEntity ) );
        }

        return list;
    }

    @Override
    public void updateSoldOutDetailEntity(SoldOutStockHandleBo bo, SoldOutDetailEntity out) {
        // A null bo returns before out is touched. A null out with a non-null bo fails with a
        // NullPointerException at the first setter.
        if ( bo == null ) {
            return;
        }

        // Both branches write the field, so a null value on bo clears the field on out, and the
        // same holds for every field below. Only seven fields change: groupId, orgId,
        // businessType, businessNo, sourceType, mealDate and updateBy.
        if ( bo.getGroupId() != null ) {
            out.setGroupId( bo.getGroupId() );
        }
        else {
            out.setGroupId( null );
        }
        if ( bo.getOrgId() != null ) {
            out.setOrgId( bo.getOrgId() );
        }
        else {
            out.setOrgId( null );
        }
        if ( bo.getBusinessType() != null ) {
            out.setBusinessType( bo.getBusinessType() );
        }
        else {
            out.setBusinessType( null );
        }
        if ( bo.getBusinessNo() != null ) {
            out.setBusinessNo( bo.getBusinessNo() );
        }
        else {
            out.setBusinessNo( null );
        }
        if ( bo.getSourceType() != null ) {
            out.setSourceType( bo.getSourceType() );
        }
        else {
            out.setSourceType( null );
        }
        if ( bo.getMealDate() != null ) {
            out.setMealDate( bo.getMealDate() );
        }
        else {
            out.setMealDate( null );
        }
        // updateBy is taken from bo, while createBy, createTime and updateTime on out stay as they
        // were.
        if ( bo.getUpdateBy() != null ) {
            out.setUpdateBy( bo.getUpdateBy() );
        }
        else {
            out.setUpdateBy( null );
        }
    }

    @Override
    public void updateByGoods(SoldOutDetailEntity out, GoodsDetail in) {
        // A null GoodsDetail leaves out unchanged. Otherwise seven fields are written: id,
        // goodsId, goodsName, goodsCode, saleUnit, skuId and skuCode. The category fields and
        // skuContent are not touched.
        if ( in == null ) {
            return;
        }

        // The entity's id is replaced by the goods detail's id, and becomes null when that id is
        // null. An entity that already has an id therefore gets a different one after this call.
        if ( in.getId() != null ) {
            out.setId( in.getId() );
        }
        else {
            out.setId( null );
        }
        if ( in.getGoodsId() != null ) {
            out.setGoodsId( in.getGoodsId() );
        }
        else {
            out.setGoodsId( null );
        }
        if ( in.getGoodsName() != null ) {
            out.setGoodsName( in.getGoodsName() );
        }
        else {
            out.setGoodsName( null );
        }
        if ( in.getGoodsCode() != null ) {
            out.setGoodsCode( in.getGoodsCode() );
        }
        else {
            out.setGoodsCode( null );
        }
        if ( in.getSaleUnit() != null ) {
            out.setSaleUnit( in.getSaleUnit() );
        }
        else {
            out.setSaleUnit( null );
        }
        if ( in.getSkuId() != null ) {
            out.setSkuId( in.getSkuId() );
        }
        else {
            out.setSkuId( null );
        }
        if ( in.getSkuCode() != null ) {
            out.setSkuCode( in.getSkuCode() );
        }
        else {
            out.setSkuCode( null );
        }
    }

    @Override
    public void updateByStockHandlerBo(SoldOutDetailEntity out, SoldOutStockHandleBo in) {
        // Writes the same seven fields with the same null handling as updateSoldOutDetailEntity;
        // only the parameter order differs. A change made to one of these two methods is not
        // picked up by the other.
        if ( in == null ) {
            return;
        }

        if ( in.getGroupId() != null ) {
            out.setGroupId( in.getGroupId() );
        }
        else {
            out.setGroupId( null );
        }
        if ( in.getOrgId() != null ) {
            out.setOrgId( in.getOrgId() );
        }
        else {
            out.setOrgId( null );
        }
        if ( in.getBusinessType() != null ) {
            out.setBusinessType( in.getBusinessType() );
        }
        else {
            out.setBusinessType( null );
        }
        if ( in.getBusinessNo() != null ) {
            out.setBusinessNo( in.getBusinessNo() );
        }
        else {
            out.setBusinessNo( null );
        }
        if ( in.getSourceType() != null ) {
            out.setSourceType( in.getSourceType() );
        }
        else {
            out.setSourceType( null );
        }
        if ( in.getMealDate() != null ) {
            out.setMealDate( in.getMealDate() );
        }
        else {
            out.setMealDate( null );
        }
        if ( in.getUpdateBy() != null ) {
            out.setUpdateBy( in.getUpdateBy() );
        }
        else {
            out.setUpdateBy( null );
        }
    }

    @Override
    public void updateByOrgInfo(SoldOutDetailEntity out, OrgInfo in) {
        // A null OrgInfo leaves out unchanged. Otherwise exactly groupId, orgId, orgName and
        // orgCode are overwritten, nulls included.
        if ( in == null ) {
            return;
        }

        if ( in.getGroupId() != null ) {
            out.setGroupId( in.getGroupId() );
        }
        else {
            out.setGroupId( null );
        }
        if ( in.getOrgId() != null ) {
            out.setOrgId( in.getOrgId() );
        }
        else {
            out.setOrgId( null );
        }
        // For example, if out has an orgName and OrgInfo's orgName is null, out.orgName is null
        // after this call.
        if ( in.getOrgName() != null ) {
            out.setOrgName( in.getOrgName() );
        }
        else {
            out.setOrgName( null );
        }
        if ( in.getOrgCode() != null ) {
            out.setOrgCode( in.getOrgCode() );
        }
        else {
            out.setOrgCode( null );
        }
    }

    @Override
    public void updateByStockEntity(SoldOutDetailEntity out, SoldOutStockEntity in) {
        // Writes the widest field set of any update here: 17 fields covering organization, goods,
        // category, SKU, saleUnit, mealDate, createBy and updateBy. The business fields,
        // quantities, flags, mealTime, id, soldOutDetailId and both timestamps are kept.
        if ( in == null ) {
            return;
        }

        // Order matters when this is combined with updateByOrgInfo, because both write the four
        // organization fields. If updateByOrgInfo runs first, the stock entity's values win. For
        // example, an OrgInfo orgName of "A" followed by a stock orgName of null leaves orgName
        // null.
        if ( in.getGroupId() != null ) {
            out.setGroupId( in.getGroupId() );
        }
        else {
            out.setGroupId( null );
        }
        if ( in.getOrgId() != null ) {
            out.setOrgId( in.getOrgId() );
        }
        else {
            out.setOrgId( null );
        }
        if ( in.getOrgName() != null ) {
            out.setOrgName( in.getOrgName() );
        }
        else {
            out.setOrgName( null );
        }
        if ( in.getOrgCode() != null ) {
            out.setOrgCode( in.getOrgCode() );
        }
        else {
            out.setOrgCode( null );
        }
        // The goods and SKU fields overlap with updateByGoods, but this method never writes id, so
        // an id set earlier survives.
        if ( in.getGoodsId() != null ) {
            out.setGoodsId( in.getGoodsId() );
        }
        else {
            out.setGoodsId( null );
        }
        if ( in.getGoodsName() != null ) {
            out.setGoodsName( in.getGoodsName() );
        }
        else {
            out.setGoodsName( null );
        }
        if ( in.getGoodsCode() != null ) {
            out.setGoodsCode( in.getGoodsCode() );
        }
        else {
            out.setGoodsCode( null );
        }
        if ( in.getGoodsCategoryId() != null ) {
            out.setGoodsCategoryId( in.getGoodsCategoryId() );
        }
        else {
            out.setGoodsCategoryId( null );
        }
        if ( in.getGoodsCategoryName() != null ) {
            out.setGoodsCategoryName( in.getGoodsCategoryName() );
        }
        else {
            out.setGoodsCategoryName( null );
        }
        if ( in.getGoodsCategoryCode() != null ) {
            out.setGoodsCategoryCode( in.getGoodsCategoryCode() );
        }
        else {
            out.setGoodsCategoryCode( null );
        }
        if ( in.getSaleUnit() != null ) {
            out.setSaleUnit( in.getSaleUnit() );
        }
        else {
            out.setSaleUnit( null );
        }
        if ( in.getSkuId() != null ) {
            out.setSkuId( in.getSkuId() );
        }
        else {
            out.setSkuId( null );
        }
        if ( in.getSkuCode() != null ) {
            out.setSkuCode( in.getSkuCode() );
        }
        else {
            out.setSkuCode( null );
        }
        // skuContent is written here but not by updateByGoods. After updateByGoods alone, the
        // entity keeps whatever skuContent it already had.
        if ( in.getSkuContent() != null ) {
            out.setSkuContent( in.getSkuContent() );
        }
        else {
            out.setSkuContent( null );
        }
        // mealDate is also written by both handling-BO updates, so whichever of those three
        // methods runs last decides its value.
        if ( in.getMealDate() != null ) {
            out.setMealDate( in.getMealDate() );
        }
        else {
            out.setMealDate( null );
        }
        // createBy is replaced from the stock entity, while createTime stays as it was. The
        // creator and the creation time on out can therefore come from different sources.
        if ( in.getCreateBy() != null ) {
            out.setCreateBy( in.getCreateBy() );
        }
        else {
            out.setCreateBy( null );
        }
        if ( in.getUpdateBy() != null ) {
            out.setUpdateBy( in.getUpdateBy() );
        }
        else {
            out.setUpdateBy( null );
        }
    }
}
