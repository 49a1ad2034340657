/*
 * Converts kitchen-display make records between the request, DTO, persistence and domain shapes,
 * and builds a make record from an order master row. Every mapping method starts by returning null
 * for a null source and then builds a fresh target object. It then copies the fields it knows one
 * by one, skipping any whose source value is null, so the new object keeps whatever that field
 * held after construction. Two list methods loop over the single-object mappers, and the
 * auto-operate mapping goes through two protected helpers at the end of the class to convert its
 * nested detail list. No state is kept between calls, so the methods can be called in any order.
 */
package com.cylatia.localserver.kds.convert;

import com.cylatia.localserver.biz.common.bean.kds.KDSScreenParamVO;
import com.cylatia.localserver.biz.common.bean.kds.QueryKDSParamVO;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.ScreenMake;
import com.cylatia.localserver.kds.dto.KdsMakeCreateDto;
import com.cylatia.localserver.kds.dto.KdsMakeOperateDto;
import com.cylatia.localserver.kds.dto.KdsMakeUpdateDto;
import com.cylatia.localserver.kds.dto.QueryKdsScreenMakeListDto;
import com.cylatia.localserver.kds.dto.QueryMakeDetailByBarcodeDto;
import com.cylatia.localserver.kds.po.KdsMakeAutoDetailDto;
import com.cylatia.localserver.kds.po.KdsMakeAutoOperateDto;
import com.cylatia.localserver.kds.po.ScreenMakeDo;
import com.cylatia.localserver.kds.request.screen.KdsMakeAutoDetailRequest;
import com.cylatia.localserver.kds.request.screen.KdsMakeAutoOperateRequest;
import com.cylatia.localserver.kds.request.screen.KdsMakeOperateRequest;
import com.cylatia.localserver.kds.request.screen.MakeDetailBarcodeQueryRequest;
import com.cylatia.localserver.kds.request.screen.QueryKDSScreenMakeListRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no fields, so one instance can serve any number of callers at once. Every method returns a
 * new target object and reads its source without changing it.
 */
public class ScreenMakeConvertImpl implements ScreenMakeConvert {

    /**
     * Builds a ScreenMake from a ScreenMakeDo field by field: ids, organisation, order attributes,
     * make timing and status, delivery data, revision, delete flag and audit columns. windowId,
     * which copyProperties does read from ScreenMakeDo, is not carried over here.
     */
    @Override
    public ScreenMake entityToVo(ScreenMakeDo screenMakeDo) {
        // A null source yields null rather than an empty ScreenMake, so callers must null-check
        // the result before using it.
        if ( screenMakeDo == null ) {
            return null;
        }

        ScreenMake screenMake = new ScreenMake();

        // Each guarded copy only skips null source values. Because the target is brand new, a null
        // simply leaves the target field at its post-construction value instead of overwriting
        // anything meaningful.
        if ( screenMakeDo.getId() != null ) {
            screenMake.setId( screenMakeDo.getId() );
        }
        if ( screenMakeDo.getMakeId() != null ) {
            screenMake.setMakeId( screenMakeDo.getMakeId() );
        }
        if ( screenMakeDo.getGroupId() != null ) {
            screenMake.setGroupId( screenMakeDo.getGroupId() );
        }
        if ( screenMakeDo.getOrgId() != null ) {
            screenMake.setOrgId( screenMakeDo.getOrgId() );
        }
        if ( screenMakeDo.getOrgName() != null ) {
            screenMake.setOrgName( screenMakeDo.getOrgName() );
        }
        if ( screenMakeDo.getOrderNo() != null ) {
            screenMake.setOrderNo( screenMakeDo.getOrderNo() );
        }
        if ( screenMakeDo.getOrderSource() != null ) {
            screenMake.setOrderSource( screenMakeDo.getOrderSource() );
        }
        if ( screenMakeDo.getOrderType() != null ) {
            screenMake.setOrderType( screenMakeDo.getOrderType() );
        }
        if ( screenMakeDo.getBusinessType() != null ) {
            screenMake.setBusinessType( screenMakeDo.getBusinessType() );
        }
        if ( screenMakeDo.getPlatformType() != null ) {
            screenMake.setPlatformType( screenMakeDo.getPlatformType() );
        }
        if ( screenMakeDo.getPickupCode() != null ) {
            screenMake.setPickupCode( screenMakeDo.getPickupCode() );
        }
        if ( screenMakeDo.getTableBrand() != null ) {
            screenMake.setTableBrand( screenMakeDo.getTableBrand() );
        }
        if ( screenMakeDo.getSerialNo() != null ) {
            screenMake.setSerialNo( screenMakeDo.getSerialNo() );
        }
        if ( screenMakeDo.getOrderCreateTime() != null ) {
            screenMake.setOrderCreateTime( screenMakeDo.getOrderCreateTime() );
        }
        if ( screenMakeDo.getWorkDate() != null ) {
            screenMake.setWorkDate( screenMakeDo.getWorkDate() );
        }
        if ( screenMakeDo.getMakeStartTime() != null ) {
            screenMake.setMakeStartTime( screenMakeDo.getMakeStartTime() );
        }
        if ( screenMakeDo.getMakeFinishTime() != null ) {
            screenMake.setMakeFinishTime( screenMakeDo.getMakeFinishTime() );
        }
        if ( screenMakeDo.getMakeStatus() != null ) {
            screenMake.setMakeStatus( screenMakeDo.getMakeStatus() );
        }
        if ( screenMakeDo.getExpectDeliveryTime() != null ) {
            screenMake.setExpectDeliveryTime( screenMakeDo.getExpectDeliveryTime() );
        }
        if ( screenMakeDo.getBookType() != null ) {
            screenMake.setBookType( screenMakeDo.getBookType() );
        }
        if ( screenMakeDo.getRemark() != null ) {
            screenMake.setRemark( screenMakeDo.getRemark() );
        }
        // revision and isDel are copied as they stand, so the ScreenMake carries the same version
        // counter and delete flag as the source; nothing here bumps or resets them.
        if ( screenMakeDo.getRevision() != null ) {
            screenMake.setRevision( screenMakeDo.getRevision() );
        }
        if ( screenMakeDo.getIsDel() != null ) {
            screenMake.setIsDel( screenMakeDo.getIsDel() );
        }
        if ( screenMakeDo.getCreateBy() != null ) {
            screenMake.setCreateBy( screenMakeDo.getCreateBy() );
        }
        if ( screenMakeDo.getCreateTime() != null ) {
            screenMake.setCreateTime( screenMakeDo.getCreateTime() );
        }
        if ( screenMakeDo.getUpdateBy() != null ) {
            screenMake.setUpdateBy( screenMakeDo.getUpdateBy() );
        }
        if ( screenMakeDo.getUpdateTime() != null ) {
            screenMake.setUpdateTime( screenMakeDo.getUpdateTime() );
        }

        return screenMake;
    }

