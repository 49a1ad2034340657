/*
 * Declares mappings between sold-out setting requests, business objects, entities, view objects
 * and the SoldOutSetting persistence object, with MapStruct supplying the implementation.
 * Properties are matched by name unless a Mapping annotation says otherwise, and list methods
 * reuse the matching single-object mapping for each element. The last method updates an existing
 * detail object in place from goods data instead of building a new one.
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

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingTarget;
import org.mapstruct.factory.Mappers;

@Mapper
public interface SoldOutSettingConvert {
    /**
     * Mappers.getMapper loads the MapStruct implementation of this interface, so callers can use
     * INSTANCE directly without a dependency injection container.
     */
    SoldOutSettingConvert INSTANCE = Mappers.getMapper(SoldOutSettingConvert.class);

    SaveSoldOutSettingBo saveSoldOutSettingDto2Bo(SaveSoldOutSettingRequest saveSoldOutSettingRequest);

    /**
     * MapStruct maps each element with a SaveSoldOutSettingDetailDto to SaveSoldOutSettingDetailBo
     * conversion matched by property name.
     */
    List<SaveSoldOutSettingDetailBo> saveSoldOutSettingDetailDto2Bo(List<SaveSoldOutSettingDetailDto> saveSoldOutSettingDetailDto);

    DeleteSoldOutSettingBo deleteSoldOutSettingDto2Bo(DeleteSoldOutSettingRequest deleteSoldOutSettingRequest);

    SoldOutDailySettlementBo soldOutDailySettlementDto2Bo(SoldOutDailySettlementRequest soldOutDailySettlementRequest);

    List<QuerySoldOutSettingVo> querySoldOutSettingListEntity2Vo(List<SoldOutStockSettingEntity> list);

    /**
     * Two overloads share this name; the argument's declared type decides which mapping runs.
     */
    SoldOutSetting toSoldOutSetting(UpdateSoldOutSettingInfoBo updateSoldOutSettingInfoBo);
    SoldOutSetting toSoldOutSetting(SoldOutSettingEntity soldOutSettingEntity);
    SoldOutSettingEntity toSoldOutSettingEntity(SoldOutSetting soldOutSetting);
    /**
     * These two list methods map each element through toSoldOutSettingEntity and toSoldOutSetting,
     * so changing a single-object mapping changes the list results as well.
     */
    List<SoldOutSettingEntity> toSoldOutSettingEntityList(List<SoldOutSetting> list);
    List<SoldOutSetting> toSoldOutSettingList(List<SoldOutSettingEntity> list);

    /**
     * detailBo is updated in place: its own properties are ignored so their values stay, and the
     * remaining targets name goodsValue as their source. goodsId and skuDesc read differently named
     * properties (id and internalSkuDesc), so renaming either on GoodsValue means changing these
     * annotations too.
     */
    @Mapping(target = "quantity", ignore = true)
    @Mapping(target = "soldOutType", ignore = true)
    @Mapping(target = "mealDate", ignore = true)
    @Mapping(target = "mealTime", ignore = true)
    @Mapping(target = "isForce", ignore = true)
    @Mapping(target = "shopCode", ignore = true)
    @Mapping(target = "settingType", ignore = true)
    @Mapping(target = "shopName", ignore = true)
    @Mapping(target = "goodsName", source = "goodsValue.goodsName")
    @Mapping(target = "goodsCategoryName", source = "goodsValue.goodsCategoryName")
    @Mapping(target = "skuDesc", source = "goodsValue.internalSkuDesc")
    @Mapping(target = "goodsId", source = "goodsValue.id")
    @Mapping(target = "goodsCategoryId", source = "goodsValue.goodsCategoryId")
    @Mapping(target = "skuId", source = "goodsValue.skuId")
    @Mapping(target = "saleUnit", source = "goodsValue.saleUnit")
    void updateSettingDetailBo(@MappingTarget SaveSoldOutSettingDetailBo detailBo, GoodsValue goodsValue);
}
