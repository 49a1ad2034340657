/*
 * Converts sold-out setting data between the request, business, entity, persistence and view
 * shapes used around it, implementing SoldOutSettingConvert. Each single-object method returns
 * null for a null source; otherwise it builds a new target and copies only the source fields that
 * are non-null, so a null source field leaves the target field at its initial value. Each list
 * method sizes a new ArrayList to the input, maps the elements one by one through the matching
 * single-object method and keeps their order. The class holds no fields, so calls share no state.
 * updateSettingDetailBo is the only method that writes into an object the caller passes in instead
 * of building one.
 */
package com.cylatia.localserver.soldout.convert;

import com.cylatia.localserver.dao.po.soldout.SoldOutSetting;
import com.cylatia.localserver.soldout.bo.DeleteSoldOutSettingBo;
import com.cylatia.localserver.soldout.bo.GoodsValue;
import com.cylatia.localserver.soldout.bo.SaveSoldOutSettingBo;
import com.cylatia.localserver.soldout.bo.SaveSoldOutSettingDetailBo;
import com.cylatia.localserver.soldout.bo.SoldOutDailySettlementBo;
import com.cylatia.localserver.soldout.bo.UpdateSoldOutSettingInfoBo;
import com.cylatia.localserver.soldout.entity.SoldOutSettingEntity;
import com.cylatia.localserver.soldout.entity.SoldOutStockSettingEntity;
import com.cylatia.localserver.soldout.request.DeleteSoldOutSettingRequest;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingDetailDto;
import com.cylatia.localserver.soldout.request.SaveSoldOutSettingRequest;
import com.cylatia.localserver.soldout.request.SoldOutDailySettlementRequest;
import com.cylatia.localserver.soldout.vo.QuerySoldOutSettingVo;

import java.util.ArrayList;
import java.util.List;

public class SoldOutSettingConvertImpl implements SoldOutSettingConvert {

    /**
     * A null request yields null. Otherwise a new SaveSoldOutSettingBo is returned with no value
     * from the request set on it, so every field holds whatever the Bo's constructor leaves.
     */
    @Override
    public SaveSoldOutSettingBo saveSoldOutSettingDto2Bo(SaveSoldOutSettingRequest request) {
        if ( request == null ) {
            return null;
        }

        SaveSoldOutSettingBo saveSoldOutSettingBo = new SaveSoldOutSettingBo();

        return saveSoldOutSettingBo;
    }

    @Override
    public DeleteSoldOutSettingBo deleteSoldOutSettingDto2Bo(DeleteSoldOutSettingRequest request) {
        if ( request == null ) {
            return null;
        }

        DeleteSoldOutSettingBo deleteSoldOutSettingBo = new DeleteSoldOutSettingBo();

        // The ids go into a new ArrayList, so adding to or removing from the request's list
        // afterwards does not change the Bo's list. A null list is not copied and leaves the Bo's
        // ids at their initial value.
        List<Long> list = request.getSoldOutSettingIds();
        if ( list != null ) {
            deleteSoldOutSettingBo.setSoldOutSettingIds( new ArrayList<Long>( list ) );
        }

        return deleteSoldOutSettingBo;
    }

    /**
     * Maps each detail DTO in order through
     * saveSoldOutSettingDetailDtoToSaveSoldOutSettingDetailBo. A null element becomes a null
     * entry, e.g. [d1, null, d2] gives [b1, null, b2]. An empty list gives an empty list, while a
     * null list gives null.
     */
    @Override
    public List<SaveSoldOutSettingDetailBo> saveSoldOutSettingDetailDto2Bo(List<SaveSoldOutSettingDetailDto> soldOutSettingDetails) {
        if ( soldOutSettingDetails == null ) {
            return null;
        }

        // The capacity equals the input size, so the list does not need to grow while it is
        // filled.
        List<SaveSoldOutSettingDetailBo> list = new ArrayList<SaveSoldOutSettingDetailBo>( soldOutSettingDetails.size() );
        for ( SaveSoldOutSettingDetailDto saveSoldOutSettingDetailDto : soldOutSettingDetails ) {
            list.add( saveSoldOutSettingDetailDtoToSaveSoldOutSettingDetailBo( saveSoldOutSettingDetailDto ) );
        }

        return list;
    }

