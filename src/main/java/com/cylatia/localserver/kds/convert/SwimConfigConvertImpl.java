/*
 * Implements every SwimConfigConvert mapping with explicit field copies. Each method first checks
 * its source for null and returns null if so. Otherwise it builds a new target and copies each
 * property, one guarded setter at a time, only when the source value is non-null. List methods
 * allocate a list sized to the input and pass each element to a single-object mapper, so order is
 * kept and null elements become null entries. Only the swim detail list query descends into a
 * nested list, through two protected helpers. The class holds no fields, so the one shared
 * instance serves all callers.
 */
package com.cylatia.localserver.kds.convert;

import com.cylatia.localserver.dao.po.SwimConfig;
import com.cylatia.localserver.dao.po.SwimDetail;
import com.cylatia.localserver.dao.po.SwimDetailGoods;
import com.cylatia.localserver.dao.po.kds.SwimConfigQuery;
import com.cylatia.localserver.kds.dto.QueryKdsSwimDetailListDto;
import com.cylatia.localserver.kds.dto.QuerySwimDetailAllotDto;
import com.cylatia.localserver.kds.dto.SaveSwimConfigDto;
import com.cylatia.localserver.kds.dto.SwimConfigEntity;
import com.cylatia.localserver.kds.dto.UpdateSwimSwitchDto;
import com.cylatia.localserver.kds.po.SwimConfigDo;
import com.cylatia.localserver.kds.po.SwimDetailDo;
import com.cylatia.localserver.kds.po.SwimDetailGoodsDo;
import com.cylatia.localserver.kds.request.screen.swim.QueryKdsSwimDetailListRequest;
import com.cylatia.localserver.kds.request.screen.swim.QuerySwimDetailAllotDTO;
import com.cylatia.localserver.kds.request.screen.swim.SaveSwimConfigRequest;
import com.cylatia.localserver.kds.request.screen.swim.UpdateSwimSwitchRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no state; callers reach it through the instance that SwimConfigConvert.INSTANCE holds.
 */
public class SwimConfigConvertImpl implements SwimConfigConvert {
    /**
     * Copies a query object; ConvertMapper is parameterised with SwimConfigQuery as both source
     * and target, so this is a same-type copy that returns a distinct object.
     */
    @Override
    public SwimConfigQuery entityToVo(SwimConfigQuery swimConfigQuery) {
        if ( swimConfigQuery == null ) {
            return null;
        }

        SwimConfigQuery swimConfigQuery1 = new SwimConfigQuery();

        // A null source value is skipped rather than set, so the target keeps whatever value its
        // constructor left in that field; every property guard in this class follows the same
        // rule.
        if ( swimConfigQuery.getAllotId() != null ) {
            swimConfigQuery1.setAllotId( swimConfigQuery.getAllotId() );
        }
        if ( swimConfigQuery.getSwimId() != null ) {
            swimConfigQuery1.setSwimId( swimConfigQuery.getSwimId() );
        }
        // The id list goes into a new ArrayList, so adding to or removing from either list later
        // does not change the other. An empty list stays empty, and a null list leaves the
        // target's list unset.
        List<Long> list = swimConfigQuery.getSwimDetailIdList();
        if ( list != null ) {
            swimConfigQuery1.setSwimDetailIdList( new ArrayList<Long>( list ) );
        }

        return swimConfigQuery1;
    }

    /**
     * Maps each element through entityToVo in order. For input [q1, null, q2] the result is [copy
     * of q1, null, copy of q2], because entityToVo returns null for a null element.
     */
    @Override
    public List<SwimConfigQuery> entityToVoList(List<SwimConfigQuery> swimConfigQueryList) {
        if ( swimConfigQueryList == null ) {
            return null;
        }

        // Presized to the input size; the result always has exactly as many entries as the input.
        List<SwimConfigQuery> list = new ArrayList<SwimConfigQuery>( swimConfigQueryList.size() );
        for ( SwimConfigQuery swimConfigQuery : swimConfigQueryList ) {
            list.add( entityToVo( swimConfigQuery ) );
        }

        return list;
    }