    /**
     * Maps a list of ScreenMakeDo to ScreenMake by calling entityToVo on each element in order. A
     * null list returns null, an empty list returns a new empty list, and a null element becomes a
     * null entry. For example, [a, null, b] becomes [vo(a), null, vo(b)].
     */
    @Override
    public List<ScreenMake> entityToVoList(List<ScreenMakeDo> collect) {
        if ( collect == null ) {
            return null;
        }

        // The new list is presized to the source size, since exactly one output entry is added per
        // input element.
        List<ScreenMake> list = new ArrayList<ScreenMake>( collect.size() );
        for ( ScreenMakeDo screenMakeDo : collect ) {
            list.add( entityToVo( screenMakeDo ) );
        }

        return list;
    }

    /**
     * Produces a second ScreenMakeDo holding the same field values as the given one, including
     * windowId. Callers can then change fields on the returned object without altering the fields
     * of the object passed in. The field values themselves are handed over through the getters and
     * setters unchanged.
     */
    @Override
    public ScreenMakeDo copyProperties(ScreenMakeDo screenMakeDo) {
        if ( screenMakeDo == null ) {
            return null;
        }

        // The copy starts from a freshly constructed object, so any field not read below keeps its
        // constructor value rather than the source's.
        ScreenMakeDo screenMakeDo1 = new ScreenMakeDo();

        if ( screenMakeDo.getId() != null ) {
            screenMakeDo1.setId( screenMakeDo.getId() );
        }
        if ( screenMakeDo.getMakeId() != null ) {
            screenMakeDo1.setMakeId( screenMakeDo.getMakeId() );
        }
        if ( screenMakeDo.getGroupId() != null ) {
            screenMakeDo1.setGroupId( screenMakeDo.getGroupId() );
        }
        if ( screenMakeDo.getOrgId() != null ) {
            screenMakeDo1.setOrgId( screenMakeDo.getOrgId() );
        }
        if ( screenMakeDo.getOrgName() != null ) {
            screenMakeDo1.setOrgName( screenMakeDo.getOrgName() );
        }
        if ( screenMakeDo.getOrderNo() != null ) {
            screenMakeDo1.setOrderNo( screenMakeDo.getOrderNo() );
        }
        if ( screenMakeDo.getOrderSource() != null ) {
            screenMakeDo1.setOrderSource( screenMakeDo.getOrderSource() );
        }
        if ( screenMakeDo.getOrderType() != null ) {
            screenMakeDo1.setOrderType( screenMakeDo.getOrderType() );
        }
        if ( screenMakeDo.getBusinessType() != null ) {
            screenMakeDo1.setBusinessType( screenMakeDo.getBusinessType() );
        }
        if ( screenMakeDo.getPlatformType() != null ) {
            screenMakeDo1.setPlatformType( screenMakeDo.getPlatformType() );
        }
        if ( screenMakeDo.getPickupCode() != null ) {
            screenMakeDo1.setPickupCode( screenMakeDo.getPickupCode() );
        }
        if ( screenMakeDo.getMakeStatus() != null ) {
            screenMakeDo1.setMakeStatus( screenMakeDo.getMakeStatus() );
        }
        if ( screenMakeDo.getTableBrand() != null ) {
            screenMakeDo1.setTableBrand( screenMakeDo.getTableBrand() );
        }
        if ( screenMakeDo.getSerialNo() != null ) {
            screenMakeDo1.setSerialNo( screenMakeDo.getSerialNo() );
        }
        if ( screenMakeDo.getOrderCreateTime() != null ) {
            screenMakeDo1.setOrderCreateTime( screenMakeDo.getOrderCreateTime() );
        }
        if ( screenMakeDo.getWorkDate() != null ) {
            screenMakeDo1.setWorkDate( screenMakeDo.getWorkDate() );
        }
        if ( screenMakeDo.getMakeStartTime() != null ) {
            screenMakeDo1.setMakeStartTime( screenMakeDo.getMakeStartTime() );
        }
        if ( screenMakeDo.getMakeFinishTime() != null ) {
            screenMakeDo1.setMakeFinishTime( screenMakeDo.getMakeFinishTime() );
        }

        if ( screenMakeDo.getRemark() != null ) {
            screenMakeDo1.setRemark( screenMakeDo.getRemark() );
        }
        if ( screenMakeDo.getRevision() != null ) {
            screenMakeDo1.setRevision( screenMakeDo.getRevision() );
        }
        if ( screenMakeDo.getIsDel() != null ) {
            screenMakeDo1.setIsDel( screenMakeDo.getIsDel() );
        }
        if ( screenMakeDo.getCreateBy() != null ) {
            screenMakeDo1.setCreateBy( screenMakeDo.getCreateBy() );
        }
        if ( screenMakeDo.getCreateTime() != null ) {
            screenMakeDo1.setCreateTime( screenMakeDo.getCreateTime() );
        }
        if ( screenMakeDo.getUpdateBy() != null ) {
            screenMakeDo1.setUpdateBy( screenMakeDo.getUpdateBy() );
        }
        if ( screenMakeDo.getUpdateTime() != null ) {
            screenMakeDo1.setUpdateTime( screenMakeDo.getUpdateTime() );
        }
        // windowId is transferred in this copy but not by entityToVo or poToDo, so it survives a
        // Do-to-Do copy yet is lost on the trip through ScreenMake.
        if ( screenMakeDo.getWindowId() != null ) {
            screenMakeDo1.setWindowId( screenMakeDo.getWindowId() );
        }
        if ( screenMakeDo.getExpectDeliveryTime() != null ) {
            screenMakeDo1.setExpectDeliveryTime( screenMakeDo.getExpectDeliveryTime() );
        }
        if ( screenMakeDo.getBookType() != null ) {
            screenMakeDo1.setBookType( screenMakeDo.getBookType() );
        }

        return screenMakeDo1;
    }