    /**
     * Builds one QuerySoldOutSettingVo per stock-setting entity via
     * soldOutStockSettingEntityToQuerySoldOutSettingVo. The result has the same order and size as
     * the input, and null entities are kept as null entries.
     */
    @Override
    public List<QuerySoldOutSettingVo> querySoldOutSettingListEntity2Vo(List<SoldOutStockSettingEntity> soldOutStockSettingEntities) {
        if ( soldOutStockSettingEntities == null ) {
            return null;
        }

        List<QuerySoldOutSettingVo> list = new ArrayList<QuerySoldOutSettingVo>( soldOutStockSettingEntities.size() );
        for ( SoldOutStockSettingEntity soldOutStockSettingEntity : soldOutStockSettingEntities ) {
            list.add( soldOutStockSettingEntityToQuerySoldOutSettingVo( soldOutStockSettingEntity ) );
        }

        return list;
    }

    /**
     * Only the meal date is carried over. With a null meal date the Bo keeps its initial meal
     * date.
     */
    @Override
    public SoldOutDailySettlementBo soldOutDailySettlementDto2Bo(SoldOutDailySettlementRequest soldOutDailySettlementDto) {
        if ( soldOutDailySettlementDto == null ) {
            return null;
        }

        SoldOutDailySettlementBo soldOutDailySettlementBo = new SoldOutDailySettlementBo();

        if ( soldOutDailySettlementDto.getMealDate() != null ) {
            soldOutDailySettlementBo.setMealDate( soldOutDailySettlementDto.getMealDate() );
        }

        return soldOutDailySettlementBo;
    }

    /**
     * Copies each persistence field with a non-null value into a new entity: the ids,
     * organisation, goods, category, SKU, sale limits, audit users and the two status fields. The
     * reverse method toSoldOutSetting(SoldOutSettingEntity) reads the same fields, so a round trip
     * keeps each non-null value. A null field comes back as the target's initial value rather than
     * as an explicit null.
     */
    @Override
    public SoldOutSettingEntity toSoldOutSettingEntity(SoldOutSetting soldOutSetting) {
        if ( soldOutSetting == null ) {
            return null;
        }

        SoldOutSettingEntity soldOutSettingEntity = new SoldOutSettingEntity();

        // The setting id is copied only when set. A SoldOutSetting without an id therefore gives
        // an entity whose id is the entity's initial value, not an assigned one.
        if ( soldOutSetting.getSoldOutSettingId() != null ) {
            soldOutSettingEntity.setSoldOutSettingId( soldOutSetting.getSoldOutSettingId() );
        }
        if ( soldOutSetting.getGroupId() != null ) {
            soldOutSettingEntity.setGroupId( soldOutSetting.getGroupId() );
        }
        if ( soldOutSetting.getOrgId() != null ) {
            soldOutSettingEntity.setOrgId( soldOutSetting.getOrgId() );
        }
        if ( soldOutSetting.getOrgName() != null ) {
            soldOutSettingEntity.setOrgName( soldOutSetting.getOrgName() );
        }
        if ( soldOutSetting.getOrgCode() != null ) {
            soldOutSettingEntity.setOrgCode( soldOutSetting.getOrgCode() );
        }
        if ( soldOutSetting.getGoodsId() != null ) {
            soldOutSettingEntity.setGoodsId( soldOutSetting.getGoodsId() );
        }
        if ( soldOutSetting.getGoodsName() != null ) {
            soldOutSettingEntity.setGoodsName( soldOutSetting.getGoodsName() );
        }
        if ( soldOutSetting.getGoodsCode() != null ) {
            soldOutSettingEntity.setGoodsCode( soldOutSetting.getGoodsCode() );
        }
        if ( soldOutSetting.getGoodsCategoryId() != null ) {
            soldOutSettingEntity.setGoodsCategoryId( soldOutSetting.getGoodsCategoryId() );
        }
        if ( soldOutSetting.getGoodsCategoryName() != null ) {
            soldOutSettingEntity.setGoodsCategoryName( soldOutSetting.getGoodsCategoryName() );
        }
        if ( soldOutSetting.getGoodsCategoryCode() != null ) {
            soldOutSettingEntity.setGoodsCategoryCode( soldOutSetting.getGoodsCategoryCode() );
        }
        if ( soldOutSetting.getSaleUnit() != null ) {
            soldOutSettingEntity.setSaleUnit( soldOutSetting.getSaleUnit() );
        }
        if ( soldOutSetting.getSkuId() != null ) {
            soldOutSettingEntity.setSkuId( soldOutSetting.getSkuId() );
        }
        if ( soldOutSetting.getSkuCode() != null ) {
            soldOutSettingEntity.setSkuCode( soldOutSetting.getSkuCode() );
        }
        if ( soldOutSetting.getSkuContent() != null ) {
            soldOutSettingEntity.setSkuContent( soldOutSetting.getSkuContent() );
        }
        if ( soldOutSetting.getDailySaleNum() != null ) {
            soldOutSettingEntity.setDailySaleNum( soldOutSetting.getDailySaleNum() );
        }
        if ( soldOutSetting.getSoldOutType() != null ) {
            soldOutSettingEntity.setSoldOutType( soldOutSetting.getSoldOutType() );
        }
        if ( soldOutSetting.getIsLimitSale() != null ) {
            soldOutSettingEntity.setIsLimitSale( soldOutSetting.getIsLimitSale() );
        }
        if ( soldOutSetting.getIsForceSoldOut() != null ) {
            soldOutSettingEntity.setIsForceSoldOut( soldOutSetting.getIsForceSoldOut() );
        }
        if ( soldOutSetting.getIsShopSyncDelivery() != null ) {
            soldOutSettingEntity.setIsShopSyncDelivery( soldOutSetting.getIsShopSyncDelivery() );
        }
        if ( soldOutSetting.getShopSafetyNum() != null ) {
            soldOutSettingEntity.setShopSafetyNum( soldOutSetting.getShopSafetyNum() );
        }
        if ( soldOutSetting.getCreateBy() != null ) {
            soldOutSettingEntity.setCreateBy( soldOutSetting.getCreateBy() );
        }
        if ( soldOutSetting.getUpdateBy() != null ) {
            soldOutSettingEntity.setUpdateBy( soldOutSetting.getUpdateBy() );
        }
        if ( soldOutSetting.getSpecs() != null ) {
            soldOutSettingEntity.setSpecs( soldOutSetting.getSpecs() );
        }
        if ( soldOutSetting.getSyncStockCenterStatus() != null ) {
            soldOutSettingEntity.setSyncStockCenterStatus( soldOutSetting.getSyncStockCenterStatus() );
        }
        if ( soldOutSetting.getChannelStockStatus() != null ) {
            soldOutSettingEntity.setChannelStockStatus( soldOutSetting.getChannelStockStatus() );
        }

        return soldOutSettingEntity;
    }