    /**
     * Single-object overload of convertKdsDOToPO. It copies all thirteen properties of the DO,
     * including id, revision, isDel and the create/update audit fields, into a new SwimConfig.
     */
    @Override
    public SwimConfig convertKdsDOToPO(SwimConfigDo swimConfigDo) {
        if ( swimConfigDo == null ) {
            return null;
        }

        // A new SwimConfig is built on every call, so the result is never the DO object itself.
        SwimConfig swimConfig = new SwimConfig();

        if ( swimConfigDo.getId() != null ) {
            swimConfig.setId( swimConfigDo.getId() );
        }
        if ( swimConfigDo.getSwimId() != null ) {
            swimConfig.setSwimId( swimConfigDo.getSwimId() );
        }
        if ( swimConfigDo.getGroupId() != null ) {
            swimConfig.setGroupId( swimConfigDo.getGroupId() );
        }
        if ( swimConfigDo.getOrgId() != null ) {
            swimConfig.setOrgId( swimConfigDo.getOrgId() );
        }
        if ( swimConfigDo.getAllotId() != null ) {
            swimConfig.setAllotId( swimConfigDo.getAllotId() );
        }
        if ( swimConfigDo.getTakeoutTop() != null ) {
            swimConfig.setTakeoutTop( swimConfigDo.getTakeoutTop() );
        }
        if ( swimConfigDo.getPickupTop() != null ) {
            swimConfig.setPickupTop( swimConfigDo.getPickupTop() );
        }
        if ( swimConfigDo.getRevision() != null ) {
            swimConfig.setRevision( swimConfigDo.getRevision() );
        }
        if ( swimConfigDo.getIsDel() != null ) {
            swimConfig.setIsDel( swimConfigDo.getIsDel() );
        }
        if ( swimConfigDo.getCreateBy() != null ) {
            swimConfig.setCreateBy( swimConfigDo.getCreateBy() );
        }
        if ( swimConfigDo.getCreateTime() != null ) {
            swimConfig.setCreateTime( swimConfigDo.getCreateTime() );
        }
        if ( swimConfigDo.getUpdateBy() != null ) {
            swimConfig.setUpdateBy( swimConfigDo.getUpdateBy() );
        }
        if ( swimConfigDo.getUpdateTime() != null ) {
            swimConfig.setUpdateTime( swimConfigDo.getUpdateTime() );
        }

        return swimConfig;
    }

    /**
     * Copies only swimId, groupId, orgId, allotId, takeoutTop and pickupTop. The SwimConfig's id,
     * revision, isDel and create/update audit fields are not carried into the entity.
     */
    @Override
    public SwimConfigEntity convert(SwimConfig swimConfig) {
        if ( swimConfig == null ) {
            return null;
        }

        // An input with all six of those values null still gives a non-null entity, holding only
        // constructor defaults.
        SwimConfigEntity swimConfigEntity = new SwimConfigEntity();

        if ( swimConfig.getSwimId() != null ) {
            swimConfigEntity.setSwimId( swimConfig.getSwimId() );
        }
        if ( swimConfig.getGroupId() != null ) {
            swimConfigEntity.setGroupId( swimConfig.getGroupId() );
        }
        if ( swimConfig.getOrgId() != null ) {
            swimConfigEntity.setOrgId( swimConfig.getOrgId() );
        }
        if ( swimConfig.getAllotId() != null ) {
            swimConfigEntity.setAllotId( swimConfig.getAllotId() );
        }
        if ( swimConfig.getTakeoutTop() != null ) {
            swimConfigEntity.setTakeoutTop( swimConfig.getTakeoutTop() );
        }
        if ( swimConfig.getPickupTop() != null ) {
            swimConfigEntity.setPickupTop( swimConfig.getPickupTop() );
        }

        return swimConfigEntity;
    }