    /**
     * Turns a create DTO into a new ScreenMakeDo with only the order-level attributes, remark,
     * expected delivery time and book type. id, makeId, makeStatus, make start and finish times,
     * revision, isDel and the audit columns are not set here, so the returned object holds their
     * constructor values until something else assigns them.
     */
    @Override
    public ScreenMakeDo convertDtoToDo(KdsMakeCreateDto dto) {
        if ( dto == null ) {
            return null;
        }

        ScreenMakeDo screenMakeDo = new ScreenMakeDo();

        // A null DTO field never clears anything, because the target has just been constructed; it
        // only leaves that field unset.
        if ( dto.getGroupId() != null ) {
            screenMakeDo.setGroupId( dto.getGroupId() );
        }
        if ( dto.getOrgId() != null ) {
            screenMakeDo.setOrgId( dto.getOrgId() );
        }
        if ( dto.getOrgName() != null ) {
            screenMakeDo.setOrgName( dto.getOrgName() );
        }
        if ( dto.getOrderNo() != null ) {
            screenMakeDo.setOrderNo( dto.getOrderNo() );
        }
        if ( dto.getOrderSource() != null ) {
            screenMakeDo.setOrderSource( dto.getOrderSource() );
        }
        if ( dto.getOrderType() != null ) {
            screenMakeDo.setOrderType( dto.getOrderType() );
        }
        if ( dto.getBusinessType() != null ) {
            screenMakeDo.setBusinessType( dto.getBusinessType() );
        }
        if ( dto.getPlatformType() != null ) {
            screenMakeDo.setPlatformType( dto.getPlatformType() );
        }
        if ( dto.getPickupCode() != null ) {
            screenMakeDo.setPickupCode( dto.getPickupCode() );
        }
        if ( dto.getTableBrand() != null ) {
            screenMakeDo.setTableBrand( dto.getTableBrand() );
        }
        if ( dto.getSerialNo() != null ) {
            screenMakeDo.setSerialNo( dto.getSerialNo() );
        }
        if ( dto.getOrderCreateTime() != null ) {
            screenMakeDo.setOrderCreateTime( dto.getOrderCreateTime() );
        }
        if ( dto.getWorkDate() != null ) {
            screenMakeDo.setWorkDate( dto.getWorkDate() );
        }

        // remark is transferred on its own, without any of the status or timing fields that sit
        // between workDate and remark in the other mappings.
        if ( dto.getRemark() != null ) {
            screenMakeDo.setRemark( dto.getRemark() );
        }

        if ( dto.getExpectDeliveryTime() != null ) {
            screenMakeDo.setExpectDeliveryTime( dto.getExpectDeliveryTime() );
        }
        if ( dto.getBookType() != null ) {
            screenMakeDo.setBookType( dto.getBookType() );
        }

        return screenMakeDo;
    }