    /**
     * Delegates each element to toSoldOutSettingEntity, so a null element stays null and order and
     * size match the input. A null list gives null.
     */
    @Override
    public List<SoldOutSettingEntity> toSoldOutSettingEntityList(List<SoldOutSetting> soldOutSettingList) {
        if ( soldOutSettingList == null ) {
            return null;
        }

        List<SoldOutSettingEntity> list = new ArrayList<SoldOutSettingEntity>( soldOutSettingList.size() );
        for ( SoldOutSetting soldOutSetting : soldOutSettingList ) {
            list.add( toSoldOutSettingEntity( soldOutSetting ) );
        }

        return list;
    }

    /**
     * Copies only the setting id, group id, updater, daily sale number, sold-out type, the three
     * is-prefixed values and the shop safety number. Goods, organisation, SKU, creator and status
     * fields are not set here and stay at their initial values. A null value in the Bo is skipped
     * the same way.
     */
    @Override
    public SoldOutSetting toSoldOutSetting(UpdateSoldOutSettingInfoBo updateSoldOutSettingInfoBo) {
        if ( updateSoldOutSettingInfoBo == null ) {
            return null;
        }

        SoldOutSetting soldOutSetting = new SoldOutSetting();

        if ( updateSoldOutSettingInfoBo.getUpdateBy() != null ) {
            soldOutSetting.setUpdateBy( updateSoldOutSettingInfoBo.getUpdateBy() );
        }
        if ( updateSoldOutSettingInfoBo.getGroupId() != null ) {
            soldOutSetting.setGroupId( updateSoldOutSettingInfoBo.getGroupId() );
        }
        if ( updateSoldOutSettingInfoBo.getSoldOutSettingId() != null ) {
            soldOutSetting.setSoldOutSettingId( updateSoldOutSettingInfoBo.getSoldOutSettingId() );
        }
        if ( updateSoldOutSettingInfoBo.getDailySaleNum() != null ) {
            soldOutSetting.setDailySaleNum( updateSoldOutSettingInfoBo.getDailySaleNum() );
        }
        if ( updateSoldOutSettingInfoBo.getSoldOutType() != null ) {
            soldOutSetting.setSoldOutType( updateSoldOutSettingInfoBo.getSoldOutType() );
        }
        if ( updateSoldOutSettingInfoBo.getIsLimitSale() != null ) {
            soldOutSetting.setIsLimitSale( updateSoldOutSettingInfoBo.getIsLimitSale() );
        }
        if ( updateSoldOutSettingInfoBo.getIsForceSoldOut() != null ) {
            soldOutSetting.setIsForceSoldOut( updateSoldOutSettingInfoBo.getIsForceSoldOut() );
        }
        if ( updateSoldOutSettingInfoBo.getIsShopSyncDelivery() != null ) {
            soldOutSetting.setIsShopSyncDelivery( updateSoldOutSettingInfoBo.getIsShopSyncDelivery() );
        }
        if ( updateSoldOutSettingInfoBo.getShopSafetyNum() != null ) {
            soldOutSetting.setShopSafetyNum( updateSoldOutSettingInfoBo.getShopSafetyNum() );
        }

        return soldOutSetting;
    }