    /**
     * Builds the save DTO from the request: groupId, orgId, allotId, the two top values, the
     * detail list and updateBy.
     */
    @Override
    public SaveSwimConfigDto convert(SaveSwimConfigRequest saveSwimConfigRequest) {
        if ( saveSwimConfigRequest == null ) {
            return null;
        }

        SaveSwimConfigDto saveSwimConfigDto = new SaveSwimConfigDto();

        if ( saveSwimConfigRequest.getGroupId() != null ) {
            saveSwimConfigDto.setGroupId( saveSwimConfigRequest.getGroupId() );
        }
        if ( saveSwimConfigRequest.getOrgId() != null ) {
            saveSwimConfigDto.setOrgId( saveSwimConfigRequest.getOrgId() );
        }
        if ( saveSwimConfigRequest.getAllotId() != null ) {
            saveSwimConfigDto.setAllotId( saveSwimConfigRequest.getAllotId() );
        }
        if ( saveSwimConfigRequest.getTakeoutTop() != null ) {
            saveSwimConfigDto.setTakeoutTop( saveSwimConfigRequest.getTakeoutTop() );
        }
        if ( saveSwimConfigRequest.getPickupTop() != null ) {
            saveSwimConfigDto.setPickupTop( saveSwimConfigRequest.getPickupTop() );
        }
        // new ArrayList(list) copies only the list structure, not its elements, so the DTO's list
        // holds the same element objects the request's list held.
        List list = saveSwimConfigRequest.getSwimDetailList();
        if ( list != null ) {
            saveSwimConfigDto.setSwimDetailList( new ArrayList<>( list ) );
        }
        if ( saveSwimConfigRequest.getUpdateBy() != null ) {
            saveSwimConfigDto.setUpdateBy( saveSwimConfigRequest.getUpdateBy() );
        }

        return saveSwimConfigDto;
    }

    /**
     * Copies the query values one by one. swimAllotList is the only property whose elements are
     * converted to another type on the way.
     */
    @Override
    public QueryKdsSwimDetailListDto convert(QueryKdsSwimDetailListRequest queryKdsSwimDetailListRequest) {
        if ( queryKdsSwimDetailListRequest == null ) {
            return null;
        }

        QueryKdsSwimDetailListDto queryKdsSwimDetailListDto = new QueryKdsSwimDetailListDto();

        if ( queryKdsSwimDetailListRequest.getGroupId() != null ) {
            queryKdsSwimDetailListDto.setGroupId( queryKdsSwimDetailListRequest.getGroupId() );
        }
        if ( queryKdsSwimDetailListRequest.getOrgId() != null ) {
            queryKdsSwimDetailListDto.setOrgId( queryKdsSwimDetailListRequest.getOrgId() );
        }
        if ( queryKdsSwimDetailListRequest.getCurrentScreen() != null ) {
            queryKdsSwimDetailListDto.setCurrentScreen( queryKdsSwimDetailListRequest.getCurrentScreen() );
        }
        if ( queryKdsSwimDetailListRequest.getDetailId() != null ) {
            queryKdsSwimDetailListDto.setDetailId( queryKdsSwimDetailListRequest.getDetailId() );
        }
        if ( queryKdsSwimDetailListRequest.getBusinessType() != null ) {
            queryKdsSwimDetailListDto.setBusinessType( queryKdsSwimDetailListRequest.getBusinessType() );
        }
        if ( queryKdsSwimDetailListRequest.getSwimType() != null ) {
            queryKdsSwimDetailListDto.setSwimType( queryKdsSwimDetailListRequest.getSwimType() );
        }
        if ( queryKdsSwimDetailListRequest.getMakeTime() != null ) {
            queryKdsSwimDetailListDto.setMakeTime( queryKdsSwimDetailListRequest.getMakeTime() );
        }
        // The helper returns null for a null request list, so the guard below leaves the DTO's
        // list unset. An empty request list becomes an empty DTO list, which is set.
        List<QuerySwimDetailAllotDto> list = querySwimDetailAllotDTOListToQuerySwimDetailAllotDtoList( queryKdsSwimDetailListRequest.getSwimAllotList() );
        if ( list != null ) {
            queryKdsSwimDetailListDto.setSwimAllotList( list );
        }
        // startWorkDate and endWorkDate are copied independently; no check is made that the start
        // comes before the end.
        if ( queryKdsSwimDetailListRequest.getStartWorkDate() != null ) {
            queryKdsSwimDetailListDto.setStartWorkDate( queryKdsSwimDetailListRequest.getStartWorkDate() );
        }
        if ( queryKdsSwimDetailListRequest.getEndWorkDate() != null ) {
            queryKdsSwimDetailListDto.setEndWorkDate( queryKdsSwimDetailListRequest.getEndWorkDate() );
        }
        if ( queryKdsSwimDetailListRequest.getQueryKdsParamVo() != null ) {
            queryKdsSwimDetailListDto.setQueryKdsParamVo( queryKdsSwimDetailListRequest.getQueryKdsParamVo() );
        }
        if ( queryKdsSwimDetailListRequest.getExpectDeliveryTime() != null ) {
            queryKdsSwimDetailListDto.setExpectDeliveryTime( queryKdsSwimDetailListRequest.getExpectDeliveryTime() );
        }
        if ( queryKdsSwimDetailListRequest.getSearchValue() != null ) {
            queryKdsSwimDetailListDto.setSearchValue( queryKdsSwimDetailListRequest.getSearchValue() );
        }

        return queryKdsSwimDetailListDto;
    }