    /**
     * Maps a persistence ScreenMake back to a ScreenMakeDo, covering the same set of fields
     * entityToVo writes. windowId is not set, so a ScreenMake to ScreenMakeDo to ScreenMake round
     * trip keeps every field entityToVo handles, while a ScreenMakeDo's windowId is dropped after
     * one pass through ScreenMake.
     */
    @Override
    public ScreenMakeDo poToDo(ScreenMake po) {
        if ( po == null ) {
            return null;
        }

        ScreenMakeDo screenMakeDo = new ScreenMakeDo();

        // The persistence id is kept as the domain id, so an update built from the returned object
        // targets the same row.
        if ( po.getId() != null ) {
            screenMakeDo.setId( po.getId() );
        }
        if ( po.getMakeId() != null ) {
            screenMakeDo.setMakeId( po.getMakeId() );
        }
        if ( po.getGroupId() != null ) {
            screenMakeDo.setGroupId( po.getGroupId() );
        }
        if ( po.getOrgId() != null ) {
            screenMakeDo.setOrgId( po.getOrgId() );
        }
        if ( po.getOrgName() != null ) {
            screenMakeDo.setOrgName( po.getOrgName() );
        }
        if ( po.getOrderNo() != null ) {
            screenMakeDo.setOrderNo( po.getOrderNo() );
        }
        if ( po.getOrderSource() != null ) {
            screenMakeDo.setOrderSource( po.getOrderSource() );
        }
        if ( po.getOrderType() != null ) {
            screenMakeDo.setOrderType( po.getOrderType() );
        }
        if ( po.getBusinessType() != null ) {
            screenMakeDo.setBusinessType( po.getBusinessType() );
        }
        if ( po.getPlatformType() != null ) {
            screenMakeDo.setPlatformType( po.getPlatformType() );
        }
        if ( po.getPickupCode() != null ) {
            screenMakeDo.setPickupCode( po.getPickupCode() );
        }
        if ( po.getMakeStatus() != null ) {
            screenMakeDo.setMakeStatus( po.getMakeStatus() );
        }
        if ( po.getTableBrand() != null ) {
            screenMakeDo.setTableBrand( po.getTableBrand() );
        }
        if ( po.getSerialNo() != null ) {
            screenMakeDo.setSerialNo( po.getSerialNo() );
        }
        if ( po.getOrderCreateTime() != null ) {
            screenMakeDo.setOrderCreateTime( po.getOrderCreateTime() );
        }
        if ( po.getWorkDate() != null ) {
            screenMakeDo.setWorkDate( po.getWorkDate() );
        }
        if ( po.getMakeStartTime() != null ) {
            screenMakeDo.setMakeStartTime( po.getMakeStartTime() );
        }
        if ( po.getMakeFinishTime() != null ) {
            screenMakeDo.setMakeFinishTime( po.getMakeFinishTime() );
        }
        if ( po.getRemark() != null ) {
            screenMakeDo.setRemark( po.getRemark() );
        }
        if ( po.getRevision() != null ) {
            screenMakeDo.setRevision( po.getRevision() );
        }
        if ( po.getIsDel() != null ) {
            screenMakeDo.setIsDel( po.getIsDel() );
        }
        if ( po.getCreateBy() != null ) {
            screenMakeDo.setCreateBy( po.getCreateBy() );
        }
        if ( po.getCreateTime() != null ) {
            screenMakeDo.setCreateTime( po.getCreateTime() );
        }
        if ( po.getUpdateBy() != null ) {
            screenMakeDo.setUpdateBy( po.getUpdateBy() );
        }
        if ( po.getUpdateTime() != null ) {
            screenMakeDo.setUpdateTime( po.getUpdateTime() );
        }
        if ( po.getExpectDeliveryTime() != null ) {
            screenMakeDo.setExpectDeliveryTime( po.getExpectDeliveryTime() );
        }
        if ( po.getBookType() != null ) {
            screenMakeDo.setBookType( po.getBookType() );
        }

        return screenMakeDo;
    }

    /**
     * Converts a list of ScreenMake to ScreenMakeDo through poToDo, one output per input in the
     * same order. A null list gives null and a null element gives a null entry, mirroring
     * entityToVoList.
     */
    @Override
    public List<ScreenMakeDo> poListToDoList(List<ScreenMake> screenMakeList) {
        if ( screenMakeList == null ) {
            return null;
        }

        // Presized to the input size because the loop appends exactly one entry per element.
        List<ScreenMakeDo> list = new ArrayList<ScreenMakeDo>( screenMakeList.size() );
        for ( ScreenMake screenMake : screenMakeList ) {
            list.add( poToDo( screenMake ) );
        }

        return list;
    }