    /**
     * Reads the same fields that toSoldOutSettingEntity writes, in a different order. The order
     * has no effect because each step sets a distinct field.
     */
    @Override
    public SoldOutSetting toSoldOutSetting(SoldOutSettingEntity soldOutSettingEntity) {
        if ( soldOutSettingEntity == null ) {
            return null;
        }

        SoldOutSetting soldOutSetting = new SoldOutSetting();

        if ( soldOutSettingEntity.getCreateBy() != null ) {
            soldOutSetting.setCreateBy( soldOutSettingEntity.getCreateBy() );
        }
        if ( soldOutSettingEntity.getUpdateBy() != null ) {
            soldOutSetting.setUpdateBy( soldOutSettingEntity.getUpdateBy() );
        }
        if ( soldOutSettingEntity.getGroupId() != null ) {
            soldOutSetting.setGroupId( soldOutSettingEntity.getGroupId() );
        }
        if ( soldOutSettingEntity.getOrgId() != null ) {
            soldOutSetting.setOrgId( soldOutSettingEntity.getOrgId() );
        }
        if ( soldOutSettingEntity.getOrgName() != null ) {
            soldOutSetting.setOrgName( soldOutSettingEntity.getOrgName() );
        }
        if ( soldOutSettingEntity.getOrgCode() != null ) {
            soldOutSetting.setOrgCode( soldOutSettingEntity.getOrgCode() );
        }
        if ( soldOutSettingEntity.getGoodsId() != null ) {
            soldOutSetting.setGoodsId( soldOutSettingEntity.getGoodsId() );
        }
        if ( soldOutSettingEntity.getGoodsName() != null ) {
            soldOutSetting.setGoodsName( soldOutSettingEntity.getGoodsName() );
        }
        if ( soldOutSettingEntity.getGoodsCode() != null ) {
            soldOutSetting.setGoodsCode( soldOutSettingEntity.getGoodsCode() );
        }
        if ( soldOutSettingEntity.getGoodsCategoryId() != null ) {
            soldOutSetting.setGoodsCategoryId( soldOutSettingEntity.getGoodsCategoryId() );
        }
        if ( soldOutSettingEntity.getGoodsCategoryName() != null ) {
            soldOutSetting.setGoodsCategoryName( soldOutSettingEntity.getGoodsCategoryName() );
        }
        if ( soldOutSettingEntity.getGoodsCategoryCode() != null ) {
            soldOutSetting.setGoodsCategoryCode( soldOutSettingEntity.getGoodsCategoryCode() );
        }
        if ( soldOutSettingEntity.getSaleUnit() != null ) {
            soldOutSetting.setSaleUnit( soldOutSettingEntity.getSaleUnit() );
        }
        if ( soldOutSettingEntity.getSkuId() != null ) {
            soldOutSetting.setSkuId( soldOutSettingEntity.getSkuId() );
        }
        if ( soldOutSettingEntity.getSkuCode() != null ) {
            soldOutSetting.setSkuCode( soldOutSettingEntity.getSkuCode() );
        }
        if ( soldOutSettingEntity.getSpecs() != null ) {
            soldOutSetting.setSpecs( soldOutSettingEntity.getSpecs() );
        }
        if ( soldOutSettingEntity.getSkuContent() != null ) {
            soldOutSetting.setSkuContent( soldOutSettingEntity.getSkuContent() );
        }
        if ( soldOutSettingEntity.getSoldOutSettingId() != null ) {
            soldOutSetting.setSoldOutSettingId( soldOutSettingEntity.getSoldOutSettingId() );
        }
        if ( soldOutSettingEntity.getDailySaleNum() != null ) {
            soldOutSetting.setDailySaleNum( soldOutSettingEntity.getDailySaleNum() );
        }
        if ( soldOutSettingEntity.getSoldOutType() != null ) {
            soldOutSetting.setSoldOutType( soldOutSettingEntity.getSoldOutType() );
        }
        if ( soldOutSettingEntity.getIsLimitSale() != null ) {
            soldOutSetting.setIsLimitSale( soldOutSettingEntity.getIsLimitSale() );
        }
        if ( soldOutSettingEntity.getIsForceSoldOut() != null ) {
            soldOutSetting.setIsForceSoldOut( soldOutSettingEntity.getIsForceSoldOut() );
        }
        if ( soldOutSettingEntity.getIsShopSyncDelivery() != null ) {
            soldOutSetting.setIsShopSyncDelivery( soldOutSettingEntity.getIsShopSyncDelivery() );
        }
        if ( soldOutSettingEntity.getShopSafetyNum() != null ) {
            soldOutSetting.setShopSafetyNum( soldOutSettingEntity.getShopSafetyNum() );
        }
        if ( soldOutSettingEntity.getSyncStockCenterStatus() != null ) {
            soldOutSetting.setSyncStockCenterStatus( soldOutSettingEntity.getSyncStockCenterStatus() );
        }
        if ( soldOutSettingEntity.getChannelStockStatus() != null ) {
            soldOutSetting.setChannelStockStatus( soldOutSettingEntity.getChannelStockStatus() );
        }

        return soldOutSetting;
    }