    /**
     * Copies groupId, orgId, detailId, paramCode, paramValue and extJson into a new
     * UpdateSwimSwitchDto; extJson is passed across as is, with no parsing or validation here.
     */
    @Override
    public UpdateSwimSwitchDto convert(UpdateSwimSwitchRequest updateSwimSwitchRequest) {
        if ( updateSwimSwitchRequest == null ) {
            return null;
        }

        UpdateSwimSwitchDto updateSwimSwitchDto = new UpdateSwimSwitchDto();

        if ( updateSwimSwitchRequest.getGroupId() != null ) {
            updateSwimSwitchDto.setGroupId( updateSwimSwitchRequest.getGroupId() );
        }
        if ( updateSwimSwitchRequest.getOrgId() != null ) {
            updateSwimSwitchDto.setOrgId( updateSwimSwitchRequest.getOrgId() );
        }
        if ( updateSwimSwitchRequest.getDetailId() != null ) {
            updateSwimSwitchDto.setDetailId( updateSwimSwitchRequest.getDetailId() );
        }
        if ( updateSwimSwitchRequest.getParamCode() != null ) {
            updateSwimSwitchDto.setParamCode( updateSwimSwitchRequest.getParamCode() );
        }
        if ( updateSwimSwitchRequest.getParamValue() != null ) {
            updateSwimSwitchDto.setParamValue( updateSwimSwitchRequest.getParamValue() );
        }
        if ( updateSwimSwitchRequest.getExtJson() != null ) {
            updateSwimSwitchDto.setExtJson( updateSwimSwitchRequest.getExtJson() );
        }

        return updateSwimSwitchDto;
    }

    /**
     * List overload of convertKdsDOToPO. Each element goes through swimDetailDoToSwimDetail, so
     * order is kept and a null element yields a null entry.
     */
    @Override
    public List<SwimDetail> convertKdsDOToPO(List<SwimDetailDo> swimDetailDo) {
        if ( swimDetailDo == null ) {
            return null;
        }

        // Presized to the input size; two DOs give a two-entry list.
        List<SwimDetail> list = new ArrayList<SwimDetail>( swimDetailDo.size() );
        for ( SwimDetailDo swimDetailDo1 : swimDetailDo ) {
            list.add( swimDetailDoToSwimDetail( swimDetailDo1 ) );
        }

        return list;
    }

    /**
     * Same element-by-element pattern for goods rows, through swimDetailGoodsDoToSwimDetailGoods.
     * For three DOs the result holds three new SwimDetailGoods in the same positions.
     */
    @Override
    public List<SwimDetailGoods> convertPO(List<SwimDetailGoodsDo> swimDetailGoodsDo) {
        if ( swimDetailGoodsDo == null ) {
            return null;
        }

        List<SwimDetailGoods> list = new ArrayList<SwimDetailGoods>( swimDetailGoodsDo.size() );
        for ( SwimDetailGoodsDo swimDetailGoodsDo1 : swimDetailGoodsDo ) {
            list.add( swimDetailGoodsDoToSwimDetailGoods( swimDetailGoodsDo1 ) );
        }

        return list;
    }