    /**
     * Copies a list-query request into its DTO: paging, organisation, window, screen, search, type
     * and status filters, the date range, expected delivery time and detailId. pageNo and pageSize
     * pass through unchanged, so any default page values come from the DTO's own construction when
     * the request leaves them null.
     */
    @Override
    public QueryKdsScreenMakeListDto convertMakeListRequestToDTO(QueryKDSScreenMakeListRequest kdsScreenMakeListRequest) {
        if ( kdsScreenMakeListRequest == null ) {
            return null;
        }

        QueryKdsScreenMakeListDto queryKdsScreenMakeListDto = new QueryKdsScreenMakeListDto();

        if ( kdsScreenMakeListRequest.getGroupId() != null ) {
            queryKdsScreenMakeListDto.setGroupId( kdsScreenMakeListRequest.getGroupId() );
        }
        if ( kdsScreenMakeListRequest.getPageNo() != null ) {
            queryKdsScreenMakeListDto.setPageNo( kdsScreenMakeListRequest.getPageNo() );
        }
        if ( kdsScreenMakeListRequest.getPageSize() != null ) {
            queryKdsScreenMakeListDto.setPageSize( kdsScreenMakeListRequest.getPageSize() );
        }
        if ( kdsScreenMakeListRequest.getOrgId() != null ) {
            queryKdsScreenMakeListDto.setOrgId( kdsScreenMakeListRequest.getOrgId() );
        }
        if ( kdsScreenMakeListRequest.getPickupWindowId() != null ) {
            queryKdsScreenMakeListDto.setPickupWindowId( kdsScreenMakeListRequest.getPickupWindowId() );
        }
        if ( kdsScreenMakeListRequest.getCurrentScreen() != null ) {
            queryKdsScreenMakeListDto.setCurrentScreen( kdsScreenMakeListRequest.getCurrentScreen() );
        }
        if ( kdsScreenMakeListRequest.getSearchValue() != null ) {
            queryKdsScreenMakeListDto.setSearchValue( kdsScreenMakeListRequest.getSearchValue() );
        }
        if ( kdsScreenMakeListRequest.getBusinessType() != null ) {
            queryKdsScreenMakeListDto.setBusinessType( kdsScreenMakeListRequest.getBusinessType() );
        }
        if ( kdsScreenMakeListRequest.getDynamicsType() != null ) {
            queryKdsScreenMakeListDto.setDynamicsType( kdsScreenMakeListRequest.getDynamicsType() );
        }
        if ( kdsScreenMakeListRequest.getMakeStatus() != null ) {
            queryKdsScreenMakeListDto.setMakeStatus( kdsScreenMakeListRequest.getMakeStatus() );
        }
        // The nested screen parameter object is converted to a new QueryKDSParamVO by the
        // protected helper near the end of the class, not passed through as the same type.
        if ( kdsScreenMakeListRequest.getQueryKdsParamVo() != null ) {
            queryKdsScreenMakeListDto.setQueryKdsParamVo( kDSScreenParamVOToQueryKDSParamVO( kdsScreenMakeListRequest.getQueryKdsParamVo() ) );
        }
        if ( kdsScreenMakeListRequest.getStartWorkDate() != null ) {
            queryKdsScreenMakeListDto.setStartWorkDate( kdsScreenMakeListRequest.getStartWorkDate() );
        }
        if ( kdsScreenMakeListRequest.getEndWorkDate() != null ) {
            queryKdsScreenMakeListDto.setEndWorkDate( kdsScreenMakeListRequest.getEndWorkDate() );
        }
        // Read once into a local so the null check and the copy use the same list object.
        List<Long> list = kdsScreenMakeListRequest.getWindowIdList();
        if ( list != null ) {
            // A new ArrayList is built from the request's window ids, so adding to or removing
            // from the request's list later does not change the DTO's list. For ids [3, 7] the DTO
            // gets its own list [3, 7]. A null list leaves the DTO's windowIdList unset, which is
            // different from an empty list.
            queryKdsScreenMakeListDto.setWindowIdList( new ArrayList<Long>( list ) );
        }
        if ( kdsScreenMakeListRequest.getExpectDeliveryTime() != null ) {
            queryKdsScreenMakeListDto.setExpectDeliveryTime( kdsScreenMakeListRequest.getExpectDeliveryTime() );
        }
        if ( kdsScreenMakeListRequest.getDetailId() != null ) {
            queryKdsScreenMakeListDto.setDetailId( kdsScreenMakeListRequest.getDetailId() );
        }

        return queryKdsScreenMakeListDto;
    }

    /**
     * Copies the six barcode-lookup fields (group, organisation, barcode, current screen, pickup
     * window and detail id) from the request to a new DTO, skipping nulls.
     */
    @Override
    public QueryMakeDetailByBarcodeDto convertMakeDetailBarCodeRequestToDTO(MakeDetailBarcodeQueryRequest makeDetailBarcodeQueryRequest) {
        if ( makeDetailBarcodeQueryRequest == null ) {
            return null;
        }

        QueryMakeDetailByBarcodeDto queryMakeDetailByBarcodeDto = new QueryMakeDetailByBarcodeDto();

        if ( makeDetailBarcodeQueryRequest.getGroupId() != null ) {
            queryMakeDetailByBarcodeDto.setGroupId( makeDetailBarcodeQueryRequest.getGroupId() );
        }
        if ( makeDetailBarcodeQueryRequest.getOrgId() != null ) {
            queryMakeDetailByBarcodeDto.setOrgId( makeDetailBarcodeQueryRequest.getOrgId() );
        }
        if ( makeDetailBarcodeQueryRequest.getMakeBarcode() != null ) {
            queryMakeDetailByBarcodeDto.setMakeBarcode( makeDetailBarcodeQueryRequest.getMakeBarcode() );
        }
        if ( makeDetailBarcodeQueryRequest.getCurrentScreen() != null ) {
            queryMakeDetailByBarcodeDto.setCurrentScreen( makeDetailBarcodeQueryRequest.getCurrentScreen() );
        }
        if ( makeDetailBarcodeQueryRequest.getPickupWindowId() != null ) {
            queryMakeDetailByBarcodeDto.setPickupWindowId( makeDetailBarcodeQueryRequest.getPickupWindowId() );
        }
        if ( makeDetailBarcodeQueryRequest.getDetailId() != null ) {
            queryMakeDetailByBarcodeDto.setDetailId( makeDetailBarcodeQueryRequest.getDetailId() );
        }

        return queryMakeDetailByBarcodeDto;
    }