    /**
     * Maps each entity through toSoldOutSetting(SoldOutSettingEntity). Overload resolution picks
     * that method from the element type, not the UpdateSoldOutSettingInfoBo overload.
     */
    @Override
    public List<SoldOutSetting> toSoldOutSettingList(List<SoldOutSettingEntity> soldOutSettingEntityList) {
        if ( soldOutSettingEntityList == null ) {
            return null;
        }

        List<SoldOutSetting> list = new ArrayList<SoldOutSetting>( soldOutSettingEntityList.size() );
        for ( SoldOutSettingEntity soldOutSettingEntity : soldOutSettingEntityList ) {
            list.add( toSoldOutSetting( soldOutSettingEntity ) );
        }

        return list;
    }

    /**
     * Overwrites the goods-related fields of an existing detail Bo from goodsValue. A null
     * goodsValue returns at once and leaves the Bo untouched. Otherwise soldOutSettingDetailBo
     * must be non-null, or the first setter throws NullPointerException. Unlike the other methods,
     * a null source field is written as null, so a goodsValue without a SKU id clears a SKU id
     * that was copied earlier.
     */
    @Override
    public void updateSettingDetailBo(SaveSoldOutSettingDetailBo soldOutSettingDetailBo, GoodsValue goodsValue) {
        if ( goodsValue == null ) {
            return;
        }

        // Both branches leave the Bo holding exactly goodsValue's value. For example, goodsId 7
        // gives 7, and a null goodsId gives null, replacing whatever was there before.
        if ( goodsValue.getGoodsId() != null ) {
            soldOutSettingDetailBo.setGoodsId( goodsValue.getGoodsId() );
        }
        else {
            soldOutSettingDetailBo.setGoodsId( null );
        }
        if ( goodsValue.getGoodsCode() != null ) {
            soldOutSettingDetailBo.setGoodsCode( goodsValue.getGoodsCode() );
        }
        else {
            soldOutSettingDetailBo.setGoodsCode( null );
        }
        if ( goodsValue.getGoodsName() != null ) {
            soldOutSettingDetailBo.setGoodsName( goodsValue.getGoodsName() );
        }
        else {
            soldOutSettingDetailBo.setGoodsName( null );
        }
        if ( goodsValue.getGoodsCategoryId() != null ) {
            soldOutSettingDetailBo.setGoodsCategoryId( goodsValue.getGoodsCategoryId() );
        }
        else {
            soldOutSettingDetailBo.setGoodsCategoryId( null );
        }
        if ( goodsValue.getGoodsCategoryName() != null ) {
            soldOutSettingDetailBo.setGoodsCategoryName( goodsValue.getGoodsCategoryName() );
        }
        else {
            soldOutSettingDetailBo.setGoodsCategoryName( null );
        }
        if ( goodsValue.getGoodsCategoryCode() != null ) {
            soldOutSettingDetailBo.setGoodsCategoryCode( goodsValue.getGoodsCategoryCode() );
        }
        else {
            soldOutSettingDetailBo.setGoodsCategoryCode( null );
        }
        if ( goodsValue.getSaleUnit() != null ) {
            soldOutSettingDetailBo.setSaleUnit( goodsValue.getSaleUnit() );
        }
        else {
            soldOutSettingDetailBo.setSaleUnit( null );
        }
        // goodsId, goodsName, saleUnit and skuId are also set by
        // saveSoldOutSettingDetailDtoToSaveSoldOutSettingDetailBo, so whichever of the two runs
        // later decides their values. In this class, goods code, category, SKU code and specs are
        // set on this Bo only here.
        if ( goodsValue.getSkuId() != null ) {
            soldOutSettingDetailBo.setSkuId( goodsValue.getSkuId() );
        }
        else {
            soldOutSettingDetailBo.setSkuId( null );
        }
        if ( goodsValue.getSkuCode() != null ) {
            soldOutSettingDetailBo.setSkuCode( goodsValue.getSkuCode() );
        }
        else {
            soldOutSettingDetailBo.setSkuCode( null );
        }
        if ( goodsValue.getSpecs() != null ) {
            soldOutSettingDetailBo.setSpecs( goodsValue.getSpecs() );
        }
        else {
            soldOutSettingDetailBo.setSpecs( null );
        }
    }