    /**
     * Element mapper for the allot filter list. It moves only allotId, swimName and makeStatus
     * from the request package's QuerySwimDetailAllotDTO to the dto package's
     * QuerySwimDetailAllotDto; the two class names differ only in the case of their suffix.
     */
    protected QuerySwimDetailAllotDto querySwimDetailAllotDTOToQuerySwimDetailAllotDto(QuerySwimDetailAllotDTO querySwimDetailAllotDTO) {
        if ( querySwimDetailAllotDTO == null ) {
            return null;
        }

        QuerySwimDetailAllotDto querySwimDetailAllotDto = new QuerySwimDetailAllotDto();

        if ( querySwimDetailAllotDTO.getAllotId() != null ) {
            querySwimDetailAllotDto.setAllotId( querySwimDetailAllotDTO.getAllotId() );
        }
        if ( querySwimDetailAllotDTO.getSwimName() != null ) {
            querySwimDetailAllotDto.setSwimName( querySwimDetailAllotDTO.getSwimName() );
        }
        if ( querySwimDetailAllotDTO.getMakeStatus() != null ) {
            querySwimDetailAllotDto.setMakeStatus( querySwimDetailAllotDTO.getMakeStatus() );
        }

        // Returns a new object even when all three source values are null, so a list entry is null
        // only where the request entry itself was null.
        return querySwimDetailAllotDto;
    }

    /**
     * Used by the QueryKdsSwimDetailListRequest mapping. A null input returns null rather than an
     * empty list, which lets that caller tell "absent" from "empty".
     */
    protected List<QuerySwimDetailAllotDto> querySwimDetailAllotDTOListToQuerySwimDetailAllotDtoList(List<QuerySwimDetailAllotDTO> list) {
        if ( list == null ) {
            return null;
        }

        // Presized to the input size; element order is the input's order.
        List<QuerySwimDetailAllotDto> list1 = new ArrayList<QuerySwimDetailAllotDto>( list.size() );
        for ( QuerySwimDetailAllotDTO querySwimDetailAllotDTO : list ) {
            list1.add( querySwimDetailAllotDTOToQuerySwimDetailAllotDto( querySwimDetailAllotDTO ) );
        }

        return list1;
    }

    /**
     * Copies all fourteen properties, from id and the swim ids through swimName, swimSort,
     * revision, isDel and the audit fields, into a new SwimDetail.
     */
    protected SwimDetail swimDetailDoToSwimDetail(SwimDetailDo swimDetailDo) {
        if ( swimDetailDo == null ) {
            return null;
        }

        // A fresh target per element, so converted rows never share an instance with each other or
        // with the DO.
        SwimDetail swimDetail = new SwimDetail();

        if ( swimDetailDo.getId() != null ) {
            swimDetail.setId( swimDetailDo.getId() );
        }
        if ( swimDetailDo.getSwimId() != null ) {
            swimDetail.setSwimId( swimDetailDo.getSwimId() );
        }
        if ( swimDetailDo.getSwimDetailId() != null ) {
            swimDetail.setSwimDetailId( swimDetailDo.getSwimDetailId() );
        }
        if ( swimDetailDo.getGroupId() != null ) {
            swimDetail.setGroupId( swimDetailDo.getGroupId() );
        }
        if ( swimDetailDo.getOrgId() != null ) {
            swimDetail.setOrgId( swimDetailDo.getOrgId() );
        }
        if ( swimDetailDo.getAllotId() != null ) {
            swimDetail.setAllotId( swimDetailDo.getAllotId() );
        }
        if ( swimDetailDo.getSwimName() != null ) {
            swimDetail.setSwimName( swimDetailDo.getSwimName() );
        }
        if ( swimDetailDo.getSwimSort() != null ) {
            swimDetail.setSwimSort( swimDetailDo.getSwimSort() );
        }
        if ( swimDetailDo.getRevision() != null ) {
            swimDetail.setRevision( swimDetailDo.getRevision() );
        }
        if ( swimDetailDo.getIsDel() != null ) {
            swimDetail.setIsDel( swimDetailDo.getIsDel() );
        }
        if ( swimDetailDo.getCreateBy() != null ) {
            swimDetail.setCreateBy( swimDetailDo.getCreateBy() );
        }
        if ( swimDetailDo.getCreateTime() != null ) {
            swimDetail.setCreateTime( swimDetailDo.getCreateTime() );
        }
        if ( swimDetailDo.getUpdateBy() != null ) {
            swimDetail.setUpdateBy( swimDetailDo.getUpdateBy() );
        }
        if ( swimDetailDo.getUpdateTime() != null ) {
            swimDetail.setUpdateTime( swimDetailDo.getUpdateTime() );
        }

        return swimDetail;
    }