    /**
     * Maps a manual make-operate request to its DTO, carrying the order and make ids, source,
     * current screen, updater and detail id together with the detail list.
     */
    @Override
    public KdsMakeOperateDto convertMakeOperateRequestToDTO(KdsMakeOperateRequest kdsMakeOperateRequest) {
        if ( kdsMakeOperateRequest == null ) {
            return null;
        }

        KdsMakeOperateDto kdsMakeOperateDto = new KdsMakeOperateDto();

        if ( kdsMakeOperateRequest.getGroupId() != null ) {
            kdsMakeOperateDto.setGroupId( kdsMakeOperateRequest.getGroupId() );
        }
        if ( kdsMakeOperateRequest.getOrgId() != null ) {
            kdsMakeOperateDto.setOrgId( kdsMakeOperateRequest.getOrgId() );
        }
        if ( kdsMakeOperateRequest.getOrderNo() != null ) {
            kdsMakeOperateDto.setOrderNo( kdsMakeOperateRequest.getOrderNo() );
        }
        if ( kdsMakeOperateRequest.getMakeId() != null ) {
            kdsMakeOperateDto.setMakeId( kdsMakeOperateRequest.getMakeId() );
        }
        // The detail list is read as a raw List, so its element type is not checked at compile
        // time. The elements are moved across unconverted, whatever type they are.
        List list = kdsMakeOperateRequest.getMakeDetailList();
        if ( list != null ) {
            // Wrapping the elements in a new ArrayList gives the DTO its own list structure, so
            // later adds or removes on the request's list do not reach the DTO. The elements
            // themselves are the same objects.
            kdsMakeOperateDto.setMakeDetailList( new ArrayList<>( list ) );
        }
        if ( kdsMakeOperateRequest.getSource() != null ) {
            kdsMakeOperateDto.setSource( kdsMakeOperateRequest.getSource() );
        }
        if ( kdsMakeOperateRequest.getCurrentScreen() != null ) {
            kdsMakeOperateDto.setCurrentScreen( kdsMakeOperateRequest.getCurrentScreen() );
        }
        if ( kdsMakeOperateRequest.getUpdateBy() != null ) {
            kdsMakeOperateDto.setUpdateBy( kdsMakeOperateRequest.getUpdateBy() );
        }
        if ( kdsMakeOperateRequest.getDetailId() != null ) {
            kdsMakeOperateDto.setDetailId( kdsMakeOperateRequest.getDetailId() );
        }

        return kdsMakeOperateDto;
    }

    /**
     * Maps an auto-operate request to its DTO. Unlike the manual operate mapping, each entry of
     * the detail list is converted into a KdsMakeAutoDetailDto by the helper methods at the end of
     * the class.
     */
    @Override
    public KdsMakeAutoOperateDto convertMakeAutoOperateRequestToDTO(KdsMakeAutoOperateRequest kdsMakeAutoOperateRequest) {
        if ( kdsMakeAutoOperateRequest == null ) {
            return null;
        }

        KdsMakeAutoOperateDto kdsMakeAutoOperateDto = new KdsMakeAutoOperateDto();

        if ( kdsMakeAutoOperateRequest.getGroupId() != null ) {
            kdsMakeAutoOperateDto.setGroupId( kdsMakeAutoOperateRequest.getGroupId() );
        }
        if ( kdsMakeAutoOperateRequest.getOrgId() != null ) {
            kdsMakeAutoOperateDto.setOrgId( kdsMakeAutoOperateRequest.getOrgId() );
        }
        if ( kdsMakeAutoOperateRequest.getCurrentScreen() != null ) {
            kdsMakeAutoOperateDto.setCurrentScreen( kdsMakeAutoOperateRequest.getCurrentScreen() );
        }
        if ( kdsMakeAutoOperateRequest.getDetailId() != null ) {
            kdsMakeAutoOperateDto.setDetailId( kdsMakeAutoOperateRequest.getDetailId() );
        }
        // The list helper returns null for a null request list, so the null check that follows
        // skips the setter in that case. An empty request list yields an empty DTO list, which is
        // still set.
        List<KdsMakeAutoDetailDto> list = kdsMakeAutoDetailRequestListToKdsMakeAutoDetailDtoList( kdsMakeAutoOperateRequest.getMakeDetailList() );
        if ( list != null ) {
            kdsMakeAutoOperateDto.setMakeDetailList( list );
        }

        return kdsMakeAutoOperateDto;
    }