    /**
     * Copies from the DTO the goods id, name, sale unit and SKU id, plus the usable number, daily
     * sale number, sold-out type and the three is-prefixed values. Goods code, category and SKU
     * code fields are not set here. A null DTO gives null, which the list method keeps as a null
     * entry.
     */
    protected SaveSoldOutSettingDetailBo saveSoldOutSettingDetailDtoToSaveSoldOutSettingDetailBo(SaveSoldOutSettingDetailDto saveSoldOutSettingDetailDto) {
        if ( saveSoldOutSettingDetailDto == null ) {
            return null;
        }

        SaveSoldOutSettingDetailBo saveSoldOutSettingDetailBo = new SaveSoldOutSettingDetailBo();

        if ( saveSoldOutSettingDetailDto.getGoodsId() != null ) {
            saveSoldOutSettingDetailBo.setGoodsId( saveSoldOutSettingDetailDto.getGoodsId() );
        }
        if ( saveSoldOutSettingDetailDto.getGoodsName() != null ) {
            saveSoldOutSettingDetailBo.setGoodsName( saveSoldOutSettingDetailDto.getGoodsName() );
        }
        if ( saveSoldOutSettingDetailDto.getSaleUnit() != null ) {
            saveSoldOutSettingDetailBo.setSaleUnit( saveSoldOutSettingDetailDto.getSaleUnit() );
        }
        if ( saveSoldOutSettingDetailDto.getSkuId() != null ) {
            saveSoldOutSettingDetailBo.setSkuId( saveSoldOutSettingDetailDto.getSkuId() );
        }
        if ( saveSoldOutSettingDetailDto.getUsableNum() != null ) {
            saveSoldOutSettingDetailBo.setUsableNum( saveSoldOutSettingDetailDto.getUsableNum() );
        }
        if ( saveSoldOutSettingDetailDto.getDailySaleNum() != null ) {
            saveSoldOutSettingDetailBo.setDailySaleNum( saveSoldOutSettingDetailDto.getDailySaleNum() );
        }
        if ( saveSoldOutSettingDetailDto.getSoldOutType() != null ) {
            saveSoldOutSettingDetailBo.setSoldOutType( saveSoldOutSettingDetailDto.getSoldOutType() );
        }
        if ( saveSoldOutSettingDetailDto.getIsLimitSale() != null ) {
            saveSoldOutSettingDetailBo.setIsLimitSale( saveSoldOutSettingDetailDto.getIsLimitSale() );
        }
        if ( saveSoldOutSettingDetailDto.getIsForceSoldOut() != null ) {
            saveSoldOutSettingDetailBo.setIsForceSoldOut( saveSoldOutSettingDetailDto.getIsForceSoldOut() );
        }
        if ( saveSoldOutSettingDetailDto.getIsShopSyncDelivery() != null ) {
            saveSoldOutSettingDetailBo.setIsShopSyncDelivery( saveSoldOutSettingDetailDto.getIsShopSyncDelivery() );
        }

        return saveSoldOutSettingDetailBo;
    }