    /**
     * Copies all eighteen properties, including goodsId, goodsCode, goodsName, skuId, saleUnit and
     * goodsSort besides the ids, revision, isDel and audit fields.
     */
    protected SwimDetailGoods swimDetailGoodsDoToSwimDetailGoods(SwimDetailGoodsDo swimDetailGoodsDo) {
        if ( swimDetailGoodsDo == null ) {
            return null;
        }

        SwimDetailGoods swimDetailGoods = new SwimDetailGoods();

        if ( swimDetailGoodsDo.getId() != null ) {
            swimDetailGoods.setId( swimDetailGoodsDo.getId() );
        }
        if ( swimDetailGoodsDo.getSwimId() != null ) {
            swimDetailGoods.setSwimId( swimDetailGoodsDo.getSwimId() );
        }
        if ( swimDetailGoodsDo.getSwimDetailId() != null ) {
            swimDetailGoods.setSwimDetailId( swimDetailGoodsDo.getSwimDetailId() );
        }
        if ( swimDetailGoodsDo.getGroupId() != null ) {
            swimDetailGoods.setGroupId( swimDetailGoodsDo.getGroupId() );
        }
        if ( swimDetailGoodsDo.getOrgId() != null ) {
            swimDetailGoods.setOrgId( swimDetailGoodsDo.getOrgId() );
        }
        if ( swimDetailGoodsDo.getAllotId() != null ) {
            swimDetailGoods.setAllotId( swimDetailGoodsDo.getAllotId() );
        }
        if ( swimDetailGoodsDo.getGoodsId() != null ) {
            swimDetailGoods.setGoodsId( swimDetailGoodsDo.getGoodsId() );
        }
        if ( swimDetailGoodsDo.getGoodsCode() != null ) {
            swimDetailGoods.setGoodsCode( swimDetailGoodsDo.getGoodsCode() );
        }
        if ( swimDetailGoodsDo.getGoodsName() != null ) {
            swimDetailGoods.setGoodsName( swimDetailGoodsDo.getGoodsName() );
        }
        if ( swimDetailGoodsDo.getSkuId() != null ) {
            swimDetailGoods.setSkuId( swimDetailGoodsDo.getSkuId() );
        }
        if ( swimDetailGoodsDo.getSaleUnit() != null ) {
            swimDetailGoods.setSaleUnit( swimDetailGoodsDo.getSaleUnit() );
        }
        if ( swimDetailGoodsDo.getGoodsSort() != null ) {
            swimDetailGoods.setGoodsSort( swimDetailGoodsDo.getGoodsSort() );
        }
        if ( swimDetailGoodsDo.getRevision() != null ) {
            swimDetailGoods.setRevision( swimDetailGoodsDo.getRevision() );
        }
        if ( swimDetailGoodsDo.getIsDel() != null ) {
            swimDetailGoods.setIsDel( swimDetailGoodsDo.getIsDel() );
        }
        if ( swimDetailGoodsDo.getCreateBy() != null ) {
            swimDetailGoods.setCreateBy( swimDetailGoodsDo.getCreateBy() );
        }
        if ( swimDetailGoodsDo.getCreateTime() != null ) {
            swimDetailGoods.setCreateTime( swimDetailGoodsDo.getCreateTime() );
        }
        if ( swimDetailGoodsDo.getUpdateBy() != null ) {
            swimDetailGoods.setUpdateBy( swimDetailGoodsDo.getUpdateBy() );
        }
        if ( swimDetailGoodsDo.getUpdateTime() != null ) {
            swimDetailGoods.setUpdateTime( swimDetailGoodsDo.getUpdateTime() );
        }

        // A DO with every property null still maps to a non-null SwimDetailGoods holding only
        // constructor defaults, not to null.
        return swimDetailGoods;
    }
}