    /**
     * Starts a ScreenMake from an OrderMaster by copying the order-level columns, remark,
     * revision, delete flag and audit fields. pickupCode, tableBrand, serialNo, makeId,
     * makeStatus, the make times, expected delivery time and book type are not taken from the
     * order, so they keep their constructor values.
     */
    @Override
    public ScreenMake toScreenMake(OrderMaster orderMaster) {
        if ( orderMaster == null ) {
            return null;
        }

        ScreenMake screenMake = new ScreenMake();

        // The order master's id is written into the ScreenMake's id, so the new make record starts
        // with the same id value as the order it came from.
        if ( orderMaster.getId() != null ) {
            screenMake.setId( orderMaster.getId() );
        }
        if ( orderMaster.getGroupId() != null ) {
            screenMake.setGroupId( orderMaster.getGroupId() );
        }
        if ( orderMaster.getOrgId() != null ) {
            screenMake.setOrgId( orderMaster.getOrgId() );
        }
        if ( orderMaster.getOrgName() != null ) {
            screenMake.setOrgName( orderMaster.getOrgName() );
        }
        if ( orderMaster.getOrderNo() != null ) {
            screenMake.setOrderNo( orderMaster.getOrderNo() );
        }
        if ( orderMaster.getOrderSource() != null ) {
            screenMake.setOrderSource( orderMaster.getOrderSource() );
        }
        if ( orderMaster.getOrderType() != null ) {
            screenMake.setOrderType( orderMaster.getOrderType() );
        }
        if ( orderMaster.getBusinessType() != null ) {
            screenMake.setBusinessType( orderMaster.getBusinessType() );
        }
        if ( orderMaster.getPlatformType() != null ) {
            screenMake.setPlatformType( orderMaster.getPlatformType() );
        }
        if ( orderMaster.getOrderCreateTime() != null ) {
            screenMake.setOrderCreateTime( orderMaster.getOrderCreateTime() );
        }
        if ( orderMaster.getWorkDate() != null ) {
            screenMake.setWorkDate( orderMaster.getWorkDate() );
        }
        if ( orderMaster.getRemark() != null ) {
            screenMake.setRemark( orderMaster.getRemark() );
        }
        // revision, isDel and the audit columns are copied from the order row as they stand, so
        // the make record starts with the order's version and timestamps instead of values of its
        // own.
        if ( orderMaster.getRevision() != null ) {
            screenMake.setRevision( orderMaster.getRevision() );
        }
        if ( orderMaster.getIsDel() != null ) {
            screenMake.setIsDel( orderMaster.getIsDel() );
        }
        if ( orderMaster.getCreateBy() != null ) {
            screenMake.setCreateBy( orderMaster.getCreateBy() );
        }
        if ( orderMaster.getCreateTime() != null ) {
            screenMake.setCreateTime( orderMaster.getCreateTime() );
        }
        if ( orderMaster.getUpdateBy() != null ) {
            screenMake.setUpdateBy( orderMaster.getUpdateBy() );
        }
        if ( orderMaster.getUpdateTime() != null ) {
            screenMake.setUpdateTime( orderMaster.getUpdateTime() );
        }

        return screenMake;
    }

    /**
     * Builds a ScreenMakeDo from an update DTO, keyed by makeId. It carries updateBy but not
     * createBy or either timestamp, and it does not set id, makeStatus or the make times, so those
     * stay at their constructor values.
     */
    @Override
    public ScreenMakeDo convertScreenMakeDO(KdsMakeUpdateDto kdsMakeUpdateDto) {
        if ( kdsMakeUpdateDto == null ) {
            return null;
        }

        ScreenMakeDo screenMakeDo = new ScreenMakeDo();

        // makeId is the only identifier set here; id is not set, so anything that matches rows by
        // id must supply it separately.
        if ( kdsMakeUpdateDto.getMakeId() != null ) {
            screenMakeDo.setMakeId( kdsMakeUpdateDto.getMakeId() );
        }
        if ( kdsMakeUpdateDto.getGroupId() != null ) {
            screenMakeDo.setGroupId( kdsMakeUpdateDto.getGroupId() );
        }
        if ( kdsMakeUpdateDto.getOrgId() != null ) {
            screenMakeDo.setOrgId( kdsMakeUpdateDto.getOrgId() );
        }
        if ( kdsMakeUpdateDto.getOrgName() != null ) {
            screenMakeDo.setOrgName( kdsMakeUpdateDto.getOrgName() );
        }
        if ( kdsMakeUpdateDto.getOrderNo() != null ) {
            screenMakeDo.setOrderNo( kdsMakeUpdateDto.getOrderNo() );
        }
        if ( kdsMakeUpdateDto.getOrderSource() != null ) {
            screenMakeDo.setOrderSource( kdsMakeUpdateDto.getOrderSource() );
        }
        if ( kdsMakeUpdateDto.getOrderType() != null ) {
            screenMakeDo.setOrderType( kdsMakeUpdateDto.getOrderType() );
        }
        if ( kdsMakeUpdateDto.getBusinessType() != null ) {
            screenMakeDo.setBusinessType( kdsMakeUpdateDto.getBusinessType() );
        }
        if ( kdsMakeUpdateDto.getPlatformType() != null ) {
            screenMakeDo.setPlatformType( kdsMakeUpdateDto.getPlatformType() );
        }
        if ( kdsMakeUpdateDto.getPickupCode() != null ) {
            screenMakeDo.setPickupCode( kdsMakeUpdateDto.getPickupCode() );
        }
        if ( kdsMakeUpdateDto.getTableBrand() != null ) {
            screenMakeDo.setTableBrand( kdsMakeUpdateDto.getTableBrand() );
        }
        if ( kdsMakeUpdateDto.getSerialNo() != null ) {
            screenMakeDo.setSerialNo( kdsMakeUpdateDto.getSerialNo() );
        }
        if ( kdsMakeUpdateDto.getOrderCreateTime() != null ) {
            screenMakeDo.setOrderCreateTime( kdsMakeUpdateDto.getOrderCreateTime() );
        }
        if ( kdsMakeUpdateDto.getWorkDate() != null ) {
            screenMakeDo.setWorkDate( kdsMakeUpdateDto.getWorkDate() );
        }

        if ( kdsMakeUpdateDto.getRemark() != null ) {
            screenMakeDo.setRemark( kdsMakeUpdateDto.getRemark() );
        }

        // Only the updater is transferred; createBy, createTime and updateTime stay unset on the
        // returned object.
        if ( kdsMakeUpdateDto.getUpdateBy() != null ) {
            screenMakeDo.setUpdateBy( kdsMakeUpdateDto.getUpdateBy() );
        }
        if ( kdsMakeUpdateDto.getExpectDeliveryTime() != null ) {
            screenMakeDo.setExpectDeliveryTime( kdsMakeUpdateDto.getExpectDeliveryTime() );
        }
        if ( kdsMakeUpdateDto.getBookType() != null ) {
            screenMakeDo.setBookType( kdsMakeUpdateDto.getBookType() );
        }

        return screenMakeDo;
    }