    /**
     * Builds the view from a stock-setting entity. It copies the setting and goods ids, goods name
     * and code, sale unit, SKU id, daily sale number, sold-out type, usable number, the
     * is-prefixed values, shop safety number and both status fields. Organisation, category,
     * audit, SKU code and specs fields are not set on the view here.
     */
    protected QuerySoldOutSettingVo soldOutStockSettingEntityToQuerySoldOutSettingVo(SoldOutStockSettingEntity soldOutStockSettingEntity) {
        if ( soldOutStockSettingEntity == null ) {
            return null;
        }

        QuerySoldOutSettingVo querySoldOutSettingVo = new QuerySoldOutSettingVo();

        if ( soldOutStockSettingEntity.getSoldOutSettingId() != null ) {
            querySoldOutSettingVo.setSoldOutSettingId( soldOutStockSettingEntity.getSoldOutSettingId() );
        }
        if ( soldOutStockSettingEntity.getGoodsId() != null ) {
            querySoldOutSettingVo.setGoodsId( soldOutStockSettingEntity.getGoodsId() );
        }
        if ( soldOutStockSettingEntity.getGoodsName() != null ) {
            querySoldOutSettingVo.setGoodsName( soldOutStockSettingEntity.getGoodsName() );
        }
        if ( soldOutStockSettingEntity.getGoodsCode() != null ) {
            querySoldOutSettingVo.setGoodsCode( soldOutStockSettingEntity.getGoodsCode() );
        }
        if ( soldOutStockSettingEntity.getSaleUnit() != null ) {
            querySoldOutSettingVo.setSaleUnit( soldOutStockSettingEntity.getSaleUnit() );
        }
        if ( soldOutStockSettingEntity.getSkuId() != null ) {
            querySoldOutSettingVo.setSkuId( soldOutStockSettingEntity.getSkuId() );
        }
        if ( soldOutStockSettingEntity.getDailySaleNum() != null ) {
            querySoldOutSettingVo.setDailySaleNum( soldOutStockSettingEntity.getDailySaleNum() );
        }
        if ( soldOutStockSettingEntity.getSoldOutType() != null ) {
            querySoldOutSettingVo.setSoldOutType( soldOutStockSettingEntity.getSoldOutType() );
        }
        // The usable number comes only through this stock-setting mapping. The
        // SoldOutSettingEntity and SoldOutSetting mappings above copy no usable number.
        if ( soldOutStockSettingEntity.getUsableNum() != null ) {
            querySoldOutSettingVo.setUsableNum( soldOutStockSettingEntity.getUsableNum() );
        }
        if ( soldOutStockSettingEntity.getIsLimitSale() != null ) {
            querySoldOutSettingVo.setIsLimitSale( soldOutStockSettingEntity.getIsLimitSale() );
        }
        if ( soldOutStockSettingEntity.getIsForceSoldOut() != null ) {
            querySoldOutSettingVo.setIsForceSoldOut( soldOutStockSettingEntity.getIsForceSoldOut() );
        }
        if ( soldOutStockSettingEntity.getIsShopSyncDelivery() != null ) {
            querySoldOutSettingVo.setIsShopSyncDelivery( soldOutStockSettingEntity.getIsShopSyncDelivery() );
        }
        if ( soldOutStockSettingEntity.getShopSafetyNum() != null ) {
            querySoldOutSettingVo.setShopSafetyNum( soldOutStockSettingEntity.getShopSafetyNum() );
        }
        if ( soldOutStockSettingEntity.getSyncStockCenterStatus() != null ) {
            querySoldOutSettingVo.setSyncStockCenterStatus( soldOutStockSettingEntity.getSyncStockCenterStatus() );
        }
        if ( soldOutStockSettingEntity.getChannelStockStatus() != null ) {
            querySoldOutSettingVo.setChannelStockStatus( soldOutStockSettingEntity.getChannelStockStatus() );
        }

        return querySoldOutSettingVo;
    }
}