    /**
     * Converts the screen parameter object nested in the list request into the query-side type,
     * transferring only the two goods-transfer tips settings. A null input returns null, and the
     * caller then skips the setter.
     */
    protected QueryKDSParamVO kDSScreenParamVOToQueryKDSParamVO(KDSScreenParamVO kdsScreenParamVO) {
        if ( kdsScreenParamVO == null ) {
            return null;
        }

        QueryKDSParamVO queryKDSParamVO = new QueryKDSParamVO();

        // The base setting and its extension are copied independently, so either can be present
        // without the other.
        if ( kdsScreenParamVO.getGoodTransferTipsConfig() != null ) {
            queryKDSParamVO.setGoodTransferTipsConfig( kdsScreenParamVO.getGoodTransferTipsConfig() );
        }
        if ( kdsScreenParamVO.getGoodTransferTipsConfigExt() != null ) {
            queryKDSParamVO.setGoodTransferTipsConfigExt( kdsScreenParamVO.getGoodTransferTipsConfigExt() );
        }

        return queryKDSParamVO;
    }

    /**
     * Converts one auto-operate detail entry, transferring orderNo and makeId and copying its
     * detail list into a new ArrayList. A null entry returns null, which the list helper below
     * stores as a null element.
     */
    protected KdsMakeAutoDetailDto kdsMakeAutoDetailRequestToKdsMakeAutoDetailDto(KdsMakeAutoDetailRequest kdsMakeAutoDetailRequest) {
        if ( kdsMakeAutoDetailRequest == null ) {
            return null;
        }

        KdsMakeAutoDetailDto kdsMakeAutoDetailDto = new KdsMakeAutoDetailDto();

        if ( kdsMakeAutoDetailRequest.getOrderNo() != null ) {
            kdsMakeAutoDetailDto.setOrderNo( kdsMakeAutoDetailRequest.getOrderNo() );
        }
        if ( kdsMakeAutoDetailRequest.getMakeId() != null ) {
            kdsMakeAutoDetailDto.setMakeId( kdsMakeAutoDetailRequest.getMakeId() );
        }
        // As in the manual operate mapping, this inner list is read as a raw List and its elements
        // are moved across unconverted. Only the list object is new.
        List list = kdsMakeAutoDetailRequest.getMakeDetailList();
        if ( list != null ) {
            kdsMakeAutoDetailDto.setMakeDetailList( new ArrayList<>( list ) );
        }

        return kdsMakeAutoDetailDto;
    }

    /**
     * Converts the auto-operate detail list entry by entry while keeping the order. A null list
     * returns null so the caller can leave the DTO field unset, and an empty list gives a new
     * empty list.
     */
    protected List<KdsMakeAutoDetailDto> kdsMakeAutoDetailRequestListToKdsMakeAutoDetailDtoList(List<KdsMakeAutoDetailRequest> list) {
        if ( list == null ) {
            return null;
        }

        // Presized to the input size because every element, null ones included, adds exactly one
        // entry. For example, [r1, null] becomes [dto(r1), null].
        List<KdsMakeAutoDetailDto> list1 = new ArrayList<KdsMakeAutoDetailDto>( list.size() );
        for ( KdsMakeAutoDetailRequest kdsMakeAutoDetailRequest : list ) {
            list1.add( kdsMakeAutoDetailRequestToKdsMakeAutoDetailDto( kdsMakeAutoDetailRequest ) );
        }

        return list1;
    }
}
