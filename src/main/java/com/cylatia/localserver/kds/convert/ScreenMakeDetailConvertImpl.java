/*
 * Converts make-detail objects between four types: the row type ScreenMakeDetail, the working type
 * ScreenMakeDetailDo, the creation input KdsMakeDetailCreateDto and the screen view
 * KdsOrderScreenMakeDetailVo, which carries nested tag views. Every single-object method works the
 * same way. It returns null for a null source, builds a fresh target, and copies each listed
 * property only when the source value is non-null, so a null never overwrites the target's
 * starting value. Each list method walks its source in order, hands every element to a
 * single-object method and returns a new list of the same size. The class keeps no fields, so no
 * call affects another.
 */
package com.cylatia.localserver.kds.convert;

import com.cylatia.localserver.dao.po.ScreenMakeDetail;
import com.cylatia.localserver.kds.dto.KdsMakeDetailCreateDto;
import com.cylatia.localserver.kds.po.ScreenMakeDetailDo;
import com.cylatia.localserver.kds.po.ScreenMakeDetailTagDo;
import com.cylatia.localserver.kds.vo.KdsOrderScreenMakeDetailVo;
import com.cylatia.localserver.kds.vo.ScreenMakeDetailTagVo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ScreenMakeDetailConvert with explicit property-by-property copies instead of
 * reflection. Each method therefore states exactly which properties cross over, and a property
 * missing from a method's list is silently not transferred. Adding a property to any of these
 * types has no effect on a conversion until a matching guarded copy is added to that method. The
 * methods differ in which subset they copy, and the comments below note where properties are
 * dropped or appear only once.
 */
public class ScreenMakeDetailConvertImpl implements ScreenMakeDetailConvert {

    /**
     * Builds a ScreenMakeDetail, the return type, from a ScreenMakeDetailDo. It copies identity,
     * organisation, order, offline-category id and sort, goods, status, timing, user, source-link,
     * screen-status, flag and audit properties. Several Do properties are never read here: online,
     * first, second and plain category ids and names, offlineCategoryName, positionName,
     * currentMakeFinishQty, flowList, nextFlow, tagList, tagStatus, isGift, goodsProductTime and
     * the refund properties. None of them reach the result. entityToVoList uses this method for
     * each element.
     */
    @Override
    public ScreenMakeDetail entityToVo(ScreenMakeDetailDo screenMakeDetailDo) {
        // A null source gives null rather than an empty object. Callers must handle a null result,
        // and entityToVoList relies on this to pass null elements through unchanged.
        if ( screenMakeDetailDo == null ) {
            return null;
        }

        // The target always starts as a brand-new instance, so the source object is never
        // modified. Any property the guards below skip keeps whatever a new ScreenMakeDetail
        // starts with.
        ScreenMakeDetail screenMakeDetail = new ScreenMakeDetail();

        // Every guarded copy follows the same rule. For example, a Do with id 7 and a null orgName
        // yields a result whose id is 7 and whose orgName keeps the new object's starting value,
        // rather than an explicit null being set.
        if ( screenMakeDetailDo.getId() != null ) {
            screenMakeDetail.setId( screenMakeDetailDo.getId() );
        }
        if ( screenMakeDetailDo.getMakeDetailId() != null ) {
            screenMakeDetail.setMakeDetailId( screenMakeDetailDo.getMakeDetailId() );
        }
        if ( screenMakeDetailDo.getMakeId() != null ) {
            screenMakeDetail.setMakeId( screenMakeDetailDo.getMakeId() );
        }
        if ( screenMakeDetailDo.getGroupId() != null ) {
            screenMakeDetail.setGroupId( screenMakeDetailDo.getGroupId() );
        }
        if ( screenMakeDetailDo.getOrgId() != null ) {
            screenMakeDetail.setOrgId( screenMakeDetailDo.getOrgId() );
        }
        if ( screenMakeDetailDo.getOrgName() != null ) {
            screenMakeDetail.setOrgName( screenMakeDetailDo.getOrgName() );
        }
        if ( screenMakeDetailDo.getOrderNo() != null ) {
            screenMakeDetail.setOrderNo( screenMakeDetailDo.getOrderNo() );
        }
        if ( screenMakeDetailDo.getGoodsBatchNo() != null ) {
            screenMakeDetail.setGoodsBatchNo( screenMakeDetailDo.getGoodsBatchNo() );
        }
        // sourceOrderDetailId and orderDetailId are two separate properties, each copied on its
        // own guard. One can be set while the other stays at its starting value, and no check ties
        // them together.
        if ( screenMakeDetailDo.getSourceOrderDetailId() != null ) {
            screenMakeDetail.setSourceOrderDetailId( screenMakeDetailDo.getSourceOrderDetailId() );
        }
        if ( screenMakeDetailDo.getOfflineCategoryId() != null ) {
            screenMakeDetail.setOfflineCategoryId( screenMakeDetailDo.getOfflineCategoryId() );
        }
        if ( screenMakeDetailDo.getOfflineCategorySort() != null ) {
            screenMakeDetail.setOfflineCategorySort( screenMakeDetailDo.getOfflineCategorySort() );
        }
        if ( screenMakeDetailDo.getOfflineSecondCategoryId() != null ) {
            screenMakeDetail.setOfflineSecondCategoryId( screenMakeDetailDo.getOfflineSecondCategoryId() );
        }
        if ( screenMakeDetailDo.getOfflineSecondCategorySort() != null ) {
            screenMakeDetail.setOfflineSecondCategorySort( screenMakeDetailDo.getOfflineSecondCategorySort() );
        }
        if ( screenMakeDetailDo.getGoodsId() != null ) {
            screenMakeDetail.setGoodsId( screenMakeDetailDo.getGoodsId() );
        }
        if ( screenMakeDetailDo.getGoodsCode() != null ) {
            screenMakeDetail.setGoodsCode( screenMakeDetailDo.getGoodsCode() );
        }
        if ( screenMakeDetailDo.getGoodsName() != null ) {
            screenMakeDetail.setGoodsName( screenMakeDetailDo.getGoodsName() );
        }
        if ( screenMakeDetailDo.getSkuId() != null ) {
            screenMakeDetail.setSkuId( screenMakeDetailDo.getSkuId() );
        }
        if ( screenMakeDetailDo.getSaleUnit() != null ) {
            screenMakeDetail.setSaleUnit( screenMakeDetailDo.getSaleUnit() );
        }
        if ( screenMakeDetailDo.getGoodsType() != null ) {
            screenMakeDetail.setGoodsType( screenMakeDetailDo.getGoodsType() );
        }
        if ( screenMakeDetailDo.getGoodsQty() != null ) {
            screenMakeDetail.setGoodsQty( screenMakeDetailDo.getGoodsQty() );
        }
        if ( screenMakeDetailDo.getDetailRemark() != null ) {
            screenMakeDetail.setDetailRemark( screenMakeDetailDo.getDetailRemark() );
        }
        if ( screenMakeDetailDo.getPractice() != null ) {
            screenMakeDetail.setPractice( screenMakeDetailDo.getPractice() );
        }
        // fixingsRelationId and packageRelationId are copied as independent values. Nothing here
        // checks that they refer to anything, or that at most one of them is set.
        if ( screenMakeDetailDo.getFixingsRelationId() != null ) {
            screenMakeDetail.setFixingsRelationId( screenMakeDetailDo.getFixingsRelationId() );
        }
        if ( screenMakeDetailDo.getPackageRelationId() != null ) {
            screenMakeDetail.setPackageRelationId( screenMakeDetailDo.getPackageRelationId() );
        }
        if ( screenMakeDetailDo.getOrderDetailId() != null ) {
            screenMakeDetail.setOrderDetailId( screenMakeDetailDo.getOrderDetailId() );
        }
        if ( screenMakeDetailDo.getPickupWindowId() != null ) {
            screenMakeDetail.setPickupWindowId( screenMakeDetailDo.getPickupWindowId() );
        }
        // currentScreen and makeStatus move across unchanged. The mapper does not derive one from
        // the other, so a status change must be made on the source before conversion for it to
        // show here.
        if ( screenMakeDetailDo.getCurrentScreen() != null ) {
            screenMakeDetail.setCurrentScreen( screenMakeDetailDo.getCurrentScreen() );
        }
        if ( screenMakeDetailDo.getMakeStatus() != null ) {
            screenMakeDetail.setMakeStatus( screenMakeDetailDo.getMakeStatus() );
        }
        // makeFinishQty is copied without comparing it to goodsQty. For example, a source with
        // goodsQty 2 and makeFinishQty 3 produces exactly those values, because no range check
        // happens in this method.
        if ( screenMakeDetailDo.getMakeFinishQty() != null ) {
            screenMakeDetail.setMakeFinishQty( screenMakeDetailDo.getMakeFinishQty() );
        }
        // Each start/finish and begin/end time pair is copied value by value, not as a range. A
        // source with a makeStartTime but no makeFinishTime yields a result with only the start
        // set, and no ordering between the two is enforced.
        if ( screenMakeDetailDo.getMakeStartTime() != null ) {
            screenMakeDetail.setMakeStartTime( screenMakeDetailDo.getMakeStartTime() );
        }
        if ( screenMakeDetailDo.getMakeFinishTime() != null ) {
            screenMakeDetail.setMakeFinishTime( screenMakeDetailDo.getMakeFinishTime() );
        }
        if ( screenMakeDetailDo.getCreateBeginTime() != null ) {
            screenMakeDetail.setCreateBeginTime( screenMakeDetailDo.getCreateBeginTime() );
        }
        if ( screenMakeDetailDo.getCreateEndTime() != null ) {
            screenMakeDetail.setCreateEndTime( screenMakeDetailDo.getCreateEndTime() );
        }
        if ( screenMakeDetailDo.getCreateUser() != null ) {
            screenMakeDetail.setCreateUser( screenMakeDetailDo.getCreateUser() );
        }
        if ( screenMakeDetailDo.getMakeBeginTime() != null ) {
            screenMakeDetail.setMakeBeginTime( screenMakeDetailDo.getMakeBeginTime() );
        }
        if ( screenMakeDetailDo.getMakeEndTime() != null ) {
            screenMakeDetail.setMakeEndTime( screenMakeDetailDo.getMakeEndTime() );
        }
        if ( screenMakeDetailDo.getMakeUser() != null ) {
            screenMakeDetail.setMakeUser( screenMakeDetailDo.getMakeUser() );
        }
        if ( screenMakeDetailDo.getOutBeginTime() != null ) {
            screenMakeDetail.setOutBeginTime( screenMakeDetailDo.getOutBeginTime() );
        }
        if ( screenMakeDetailDo.getOutEndTime() != null ) {
            screenMakeDetail.setOutEndTime( screenMakeDetailDo.getOutEndTime() );
        }
        if ( screenMakeDetailDo.getOutUser() != null ) {
            screenMakeDetail.setOutUser( screenMakeDetailDo.getOutUser() );
        }
        // The isVirtual flag and the four source ids that follow move across unchanged. They keep
        // any link between a virtual line and its source, but this method does not look up or
        // validate those ids.
        if ( screenMakeDetailDo.getIsVirtual() != null ) {
            screenMakeDetail.setIsVirtual( screenMakeDetailDo.getIsVirtual() );
        }
        if ( screenMakeDetailDo.getSourceRelationId() != null ) {
            screenMakeDetail.setSourceRelationId( screenMakeDetailDo.getSourceRelationId() );
        }
        if ( screenMakeDetailDo.getSourcePackageId() != null ) {
            screenMakeDetail.setSourcePackageId( screenMakeDetailDo.getSourcePackageId() );
        }
        if ( screenMakeDetailDo.getSourceFixingsId() != null ) {
            screenMakeDetail.setSourceFixingsId( screenMakeDetailDo.getSourceFixingsId() );
        }
        if ( screenMakeDetailDo.getSourcePartitionId() != null ) {
            screenMakeDetail.setSourcePartitionId( screenMakeDetailDo.getSourcePartitionId() );
        }
        if ( screenMakeDetailDo.getIsWeigh() != null ) {
            screenMakeDetail.setIsWeigh( screenMakeDetailDo.getIsWeigh() );
        }
        if ( screenMakeDetailDo.getMnemonicCode() != null ) {
            screenMakeDetail.setMnemonicCode( screenMakeDetailDo.getMnemonicCode() );
        }
        // The create, make and out screen-status values are copied independently of each other and
        // of makeStatus. An inconsistent combination on the source appears unchanged on the
        // result.
        if ( screenMakeDetailDo.getCreateScreenStatus() != null ) {
            screenMakeDetail.setCreateScreenStatus( screenMakeDetailDo.getCreateScreenStatus() );
        }
        if ( screenMakeDetailDo.getMakeScreenStatus() != null ) {
            screenMakeDetail.setMakeScreenStatus( screenMakeDetailDo.getMakeScreenStatus() );
        }
        if ( screenMakeDetailDo.getOutScreenStatus() != null ) {
            screenMakeDetail.setOutScreenStatus( screenMakeDetailDo.getOutScreenStatus() );
        }
        if ( screenMakeDetailDo.getEnableCombinationPriceAutoCalculation() != null ) {
            screenMakeDetail.setEnableCombinationPriceAutoCalculation( screenMakeDetailDo.getEnableCombinationPriceAutoCalculation() );
        }
        // revision and isDel are copied as they are. The mapper neither increments revision nor
        // filters rows flagged as deleted, so a deleted Do still converts to a ScreenMakeDetail
        // carrying its deletion flag.
        if ( screenMakeDetailDo.getRevision() != null ) {
            screenMakeDetail.setRevision( screenMakeDetailDo.getRevision() );
        }
        if ( screenMakeDetailDo.getIsDel() != null ) {
            screenMakeDetail.setIsDel( screenMakeDetailDo.getIsDel() );
        }
        if ( screenMakeDetailDo.getCreateBy() != null ) {
            screenMakeDetail.setCreateBy( screenMakeDetailDo.getCreateBy() );
        }
        if ( screenMakeDetailDo.getCreateTime() != null ) {
            screenMakeDetail.setCreateTime( screenMakeDetailDo.getCreateTime() );
        }
        if ( screenMakeDetailDo.getUpdateBy() != null ) {
            screenMakeDetail.setUpdateBy( screenMakeDetailDo.getUpdateBy() );
        }
        if ( screenMakeDetailDo.getUpdateTime() != null ) {
            screenMakeDetail.setUpdateTime( screenMakeDetailDo.getUpdateTime() );
        }

        // The returned object holds only the properties copied above. The Do-only properties
        // listed at the method head cannot be recovered from it later.
        return screenMakeDetail;
    }

    /**
     * Maps a list element by element through entityToVo. A null list gives null, and an empty list
     * gives a new empty ArrayList. Order and size are kept, and null elements stay null: for
     * example, [a, null, b] becomes [A, null, B] with size 3.
     */
    @Override
    public List<ScreenMakeDetail> entityToVoList(List<ScreenMakeDetailDo> screenMakeDetailDos) {
        if ( screenMakeDetailDos == null ) {
            return null;
        }

        // The new list is created with capacity equal to the source size, so the adds below never
        // grow it. It is a new mutable ArrayList, separate from the input list.
        List<ScreenMakeDetail> list = new ArrayList<ScreenMakeDetail>( screenMakeDetailDos.size() );
        for ( ScreenMakeDetailDo screenMakeDetailDo : screenMakeDetailDos ) {
            list.add( entityToVo( screenMakeDetailDo ) );
        }

        return list;
    }

    /**
     * Takes a list of rows despite its singular name, and behaves exactly like poListToDoList.
     * Both loop over the input and call screenMakeDetailToScreenMakeDetailDo for each element. A
     * change to that helper affects both methods, while a change to either loop affects only that
     * method.
     */
    @Override
    public List<ScreenMakeDetailDo> poToDo(List<ScreenMakeDetail> screenMakeDetails) {
        if ( screenMakeDetails == null ) {
            return null;
        }

        // Sized to the input so that a list of, say, 50 rows produces 50 Do objects in the same
        // order with no intermediate resizing. A null row produces a null entry at the same
        // position.
        List<ScreenMakeDetailDo> list = new ArrayList<ScreenMakeDetailDo>( screenMakeDetails.size() );
        for ( ScreenMakeDetail screenMakeDetail : screenMakeDetails ) {
            list.add( screenMakeDetailToScreenMakeDetailDo( screenMakeDetail ) );
        }

        return list;
    }

    /**
     * Converts a list of rows into a list of new ScreenMakeDetailDo objects through
     * screenMakeDetailToScreenMakeDetailDo. It returns null for a null list and an empty list for
     * an empty one, keeping positions and null entries unchanged.
     */
    @Override
    public List<ScreenMakeDetailDo> poListToDoList(List<ScreenMakeDetail> screenMakeDetails) {
        if ( screenMakeDetails == null ) {
            return null;
        }

        List<ScreenMakeDetailDo> list = new ArrayList<ScreenMakeDetailDo>( screenMakeDetails.size() );
        for ( ScreenMakeDetail screenMakeDetail : screenMakeDetails ) {
            list.add( screenMakeDetailToScreenMakeDetailDo( screenMakeDetail ) );
        }

        return list;
    }

    /**
     * Makes a new ScreenMakeDetail holding the source's non-null listed properties, with the
     * source left unchanged. It reads three properties that no other ScreenMakeDetail reader in
     * this class touches: offlineSecondCategoryName, serveConfirmBy and serveConfirmTime. Copying
     * one row to another keeps them, while converting a row to a ScreenMakeDetailDo drops them.
     */
    @Override
    public ScreenMakeDetail copyProperties(ScreenMakeDetail screenMakeDetail) {
        if ( screenMakeDetail == null ) {
            return null;
        }

        // The copy is a separate instance. Calling setters on it afterwards leaves the source
        // object's own properties pointing where they did.
        ScreenMakeDetail screenMakeDetail1 = new ScreenMakeDetail();

        // The id is copied as well, so the copy identifies the same record as the source.
        // Persisting it as a new record would need the id cleared first.
        if ( screenMakeDetail.getId() != null ) {
            screenMakeDetail1.setId( screenMakeDetail.getId() );
        }
        if ( screenMakeDetail.getMakeDetailId() != null ) {
            screenMakeDetail1.setMakeDetailId( screenMakeDetail.getMakeDetailId() );
        }
        if ( screenMakeDetail.getMakeId() != null ) {
            screenMakeDetail1.setMakeId( screenMakeDetail.getMakeId() );
        }
        if ( screenMakeDetail.getGroupId() != null ) {
            screenMakeDetail1.setGroupId( screenMakeDetail.getGroupId() );
        }
        if ( screenMakeDetail.getOrgId() != null ) {
            screenMakeDetail1.setOrgId( screenMakeDetail.getOrgId() );
        }
        if ( screenMakeDetail.getOrgName() != null ) {
            screenMakeDetail1.setOrgName( screenMakeDetail.getOrgName() );
        }
        if ( screenMakeDetail.getOrderNo() != null ) {
            screenMakeDetail1.setOrderNo( screenMakeDetail.getOrderNo() );
        }
        if ( screenMakeDetail.getGoodsBatchNo() != null ) {
            screenMakeDetail1.setGoodsBatchNo( screenMakeDetail.getGoodsBatchNo() );
        }
        if ( screenMakeDetail.getSourceOrderDetailId() != null ) {
            screenMakeDetail1.setSourceOrderDetailId( screenMakeDetail.getSourceOrderDetailId() );
        }
        if ( screenMakeDetail.getOfflineCategoryId() != null ) {
            screenMakeDetail1.setOfflineCategoryId( screenMakeDetail.getOfflineCategoryId() );
        }
        if ( screenMakeDetail.getOfflineCategorySort() != null ) {
            screenMakeDetail1.setOfflineCategorySort( screenMakeDetail.getOfflineCategorySort() );
        }
        if ( screenMakeDetail.getOfflineSecondCategoryId() != null ) {
            screenMakeDetail1.setOfflineSecondCategoryId( screenMakeDetail.getOfflineSecondCategoryId() );
        }
        // offlineSecondCategoryName is copied only in this method. Neither entityToVo nor the
        // row-to-Do helper sets or reads it, so it is lost in any conversion through
        // ScreenMakeDetailDo.
        if ( screenMakeDetail.getOfflineSecondCategoryName() != null ) {
            screenMakeDetail1.setOfflineSecondCategoryName( screenMakeDetail.getOfflineSecondCategoryName() );
        }
        if ( screenMakeDetail.getOfflineSecondCategorySort() != null ) {
            screenMakeDetail1.setOfflineSecondCategorySort( screenMakeDetail.getOfflineSecondCategorySort() );
        }
        if ( screenMakeDetail.getGoodsId() != null ) {
            screenMakeDetail1.setGoodsId( screenMakeDetail.getGoodsId() );
        }
        if ( screenMakeDetail.getGoodsCode() != null ) {
            screenMakeDetail1.setGoodsCode( screenMakeDetail.getGoodsCode() );
        }
        if ( screenMakeDetail.getGoodsName() != null ) {
            screenMakeDetail1.setGoodsName( screenMakeDetail.getGoodsName() );
        }
        if ( screenMakeDetail.getSkuId() != null ) {
            screenMakeDetail1.setSkuId( screenMakeDetail.getSkuId() );
        }
        if ( screenMakeDetail.getSaleUnit() != null ) {
            screenMakeDetail1.setSaleUnit( screenMakeDetail.getSaleUnit() );
        }
        if ( screenMakeDetail.getGoodsType() != null ) {
            screenMakeDetail1.setGoodsType( screenMakeDetail.getGoodsType() );
        }
        if ( screenMakeDetail.getGoodsQty() != null ) {
            screenMakeDetail1.setGoodsQty( screenMakeDetail.getGoodsQty() );
        }
        if ( screenMakeDetail.getDetailRemark() != null ) {
            screenMakeDetail1.setDetailRemark( screenMakeDetail.getDetailRemark() );
        }
        if ( screenMakeDetail.getPractice() != null ) {
            screenMakeDetail1.setPractice( screenMakeDetail.getPractice() );
        }
        if ( screenMakeDetail.getFixingsRelationId() != null ) {
            screenMakeDetail1.setFixingsRelationId( screenMakeDetail.getFixingsRelationId() );
        }
        if ( screenMakeDetail.getPackageRelationId() != null ) {
            screenMakeDetail1.setPackageRelationId( screenMakeDetail.getPackageRelationId() );
        }
        if ( screenMakeDetail.getOrderDetailId() != null ) {
            screenMakeDetail1.setOrderDetailId( screenMakeDetail.getOrderDetailId() );
        }
        if ( screenMakeDetail.getPickupWindowId() != null ) {
            screenMakeDetail1.setPickupWindowId( screenMakeDetail.getPickupWindowId() );
        }
        if ( screenMakeDetail.getCurrentScreen() != null ) {
            screenMakeDetail1.setCurrentScreen( screenMakeDetail.getCurrentScreen() );
        }
        if ( screenMakeDetail.getMakeStatus() != null ) {
            screenMakeDetail1.setMakeStatus( screenMakeDetail.getMakeStatus() );
        }
        if ( screenMakeDetail.getMakeFinishQty() != null ) {
            screenMakeDetail1.setMakeFinishQty( screenMakeDetail.getMakeFinishQty() );
        }
        if ( screenMakeDetail.getMakeStartTime() != null ) {
            screenMakeDetail1.setMakeStartTime( screenMakeDetail.getMakeStartTime() );
        }
        if ( screenMakeDetail.getMakeFinishTime() != null ) {
            screenMakeDetail1.setMakeFinishTime( screenMakeDetail.getMakeFinishTime() );
        }
        if ( screenMakeDetail.getCreateBeginTime() != null ) {
            screenMakeDetail1.setCreateBeginTime( screenMakeDetail.getCreateBeginTime() );
        }
        if ( screenMakeDetail.getCreateEndTime() != null ) {
            screenMakeDetail1.setCreateEndTime( screenMakeDetail.getCreateEndTime() );
        }
        if ( screenMakeDetail.getCreateUser() != null ) {
            screenMakeDetail1.setCreateUser( screenMakeDetail.getCreateUser() );
        }
        if ( screenMakeDetail.getMakeBeginTime() != null ) {
            screenMakeDetail1.setMakeBeginTime( screenMakeDetail.getMakeBeginTime() );
        }
        if ( screenMakeDetail.getMakeEndTime() != null ) {
            screenMakeDetail1.setMakeEndTime( screenMakeDetail.getMakeEndTime() );
        }
        if ( screenMakeDetail.getMakeUser() != null ) {
            screenMakeDetail1.setMakeUser( screenMakeDetail.getMakeUser() );
        }
        if ( screenMakeDetail.getOutBeginTime() != null ) {
            screenMakeDetail1.setOutBeginTime( screenMakeDetail.getOutBeginTime() );
        }
        if ( screenMakeDetail.getOutEndTime() != null ) {
            screenMakeDetail1.setOutEndTime( screenMakeDetail.getOutEndTime() );
        }
        if ( screenMakeDetail.getOutUser() != null ) {
            screenMakeDetail1.setOutUser( screenMakeDetail.getOutUser() );
        }
        // serveConfirmBy and serveConfirmTime appear in no other method here. A row that goes
        // row→Do→row through screenMakeDetailToScreenMakeDetailDo and entityToVo comes back
        // without them.
        if ( screenMakeDetail.getServeConfirmBy() != null ) {
            screenMakeDetail1.setServeConfirmBy( screenMakeDetail.getServeConfirmBy() );
        }
        if ( screenMakeDetail.getServeConfirmTime() != null ) {
            screenMakeDetail1.setServeConfirmTime( screenMakeDetail.getServeConfirmTime() );
        }
        if ( screenMakeDetail.getIsVirtual() != null ) {
            screenMakeDetail1.setIsVirtual( screenMakeDetail.getIsVirtual() );
        }
        if ( screenMakeDetail.getSourceRelationId() != null ) {
            screenMakeDetail1.setSourceRelationId( screenMakeDetail.getSourceRelationId() );
        }
        if ( screenMakeDetail.getSourcePackageId() != null ) {
            screenMakeDetail1.setSourcePackageId( screenMakeDetail.getSourcePackageId() );
        }
        if ( screenMakeDetail.getSourceFixingsId() != null ) {
            screenMakeDetail1.setSourceFixingsId( screenMakeDetail.getSourceFixingsId() );
        }
        if ( screenMakeDetail.getSourcePartitionId() != null ) {
            screenMakeDetail1.setSourcePartitionId( screenMakeDetail.getSourcePartitionId() );
        }
        if ( screenMakeDetail.getIsWeigh() != null ) {
            screenMakeDetail1.setIsWeigh( screenMakeDetail.getIsWeigh() );
        }
        if ( screenMakeDetail.getMnemonicCode() != null ) {
            screenMakeDetail1.setMnemonicCode( screenMakeDetail.getMnemonicCode() );
        }
        if ( screenMakeDetail.getCreateScreenStatus() != null ) {
            screenMakeDetail1.setCreateScreenStatus( screenMakeDetail.getCreateScreenStatus() );
        }
        if ( screenMakeDetail.getMakeScreenStatus() != null ) {
            screenMakeDetail1.setMakeScreenStatus( screenMakeDetail.getMakeScreenStatus() );
        }
        if ( screenMakeDetail.getOutScreenStatus() != null ) {
            screenMakeDetail1.setOutScreenStatus( screenMakeDetail.getOutScreenStatus() );
        }
        if ( screenMakeDetail.getEnableCombinationPriceAutoCalculation() != null ) {
            screenMakeDetail1.setEnableCombinationPriceAutoCalculation( screenMakeDetail.getEnableCombinationPriceAutoCalculation() );
        }
        // As in the other mappings, revision is copied rather than advanced. The copy carries the
        // same revision value as the source.
        if ( screenMakeDetail.getRevision() != null ) {
            screenMakeDetail1.setRevision( screenMakeDetail.getRevision() );
        }
        if ( screenMakeDetail.getIsDel() != null ) {
            screenMakeDetail1.setIsDel( screenMakeDetail.getIsDel() );
        }
        if ( screenMakeDetail.getCreateBy() != null ) {
            screenMakeDetail1.setCreateBy( screenMakeDetail.getCreateBy() );
        }
        if ( screenMakeDetail.getCreateTime() != null ) {
            screenMakeDetail1.setCreateTime( screenMakeDetail.getCreateTime() );
        }
        if ( screenMakeDetail.getUpdateBy() != null ) {
            screenMakeDetail1.setUpdateBy( screenMakeDetail.getUpdateBy() );
        }
        if ( screenMakeDetail.getUpdateTime() != null ) {
            screenMakeDetail1.setUpdateTime( screenMakeDetail.getUpdateTime() );
        }

        // The result always has all guarded properties set where the source had non-null values.
        // Unset properties keep a new ScreenMakeDetail's starting values.
        return screenMakeDetail1;
    }

    /**
     * Makes a new ScreenMakeDetailDo from another one and is the widest mapping in the class. It
     * covers every Do property that the other methods here read, and adds positionName,
     * currentMakeFinishQty, flowList, nextFlow, tagList, tagStatus, isGift, goodsProductTime and
     * the refund properties. The source is not modified. The two lists get new containers, while
     * all other properties are passed straight from getter to setter.
     */
    @Override
    public ScreenMakeDetailDo copyProperties(ScreenMakeDetailDo screenMakeDetailDo) {
        if ( screenMakeDetailDo == null ) {
            return null;
        }

        // A fresh Do is the target, so the caller can change the copy's properties without calling
        // setters on the source.
        ScreenMakeDetailDo screenMakeDetailDo1 = new ScreenMakeDetailDo();

        if ( screenMakeDetailDo.getId() != null ) {
            screenMakeDetailDo1.setId( screenMakeDetailDo.getId() );
        }
        if ( screenMakeDetailDo.getMakeDetailId() != null ) {
            screenMakeDetailDo1.setMakeDetailId( screenMakeDetailDo.getMakeDetailId() );
        }
        if ( screenMakeDetailDo.getMakeId() != null ) {
            screenMakeDetailDo1.setMakeId( screenMakeDetailDo.getMakeId() );
        }
        if ( screenMakeDetailDo.getGroupId() != null ) {
            screenMakeDetailDo1.setGroupId( screenMakeDetailDo.getGroupId() );
        }
        if ( screenMakeDetailDo.getOrgId() != null ) {
            screenMakeDetailDo1.setOrgId( screenMakeDetailDo.getOrgId() );
        }
        if ( screenMakeDetailDo.getOrgName() != null ) {
            screenMakeDetailDo1.setOrgName( screenMakeDetailDo.getOrgName() );
        }
        if ( screenMakeDetailDo.getOrderNo() != null ) {
            screenMakeDetailDo1.setOrderNo( screenMakeDetailDo.getOrderNo() );
        }
        if ( screenMakeDetailDo.getGoodsBatchNo() != null ) {
            screenMakeDetailDo1.setGoodsBatchNo( screenMakeDetailDo.getGoodsBatchNo() );
        }
        // The online-category id and name are carried only by the Do-to-Do copy and the
        // create-input mapping. entityToVo does not read them, so they do not survive conversion
        // to a row.
        if ( screenMakeDetailDo.getOnlineCategoryId() != null ) {
            screenMakeDetailDo1.setOnlineCategoryId( screenMakeDetailDo.getOnlineCategoryId() );
        }
        if ( screenMakeDetailDo.getOnlineCategoryName() != null ) {
            screenMakeDetailDo1.setOnlineCategoryName( screenMakeDetailDo.getOnlineCategoryName() );
        }
        if ( screenMakeDetailDo.getOfflineCategoryId() != null ) {
            screenMakeDetailDo1.setOfflineCategoryId( screenMakeDetailDo.getOfflineCategoryId() );
        }
        if ( screenMakeDetailDo.getOfflineCategorySort() != null ) {
            screenMakeDetailDo1.setOfflineCategorySort( screenMakeDetailDo.getOfflineCategorySort() );
        }
        if ( screenMakeDetailDo.getOfflineCategoryName() != null ) {
            screenMakeDetailDo1.setOfflineCategoryName( screenMakeDetailDo.getOfflineCategoryName() );
        }
        if ( screenMakeDetailDo.getOfflineSecondCategoryId() != null ) {
            screenMakeDetailDo1.setOfflineSecondCategoryId( screenMakeDetailDo.getOfflineSecondCategoryId() );
        }
        if ( screenMakeDetailDo.getOfflineSecondCategorySort() != null ) {
            screenMakeDetailDo1.setOfflineSecondCategorySort( screenMakeDetailDo.getOfflineSecondCategorySort() );
        }
        // The first, second and plain category ids and names are copied here. Like the online
        // category, they exist only on the Do and the create input among the types these methods
        // fill.
        if ( screenMakeDetailDo.getFirstCategoryId() != null ) {
            screenMakeDetailDo1.setFirstCategoryId( screenMakeDetailDo.getFirstCategoryId() );
        }
        if ( screenMakeDetailDo.getFirstCategoryName() != null ) {
            screenMakeDetailDo1.setFirstCategoryName( screenMakeDetailDo.getFirstCategoryName() );
        }
        if ( screenMakeDetailDo.getSecondCategoryId() != null ) {
            screenMakeDetailDo1.setSecondCategoryId( screenMakeDetailDo.getSecondCategoryId() );
        }
        if ( screenMakeDetailDo.getSecondCategoryName() != null ) {
            screenMakeDetailDo1.setSecondCategoryName( screenMakeDetailDo.getSecondCategoryName() );
        }
        if ( screenMakeDetailDo.getCategoryId() != null ) {
            screenMakeDetailDo1.setCategoryId( screenMakeDetailDo.getCategoryId() );
        }
        if ( screenMakeDetailDo.getCategoryName() != null ) {
            screenMakeDetailDo1.setCategoryName( screenMakeDetailDo.getCategoryName() );
        }
        if ( screenMakeDetailDo.getGoodsId() != null ) {
            screenMakeDetailDo1.setGoodsId( screenMakeDetailDo.getGoodsId() );
        }
        if ( screenMakeDetailDo.getGoodsCode() != null ) {
            screenMakeDetailDo1.setGoodsCode( screenMakeDetailDo.getGoodsCode() );
        }
        if ( screenMakeDetailDo.getGoodsName() != null ) {
            screenMakeDetailDo1.setGoodsName( screenMakeDetailDo.getGoodsName() );
        }
        if ( screenMakeDetailDo.getSkuId() != null ) {
            screenMakeDetailDo1.setSkuId( screenMakeDetailDo.getSkuId() );
        }
        // orderDetailId sits in a different position than in entityToVo, but each property is set
        // by name. The order of these guarded copies does not change the result.
        if ( screenMakeDetailDo.getOrderDetailId() != null ) {
            screenMakeDetailDo1.setOrderDetailId( screenMakeDetailDo.getOrderDetailId() );
        }
        if ( screenMakeDetailDo.getSaleUnit() != null ) {
            screenMakeDetailDo1.setSaleUnit( screenMakeDetailDo.getSaleUnit() );
        }
        if ( screenMakeDetailDo.getGoodsType() != null ) {
            screenMakeDetailDo1.setGoodsType( screenMakeDetailDo.getGoodsType() );
        }
        if ( screenMakeDetailDo.getGoodsQty() != null ) {
            screenMakeDetailDo1.setGoodsQty( screenMakeDetailDo.getGoodsQty() );
        }
        if ( screenMakeDetailDo.getDetailRemark() != null ) {
            screenMakeDetailDo1.setDetailRemark( screenMakeDetailDo.getDetailRemark() );
        }
        if ( screenMakeDetailDo.getPractice() != null ) {
            screenMakeDetailDo1.setPractice( screenMakeDetailDo.getPractice() );
        }
        if ( screenMakeDetailDo.getFixingsRelationId() != null ) {
            screenMakeDetailDo1.setFixingsRelationId( screenMakeDetailDo.getFixingsRelationId() );
        }
        if ( screenMakeDetailDo.getPackageRelationId() != null ) {
            screenMakeDetailDo1.setPackageRelationId( screenMakeDetailDo.getPackageRelationId() );
        }
        if ( screenMakeDetailDo.getPickupWindowId() != null ) {
            screenMakeDetailDo1.setPickupWindowId( screenMakeDetailDo.getPickupWindowId() );
        }
        if ( screenMakeDetailDo.getCurrentScreen() != null ) {
            screenMakeDetailDo1.setCurrentScreen( screenMakeDetailDo.getCurrentScreen() );
        }
        if ( screenMakeDetailDo.getMakeStatus() != null ) {
            screenMakeDetailDo1.setMakeStatus( screenMakeDetailDo.getMakeStatus() );
        }
        if ( screenMakeDetailDo.getMakeFinishQty() != null ) {
            screenMakeDetailDo1.setMakeFinishQty( screenMakeDetailDo.getMakeFinishQty() );
        }
        if ( screenMakeDetailDo.getMakeStartTime() != null ) {
            screenMakeDetailDo1.setMakeStartTime( screenMakeDetailDo.getMakeStartTime() );
        }
        if ( screenMakeDetailDo.getMakeFinishTime() != null ) {
            screenMakeDetailDo1.setMakeFinishTime( screenMakeDetailDo.getMakeFinishTime() );
        }
        if ( screenMakeDetailDo.getCreateBeginTime() != null ) {
            screenMakeDetailDo1.setCreateBeginTime( screenMakeDetailDo.getCreateBeginTime() );
        }
        if ( screenMakeDetailDo.getCreateEndTime() != null ) {
            screenMakeDetailDo1.setCreateEndTime( screenMakeDetailDo.getCreateEndTime() );
        }
        if ( screenMakeDetailDo.getCreateUser() != null ) {
            screenMakeDetailDo1.setCreateUser( screenMakeDetailDo.getCreateUser() );
        }
        if ( screenMakeDetailDo.getMakeBeginTime() != null ) {
            screenMakeDetailDo1.setMakeBeginTime( screenMakeDetailDo.getMakeBeginTime() );
        }
        if ( screenMakeDetailDo.getMakeEndTime() != null ) {
            screenMakeDetailDo1.setMakeEndTime( screenMakeDetailDo.getMakeEndTime() );
        }
        if ( screenMakeDetailDo.getMakeUser() != null ) {
            screenMakeDetailDo1.setMakeUser( screenMakeDetailDo.getMakeUser() );
        }
        if ( screenMakeDetailDo.getOutBeginTime() != null ) {
            screenMakeDetailDo1.setOutBeginTime( screenMakeDetailDo.getOutBeginTime() );
        }
        if ( screenMakeDetailDo.getOutEndTime() != null ) {
            screenMakeDetailDo1.setOutEndTime( screenMakeDetailDo.getOutEndTime() );
        }
        if ( screenMakeDetailDo.getOutUser() != null ) {
            screenMakeDetailDo1.setOutUser( screenMakeDetailDo.getOutUser() );
        }
        if ( screenMakeDetailDo.getRevision() != null ) {
            screenMakeDetailDo1.setRevision( screenMakeDetailDo.getRevision() );
        }
        if ( screenMakeDetailDo.getIsDel() != null ) {
            screenMakeDetailDo1.setIsDel( screenMakeDetailDo.getIsDel() );
        }
        if ( screenMakeDetailDo.getCreateBy() != null ) {
            screenMakeDetailDo1.setCreateBy( screenMakeDetailDo.getCreateBy() );
        }
        if ( screenMakeDetailDo.getCreateTime() != null ) {
            screenMakeDetailDo1.setCreateTime( screenMakeDetailDo.getCreateTime() );
        }
        if ( screenMakeDetailDo.getUpdateBy() != null ) {
            screenMakeDetailDo1.setUpdateBy( screenMakeDetailDo.getUpdateBy() );
        }
        if ( screenMakeDetailDo.getUpdateTime() != null ) {
            screenMakeDetailDo1.setUpdateTime( screenMakeDetailDo.getUpdateTime() );
        }
        if ( screenMakeDetailDo.getIsVirtual() != null ) {
            screenMakeDetailDo1.setIsVirtual( screenMakeDetailDo.getIsVirtual() );
        }
        if ( screenMakeDetailDo.getSourceRelationId() != null ) {
            screenMakeDetailDo1.setSourceRelationId( screenMakeDetailDo.getSourceRelationId() );
        }
        if ( screenMakeDetailDo.getSourcePackageId() != null ) {
            screenMakeDetailDo1.setSourcePackageId( screenMakeDetailDo.getSourcePackageId() );
        }
        if ( screenMakeDetailDo.getSourceFixingsId() != null ) {
            screenMakeDetailDo1.setSourceFixingsId( screenMakeDetailDo.getSourceFixingsId() );
        }
        if ( screenMakeDetailDo.getSourcePartitionId() != null ) {
            screenMakeDetailDo1.setSourcePartitionId( screenMakeDetailDo.getSourcePartitionId() );
        }
        if ( screenMakeDetailDo.getCreateScreenStatus() != null ) {
            screenMakeDetailDo1.setCreateScreenStatus( screenMakeDetailDo.getCreateScreenStatus() );
        }
        if ( screenMakeDetailDo.getMakeScreenStatus() != null ) {
            screenMakeDetailDo1.setMakeScreenStatus( screenMakeDetailDo.getMakeScreenStatus() );
        }
        if ( screenMakeDetailDo.getOutScreenStatus() != null ) {
            screenMakeDetailDo1.setOutScreenStatus( screenMakeDetailDo.getOutScreenStatus() );
        }
        if ( screenMakeDetailDo.getIsWeigh() != null ) {
            screenMakeDetailDo1.setIsWeigh( screenMakeDetailDo.getIsWeigh() );
        }
        if ( screenMakeDetailDo.getMnemonicCode() != null ) {
            screenMakeDetailDo1.setMnemonicCode( screenMakeDetailDo.getMnemonicCode() );
        }
        // positionName and currentMakeFinishQty are copied only by this method.
        // currentMakeFinishQty is kept separate from makeFinishQty, and neither is computed from
        // the other here.
        if ( screenMakeDetailDo.getPositionName() != null ) {
            screenMakeDetailDo1.setPositionName( screenMakeDetailDo.getPositionName() );
        }
        if ( screenMakeDetailDo.getCurrentMakeFinishQty() != null ) {
            screenMakeDetailDo1.setCurrentMakeFinishQty( screenMakeDetailDo.getCurrentMakeFinishQty() );
        }
        if ( screenMakeDetailDo.getSourceOrderDetailId() != null ) {
            screenMakeDetailDo1.setSourceOrderDetailId( screenMakeDetailDo.getSourceOrderDetailId() );
        }
        // flowList is copied into a new ArrayList with the same Integer elements, in the same
        // order. Adding to or removing from the copy's list does not change the source's list. A
        // null flowList stays unset instead of becoming an empty list.
        List<Integer> list = screenMakeDetailDo.getFlowList();
        if ( list != null ) {
            screenMakeDetailDo1.setFlowList( new ArrayList<Integer>( list ) );
        }
        if ( screenMakeDetailDo.getNextFlow() != null ) {
            screenMakeDetailDo1.setNextFlow( screenMakeDetailDo.getNextFlow() );
        }
        // tagList gets a new ArrayList container, but ArrayList's copy constructor keeps the same
        // ScreenMakeDetailTagDo element objects. Adding or removing tags on one list leaves the
        // other alone, but a change to a tag's own properties is seen through both lists.
        List<ScreenMakeDetailTagDo> list1 = screenMakeDetailDo.getTagList();
        if ( list1 != null ) {
            screenMakeDetailDo1.setTagList( new ArrayList<ScreenMakeDetailTagDo>( list1 ) );
        }
        // tagStatus is copied independently of tagList. An empty or null tag list can sit beside
        // any tagStatus value, and the two are not reconciled here.
        if ( screenMakeDetailDo.getTagStatus() != null ) {
            screenMakeDetailDo1.setTagStatus( screenMakeDetailDo.getTagStatus() );
        }
        if ( screenMakeDetailDo.getIsGift() != null ) {
            screenMakeDetailDo1.setIsGift( screenMakeDetailDo.getIsGift() );
        }
        if ( screenMakeDetailDo.getGoodsProductTime() != null ) {
            screenMakeDetailDo1.setGoodsProductTime( screenMakeDetailDo.getGoodsProductTime() );
        }
        if ( screenMakeDetailDo.getEnableCombinationPriceAutoCalculation() != null ) {
            screenMakeDetailDo1.setEnableCombinationPriceAutoCalculation( screenMakeDetailDo.getEnableCombinationPriceAutoCalculation() );
        }
        // refundGoodsReason and isRefundGoods are read only in this method. Every other conversion
        // leaves refund information behind, including the view built by convertDoToVO.
        if ( screenMakeDetailDo.getRefundGoodsReason() != null ) {
            screenMakeDetailDo1.setRefundGoodsReason( screenMakeDetailDo.getRefundGoodsReason() );
        }
        if ( screenMakeDetailDo.getIsRefundGoods() != null ) {
            screenMakeDetailDo1.setIsRefundGoods( screenMakeDetailDo.getIsRefundGoods() );
        }

        // The returned copy matches the source on every property above that was non-null.
        // Properties null on the source keep a new Do's starting values.
        return screenMakeDetailDo1;
    }

    /**
     * Builds a new ScreenMakeDetailDo from creation input. Only organisation, order, category,
     * goods, remark, practice, relation, pickup-window, weigh, mnemonic, tagStatus, isGift and
     * price-calculation properties are set. id, makeDetailId, makeId, currentScreen, makeStatus,
     * all time, user, source-link, screen-status, audit, flow and tag-list properties are never
     * set here and keep a new Do's starting values. They have to be assigned elsewhere before the
     * object is complete.
     */
    @Override
    public ScreenMakeDetailDo copyProperties(KdsMakeDetailCreateDto kdsMakeDetailCreateDto) {
        if ( kdsMakeDetailCreateDto == null ) {
            return null;
        }

        // The new Do receives only non-null input values. For example, input with goodsQty 2 and a
        // null practice yields a Do with goodsQty 2 and practice at its starting value.
        ScreenMakeDetailDo screenMakeDetailDo = new ScreenMakeDetailDo();

        if ( kdsMakeDetailCreateDto.getGroupId() != null ) {
            screenMakeDetailDo.setGroupId( kdsMakeDetailCreateDto.getGroupId() );
        }
        if ( kdsMakeDetailCreateDto.getOrgId() != null ) {
            screenMakeDetailDo.setOrgId( kdsMakeDetailCreateDto.getOrgId() );
        }
        if ( kdsMakeDetailCreateDto.getOrgName() != null ) {
            screenMakeDetailDo.setOrgName( kdsMakeDetailCreateDto.getOrgName() );
        }
        if ( kdsMakeDetailCreateDto.getOrderNo() != null ) {
            screenMakeDetailDo.setOrderNo( kdsMakeDetailCreateDto.getOrderNo() );
        }
        if ( kdsMakeDetailCreateDto.getGoodsBatchNo() != null ) {
            screenMakeDetailDo.setGoodsBatchNo( kdsMakeDetailCreateDto.getGoodsBatchNo() );
        }
        // The create input supplies both category ids and category names. The names are kept on
        // the Do, but entityToVo does not read them, so they are not written into a
        // ScreenMakeDetail row.
        if ( kdsMakeDetailCreateDto.getOnlineCategoryId() != null ) {
            screenMakeDetailDo.setOnlineCategoryId( kdsMakeDetailCreateDto.getOnlineCategoryId() );
        }
        if ( kdsMakeDetailCreateDto.getOnlineCategoryName() != null ) {
            screenMakeDetailDo.setOnlineCategoryName( kdsMakeDetailCreateDto.getOnlineCategoryName() );
        }
        if ( kdsMakeDetailCreateDto.getOfflineCategoryId() != null ) {
            screenMakeDetailDo.setOfflineCategoryId( kdsMakeDetailCreateDto.getOfflineCategoryId() );
        }
        if ( kdsMakeDetailCreateDto.getOfflineCategorySort() != null ) {
            screenMakeDetailDo.setOfflineCategorySort( kdsMakeDetailCreateDto.getOfflineCategorySort() );
        }
        if ( kdsMakeDetailCreateDto.getOfflineCategoryName() != null ) {
            screenMakeDetailDo.setOfflineCategoryName( kdsMakeDetailCreateDto.getOfflineCategoryName() );
        }
        if ( kdsMakeDetailCreateDto.getOfflineSecondCategoryId() != null ) {
            screenMakeDetailDo.setOfflineSecondCategoryId( kdsMakeDetailCreateDto.getOfflineSecondCategoryId() );
        }
        if ( kdsMakeDetailCreateDto.getOfflineSecondCategorySort() != null ) {
            screenMakeDetailDo.setOfflineSecondCategorySort( kdsMakeDetailCreateDto.getOfflineSecondCategorySort() );
        }
        if ( kdsMakeDetailCreateDto.getFirstCategoryId() != null ) {
            screenMakeDetailDo.setFirstCategoryId( kdsMakeDetailCreateDto.getFirstCategoryId() );
        }
        if ( kdsMakeDetailCreateDto.getFirstCategoryName() != null ) {
            screenMakeDetailDo.setFirstCategoryName( kdsMakeDetailCreateDto.getFirstCategoryName() );
        }
        if ( kdsMakeDetailCreateDto.getSecondCategoryId() != null ) {
            screenMakeDetailDo.setSecondCategoryId( kdsMakeDetailCreateDto.getSecondCategoryId() );
        }
        if ( kdsMakeDetailCreateDto.getSecondCategoryName() != null ) {
            screenMakeDetailDo.setSecondCategoryName( kdsMakeDetailCreateDto.getSecondCategoryName() );
        }
        if ( kdsMakeDetailCreateDto.getCategoryId() != null ) {
            screenMakeDetailDo.setCategoryId( kdsMakeDetailCreateDto.getCategoryId() );
        }
        if ( kdsMakeDetailCreateDto.getCategoryName() != null ) {
            screenMakeDetailDo.setCategoryName( kdsMakeDetailCreateDto.getCategoryName() );
        }
        if ( kdsMakeDetailCreateDto.getGoodsId() != null ) {
            screenMakeDetailDo.setGoodsId( kdsMakeDetailCreateDto.getGoodsId() );
        }
        if ( kdsMakeDetailCreateDto.getGoodsCode() != null ) {
            screenMakeDetailDo.setGoodsCode( kdsMakeDetailCreateDto.getGoodsCode() );
        }
        if ( kdsMakeDetailCreateDto.getGoodsName() != null ) {
            screenMakeDetailDo.setGoodsName( kdsMakeDetailCreateDto.getGoodsName() );
        }
        if ( kdsMakeDetailCreateDto.getSkuId() != null ) {
            screenMakeDetailDo.setSkuId( kdsMakeDetailCreateDto.getSkuId() );
        }
        // orderDetailId is taken from the input, but sourceOrderDetailId is not. Any link to a
        // source order detail must be added afterwards.
        if ( kdsMakeDetailCreateDto.getOrderDetailId() != null ) {
            screenMakeDetailDo.setOrderDetailId( kdsMakeDetailCreateDto.getOrderDetailId() );
        }
        if ( kdsMakeDetailCreateDto.getSaleUnit() != null ) {
            screenMakeDetailDo.setSaleUnit( kdsMakeDetailCreateDto.getSaleUnit() );
        }
        if ( kdsMakeDetailCreateDto.getGoodsType() != null ) {
            screenMakeDetailDo.setGoodsType( kdsMakeDetailCreateDto.getGoodsType() );
        }
        if ( kdsMakeDetailCreateDto.getGoodsQty() != null ) {
            screenMakeDetailDo.setGoodsQty( kdsMakeDetailCreateDto.getGoodsQty() );
        }
        if ( kdsMakeDetailCreateDto.getDetailRemark() != null ) {
            screenMakeDetailDo.setDetailRemark( kdsMakeDetailCreateDto.getDetailRemark() );
        }
        if ( kdsMakeDetailCreateDto.getPractice() != null ) {
            screenMakeDetailDo.setPractice( kdsMakeDetailCreateDto.getPractice() );
        }
        if ( kdsMakeDetailCreateDto.getFixingsRelationId() != null ) {
            screenMakeDetailDo.setFixingsRelationId( kdsMakeDetailCreateDto.getFixingsRelationId() );
        }
        if ( kdsMakeDetailCreateDto.getPackageRelationId() != null ) {
            screenMakeDetailDo.setPackageRelationId( kdsMakeDetailCreateDto.getPackageRelationId() );
        }
        if ( kdsMakeDetailCreateDto.getPickupWindowId() != null ) {
            screenMakeDetailDo.setPickupWindowId( kdsMakeDetailCreateDto.getPickupWindowId() );
        }
        if ( kdsMakeDetailCreateDto.getIsWeigh() != null ) {
            screenMakeDetailDo.setIsWeigh( kdsMakeDetailCreateDto.getIsWeigh() );
        }
        if ( kdsMakeDetailCreateDto.getMnemonicCode() != null ) {
            screenMakeDetailDo.setMnemonicCode( kdsMakeDetailCreateDto.getMnemonicCode() );
        }
        // tagStatus and isGift come from the input, but no tag list is built from it. The
        // resulting Do's tagList keeps its starting value until tags are attached elsewhere.
        if ( kdsMakeDetailCreateDto.getTagStatus() != null ) {
            screenMakeDetailDo.setTagStatus( kdsMakeDetailCreateDto.getTagStatus() );
        }
        if ( kdsMakeDetailCreateDto.getIsGift() != null ) {
            screenMakeDetailDo.setIsGift( kdsMakeDetailCreateDto.getIsGift() );
        }
        if ( kdsMakeDetailCreateDto.getEnableCombinationPriceAutoCalculation() != null ) {
            screenMakeDetailDo.setEnableCombinationPriceAutoCalculation( kdsMakeDetailCreateDto.getEnableCombinationPriceAutoCalculation() );
        }

        // The result has no makeStatus or currentScreen set by this method. Whatever status the
        // new line should start with has to be applied by the caller.
        return screenMakeDetailDo;
    }

    /**
     * Builds the screen view from a ScreenMakeDetailDo, copying only a view-relevant subset. Not
     * passed on are id, createUser, makeUser, outUser, revision, isDel, createBy, updateBy,
     * fixingsRelationId, packageRelationId, orderDetailId, currentMakeFinishQty, positionName,
     * flowList, nextFlow, tagStatus, isGift, the refund properties and the online, first, second
     * and plain category data. convertDoToVOs applies this method to each element.
     */
    @Override
    public KdsOrderScreenMakeDetailVo convertDoToVO(ScreenMakeDetailDo smdd) {
        if ( smdd == null ) {
            return null;
        }

        KdsOrderScreenMakeDetailVo kdsOrderScreenMakeDetailVo = new KdsOrderScreenMakeDetailVo();

        // makeDetailId is the only property whose type changes, turned into text with
        // String.valueOf. For example, 1024 becomes "1024". The null guard keeps a missing id from
        // being turned into text at all, so the view's makeDetailId stays unset.
        if ( smdd.getMakeDetailId() != null ) {
            kdsOrderScreenMakeDetailVo.setMakeDetailId( String.valueOf( smdd.getMakeDetailId() ) );
        }
        // makeId is passed through without conversion, unlike makeDetailId just above. A caller
        // that compares the two in the view must account for the different forms.
        if ( smdd.getMakeId() != null ) {
            kdsOrderScreenMakeDetailVo.setMakeId( smdd.getMakeId() );
        }
        if ( smdd.getGroupId() != null ) {
            kdsOrderScreenMakeDetailVo.setGroupId( smdd.getGroupId() );
        }
        if ( smdd.getOrgId() != null ) {
            kdsOrderScreenMakeDetailVo.setOrgId( smdd.getOrgId() );
        }
        if ( smdd.getOrgName() != null ) {
            kdsOrderScreenMakeDetailVo.setOrgName( smdd.getOrgName() );
        }
        if ( smdd.getOrderNo() != null ) {
            kdsOrderScreenMakeDetailVo.setOrderNo( smdd.getOrderNo() );
        }
        if ( smdd.getGoodsId() != null ) {
            kdsOrderScreenMakeDetailVo.setGoodsId( smdd.getGoodsId() );
        }
        if ( smdd.getGoodsCode() != null ) {
            kdsOrderScreenMakeDetailVo.setGoodsCode( smdd.getGoodsCode() );
        }
        if ( smdd.getGoodsName() != null ) {
            kdsOrderScreenMakeDetailVo.setGoodsName( smdd.getGoodsName() );
        }
        if ( smdd.getMnemonicCode() != null ) {
            kdsOrderScreenMakeDetailVo.setMnemonicCode( smdd.getMnemonicCode() );
        }
        if ( smdd.getGoodsBatchNo() != null ) {
            kdsOrderScreenMakeDetailVo.setGoodsBatchNo( smdd.getGoodsBatchNo() );
        }
        if ( smdd.getSkuId() != null ) {
            kdsOrderScreenMakeDetailVo.setSkuId( smdd.getSkuId() );
        }
        if ( smdd.getSaleUnit() != null ) {
            kdsOrderScreenMakeDetailVo.setSaleUnit( smdd.getSaleUnit() );
        }
        if ( smdd.getGoodsType() != null ) {
            kdsOrderScreenMakeDetailVo.setGoodsType( smdd.getGoodsType() );
        }
        if ( smdd.getGoodsQty() != null ) {
            kdsOrderScreenMakeDetailVo.setGoodsQty( smdd.getGoodsQty() );
        }
        if ( smdd.getDetailRemark() != null ) {
            kdsOrderScreenMakeDetailVo.setDetailRemark( smdd.getDetailRemark() );
        }
        if ( smdd.getPractice() != null ) {
            kdsOrderScreenMakeDetailVo.setPractice( smdd.getPractice() );
        }
        if ( smdd.getPickupWindowId() != null ) {
            kdsOrderScreenMakeDetailVo.setPickupWindowId( smdd.getPickupWindowId() );
        }
        if ( smdd.getCurrentScreen() != null ) {
            kdsOrderScreenMakeDetailVo.setCurrentScreen( smdd.getCurrentScreen() );
        }
        if ( smdd.getMakeStatus() != null ) {
            kdsOrderScreenMakeDetailVo.setMakeStatus( smdd.getMakeStatus() );
        }
        // Only makeFinishQty reaches the view. The Do's currentMakeFinishQty is not read, so the
        // view shows the stored finished quantity as it is.
        if ( smdd.getMakeFinishQty() != null ) {
            kdsOrderScreenMakeDetailVo.setMakeFinishQty( smdd.getMakeFinishQty() );
        }
        if ( smdd.getMakeStartTime() != null ) {
            kdsOrderScreenMakeDetailVo.setMakeStartTime( smdd.getMakeStartTime() );
        }
        if ( smdd.getMakeFinishTime() != null ) {
            kdsOrderScreenMakeDetailVo.setMakeFinishTime( smdd.getMakeFinishTime() );
        }
        if ( smdd.getCreateBeginTime() != null ) {
            kdsOrderScreenMakeDetailVo.setCreateBeginTime( smdd.getCreateBeginTime() );
        }
        if ( smdd.getCreateEndTime() != null ) {
            kdsOrderScreenMakeDetailVo.setCreateEndTime( smdd.getCreateEndTime() );
        }
        if ( smdd.getMakeBeginTime() != null ) {
            kdsOrderScreenMakeDetailVo.setMakeBeginTime( smdd.getMakeBeginTime() );
        }
        if ( smdd.getMakeEndTime() != null ) {
            kdsOrderScreenMakeDetailVo.setMakeEndTime( smdd.getMakeEndTime() );
        }
        if ( smdd.getOutBeginTime() != null ) {
            kdsOrderScreenMakeDetailVo.setOutBeginTime( smdd.getOutBeginTime() );
        }
        if ( smdd.getOutEndTime() != null ) {
            kdsOrderScreenMakeDetailVo.setOutEndTime( smdd.getOutEndTime() );
        }
        if ( smdd.getIsVirtual() != null ) {
            kdsOrderScreenMakeDetailVo.setIsVirtual( smdd.getIsVirtual() );
        }
        if ( smdd.getCreateTime() != null ) {
            kdsOrderScreenMakeDetailVo.setCreateTime( smdd.getCreateTime() );
        }
        // Tags go through the list helper, which builds a new ScreenMakeDetailTagVo for each
        // ScreenMakeDetailTagDo. A null tag list makes the helper return null, so the view's
        // tagList is left at its starting value. An empty tag list gives an empty list, which is
        // set.
        List<ScreenMakeDetailTagVo> list = screenMakeDetailTagDoListToScreenMakeDetailTagVoList( smdd.getTagList() );
        // The check is needed because the helper passes a null input list back as null. Only a
        // real list, possibly empty, is assigned.
        if ( list != null ) {
            kdsOrderScreenMakeDetailVo.setTagList( list );
        }
        if ( smdd.getSourceRelationId() != null ) {
            kdsOrderScreenMakeDetailVo.setSourceRelationId( smdd.getSourceRelationId() );
        }
        if ( smdd.getSourcePackageId() != null ) {
            kdsOrderScreenMakeDetailVo.setSourcePackageId( smdd.getSourcePackageId() );
        }
        if ( smdd.getSourceFixingsId() != null ) {
            kdsOrderScreenMakeDetailVo.setSourceFixingsId( smdd.getSourceFixingsId() );
        }
        if ( smdd.getSourcePartitionId() != null ) {
            kdsOrderScreenMakeDetailVo.setSourcePartitionId( smdd.getSourcePartitionId() );
        }
        if ( smdd.getSourceOrderDetailId() != null ) {
            kdsOrderScreenMakeDetailVo.setSourceOrderDetailId( smdd.getSourceOrderDetailId() );
        }
        if ( smdd.getCreateScreenStatus() != null ) {
            kdsOrderScreenMakeDetailVo.setCreateScreenStatus( smdd.getCreateScreenStatus() );
        }
        if ( smdd.getMakeScreenStatus() != null ) {
            kdsOrderScreenMakeDetailVo.setMakeScreenStatus( smdd.getMakeScreenStatus() );
        }
        if ( smdd.getOutScreenStatus() != null ) {
            kdsOrderScreenMakeDetailVo.setOutScreenStatus( smdd.getOutScreenStatus() );
        }
        // The offline category ids and sort values reach the view, but no category names do. The
        // view can order lines by sort value but gets no name text from this method.
        if ( smdd.getOfflineCategoryId() != null ) {
            kdsOrderScreenMakeDetailVo.setOfflineCategoryId( smdd.getOfflineCategoryId() );
        }
        if ( smdd.getOfflineCategorySort() != null ) {
            kdsOrderScreenMakeDetailVo.setOfflineCategorySort( smdd.getOfflineCategorySort() );
        }
        if ( smdd.getOfflineSecondCategoryId() != null ) {
            kdsOrderScreenMakeDetailVo.setOfflineSecondCategoryId( smdd.getOfflineSecondCategoryId() );
        }
        if ( smdd.getOfflineSecondCategorySort() != null ) {
            kdsOrderScreenMakeDetailVo.setOfflineSecondCategorySort( smdd.getOfflineSecondCategorySort() );
        }
        // updateTime is passed to the view. updateBy is not, so the view shows when the line last
        // changed but not who changed it.
        if ( smdd.getUpdateTime() != null ) {
            kdsOrderScreenMakeDetailVo.setUpdateTime( smdd.getUpdateTime() );
        }
        if ( smdd.getIsWeigh() != null ) {
            kdsOrderScreenMakeDetailVo.setIsWeigh( smdd.getIsWeigh() );
        }
        if ( smdd.getGoodsProductTime() != null ) {
            kdsOrderScreenMakeDetailVo.setGoodsProductTime( smdd.getGoodsProductTime() );
        }
        // This is the final property copied. Any Do property added later must be added above this
        // return to reach the view.
        if ( smdd.getEnableCombinationPriceAutoCalculation() != null ) {
            kdsOrderScreenMakeDetailVo.setEnableCombinationPriceAutoCalculation( smdd.getEnableCombinationPriceAutoCalculation() );
        }

        return kdsOrderScreenMakeDetailVo;
    }

    /**
     * Converts a list of Do objects into view objects through convertDoToVO, keeping order and
     * size. A null list gives null, an empty list gives an empty list, and null elements become
     * null entries.
     */
    @Override
    public List<KdsOrderScreenMakeDetailVo> convertDoToVOs(List<ScreenMakeDetailDo> smddList) {
        if ( smddList == null ) {
            return null;
        }

        // The output list is sized to match the input. For example, three Do objects produce a new
        // list holding exactly three view objects in the same positions.
        List<KdsOrderScreenMakeDetailVo> list = new ArrayList<KdsOrderScreenMakeDetailVo>( smddList.size() );
        for ( ScreenMakeDetailDo screenMakeDetailDo : smddList ) {
            list.add( convertDoToVO( screenMakeDetailDo ) );
        }

        return list;
    }

    /**
     * Maps one ScreenMakeDetail row to a new ScreenMakeDetailDo and is shared by poToDo and
     * poListToDoList. It does not read offlineSecondCategoryName, serveConfirmBy or
     * serveConfirmTime. Do-only properties such as the category names, tags, flows, gift, refund
     * and product-time values keep a new Do's starting values. A Do sent through entityToVo and
     * back here therefore loses all of those.
     */
    protected ScreenMakeDetailDo screenMakeDetailToScreenMakeDetailDo(ScreenMakeDetail screenMakeDetail) {
        // A null row yields null, which the two list methods store as a null entry at the same
        // position.
        if ( screenMakeDetail == null ) {
            return null;
        }

        ScreenMakeDetailDo screenMakeDetailDo = new ScreenMakeDetailDo();

        if ( screenMakeDetail.getId() != null ) {
            screenMakeDetailDo.setId( screenMakeDetail.getId() );
        }
        if ( screenMakeDetail.getMakeDetailId() != null ) {
            screenMakeDetailDo.setMakeDetailId( screenMakeDetail.getMakeDetailId() );
        }
        if ( screenMakeDetail.getMakeId() != null ) {
            screenMakeDetailDo.setMakeId( screenMakeDetail.getMakeId() );
        }
        if ( screenMakeDetail.getGroupId() != null ) {
            screenMakeDetailDo.setGroupId( screenMakeDetail.getGroupId() );
        }
        if ( screenMakeDetail.getOrgId() != null ) {
            screenMakeDetailDo.setOrgId( screenMakeDetail.getOrgId() );
        }
        if ( screenMakeDetail.getOrgName() != null ) {
            screenMakeDetailDo.setOrgName( screenMakeDetail.getOrgName() );
        }
        if ( screenMakeDetail.getOrderNo() != null ) {
            screenMakeDetailDo.setOrderNo( screenMakeDetail.getOrderNo() );
        }
        if ( screenMakeDetail.getGoodsBatchNo() != null ) {
            screenMakeDetailDo.setGoodsBatchNo( screenMakeDetail.getGoodsBatchNo() );
        }
        if ( screenMakeDetail.getOfflineCategoryId() != null ) {
            screenMakeDetailDo.setOfflineCategoryId( screenMakeDetail.getOfflineCategoryId() );
        }
        if ( screenMakeDetail.getOfflineCategorySort() != null ) {
            screenMakeDetailDo.setOfflineCategorySort( screenMakeDetail.getOfflineCategorySort() );
        }
        if ( screenMakeDetail.getOfflineSecondCategoryId() != null ) {
            screenMakeDetailDo.setOfflineSecondCategoryId( screenMakeDetail.getOfflineSecondCategoryId() );
        }
        if ( screenMakeDetail.getOfflineSecondCategorySort() != null ) {
            screenMakeDetailDo.setOfflineSecondCategorySort( screenMakeDetail.getOfflineSecondCategorySort() );
        }
        if ( screenMakeDetail.getGoodsId() != null ) {
            screenMakeDetailDo.setGoodsId( screenMakeDetail.getGoodsId() );
        }
        if ( screenMakeDetail.getGoodsCode() != null ) {
            screenMakeDetailDo.setGoodsCode( screenMakeDetail.getGoodsCode() );
        }
        if ( screenMakeDetail.getGoodsName() != null ) {
            screenMakeDetailDo.setGoodsName( screenMakeDetail.getGoodsName() );
        }
        if ( screenMakeDetail.getSkuId() != null ) {
            screenMakeDetailDo.setSkuId( screenMakeDetail.getSkuId() );
        }
        // orderDetailId and sourceOrderDetailId are both read from the row, unlike the
        // create-input mapping, which takes only orderDetailId.
        if ( screenMakeDetail.getOrderDetailId() != null ) {
            screenMakeDetailDo.setOrderDetailId( screenMakeDetail.getOrderDetailId() );
        }
        if ( screenMakeDetail.getSaleUnit() != null ) {
            screenMakeDetailDo.setSaleUnit( screenMakeDetail.getSaleUnit() );
        }
        if ( screenMakeDetail.getGoodsType() != null ) {
            screenMakeDetailDo.setGoodsType( screenMakeDetail.getGoodsType() );
        }
        if ( screenMakeDetail.getGoodsQty() != null ) {
            screenMakeDetailDo.setGoodsQty( screenMakeDetail.getGoodsQty() );
        }
        if ( screenMakeDetail.getDetailRemark() != null ) {
            screenMakeDetailDo.setDetailRemark( screenMakeDetail.getDetailRemark() );
        }
        if ( screenMakeDetail.getPractice() != null ) {
            screenMakeDetailDo.setPractice( screenMakeDetail.getPractice() );
        }
        if ( screenMakeDetail.getFixingsRelationId() != null ) {
            screenMakeDetailDo.setFixingsRelationId( screenMakeDetail.getFixingsRelationId() );
        }
        if ( screenMakeDetail.getPackageRelationId() != null ) {
            screenMakeDetailDo.setPackageRelationId( screenMakeDetail.getPackageRelationId() );
        }
        if ( screenMakeDetail.getPickupWindowId() != null ) {
            screenMakeDetailDo.setPickupWindowId( screenMakeDetail.getPickupWindowId() );
        }
        if ( screenMakeDetail.getCurrentScreen() != null ) {
            screenMakeDetailDo.setCurrentScreen( screenMakeDetail.getCurrentScreen() );
        }
        if ( screenMakeDetail.getMakeStatus() != null ) {
            screenMakeDetailDo.setMakeStatus( screenMakeDetail.getMakeStatus() );
        }
        if ( screenMakeDetail.getMakeFinishQty() != null ) {
            screenMakeDetailDo.setMakeFinishQty( screenMakeDetail.getMakeFinishQty() );
        }
        if ( screenMakeDetail.getMakeStartTime() != null ) {
            screenMakeDetailDo.setMakeStartTime( screenMakeDetail.getMakeStartTime() );
        }
        if ( screenMakeDetail.getMakeFinishTime() != null ) {
            screenMakeDetailDo.setMakeFinishTime( screenMakeDetail.getMakeFinishTime() );
        }
        if ( screenMakeDetail.getCreateBeginTime() != null ) {
            screenMakeDetailDo.setCreateBeginTime( screenMakeDetail.getCreateBeginTime() );
        }
        if ( screenMakeDetail.getCreateEndTime() != null ) {
            screenMakeDetailDo.setCreateEndTime( screenMakeDetail.getCreateEndTime() );
        }
        if ( screenMakeDetail.getCreateUser() != null ) {
            screenMakeDetailDo.setCreateUser( screenMakeDetail.getCreateUser() );
        }
        if ( screenMakeDetail.getMakeBeginTime() != null ) {
            screenMakeDetailDo.setMakeBeginTime( screenMakeDetail.getMakeBeginTime() );
        }
        if ( screenMakeDetail.getMakeEndTime() != null ) {
            screenMakeDetailDo.setMakeEndTime( screenMakeDetail.getMakeEndTime() );
        }
        if ( screenMakeDetail.getMakeUser() != null ) {
            screenMakeDetailDo.setMakeUser( screenMakeDetail.getMakeUser() );
        }
        if ( screenMakeDetail.getOutBeginTime() != null ) {
            screenMakeDetailDo.setOutBeginTime( screenMakeDetail.getOutBeginTime() );
        }
        if ( screenMakeDetail.getOutEndTime() != null ) {
            screenMakeDetailDo.setOutEndTime( screenMakeDetail.getOutEndTime() );
        }
        if ( screenMakeDetail.getOutUser() != null ) {
            screenMakeDetailDo.setOutUser( screenMakeDetail.getOutUser() );
        }
        // revision, isDel and the audit properties are carried into the Do unchanged. Any
        // versioning or deletion logic applied to the Do starts from the row's stored values.
        if ( screenMakeDetail.getRevision() != null ) {
            screenMakeDetailDo.setRevision( screenMakeDetail.getRevision() );
        }
        if ( screenMakeDetail.getIsDel() != null ) {
            screenMakeDetailDo.setIsDel( screenMakeDetail.getIsDel() );
        }
        if ( screenMakeDetail.getCreateBy() != null ) {
            screenMakeDetailDo.setCreateBy( screenMakeDetail.getCreateBy() );
        }
        if ( screenMakeDetail.getCreateTime() != null ) {
            screenMakeDetailDo.setCreateTime( screenMakeDetail.getCreateTime() );
        }
        if ( screenMakeDetail.getUpdateBy() != null ) {
            screenMakeDetailDo.setUpdateBy( screenMakeDetail.getUpdateBy() );
        }
        if ( screenMakeDetail.getUpdateTime() != null ) {
            screenMakeDetailDo.setUpdateTime( screenMakeDetail.getUpdateTime() );
        }
        if ( screenMakeDetail.getIsVirtual() != null ) {
            screenMakeDetailDo.setIsVirtual( screenMakeDetail.getIsVirtual() );
        }
        if ( screenMakeDetail.getSourceRelationId() != null ) {
            screenMakeDetailDo.setSourceRelationId( screenMakeDetail.getSourceRelationId() );
        }
        if ( screenMakeDetail.getSourcePackageId() != null ) {
            screenMakeDetailDo.setSourcePackageId( screenMakeDetail.getSourcePackageId() );
        }
        if ( screenMakeDetail.getSourceFixingsId() != null ) {
            screenMakeDetailDo.setSourceFixingsId( screenMakeDetail.getSourceFixingsId() );
        }
        if ( screenMakeDetail.getSourcePartitionId() != null ) {
            screenMakeDetailDo.setSourcePartitionId( screenMakeDetail.getSourcePartitionId() );
        }
        if ( screenMakeDetail.getCreateScreenStatus() != null ) {
            screenMakeDetailDo.setCreateScreenStatus( screenMakeDetail.getCreateScreenStatus() );
        }
        if ( screenMakeDetail.getMakeScreenStatus() != null ) {
            screenMakeDetailDo.setMakeScreenStatus( screenMakeDetail.getMakeScreenStatus() );
        }
        if ( screenMakeDetail.getOutScreenStatus() != null ) {
            screenMakeDetailDo.setOutScreenStatus( screenMakeDetail.getOutScreenStatus() );
        }
        if ( screenMakeDetail.getIsWeigh() != null ) {
            screenMakeDetailDo.setIsWeigh( screenMakeDetail.getIsWeigh() );
        }
        if ( screenMakeDetail.getMnemonicCode() != null ) {
            screenMakeDetailDo.setMnemonicCode( screenMakeDetail.getMnemonicCode() );
        }
        if ( screenMakeDetail.getSourceOrderDetailId() != null ) {
            screenMakeDetailDo.setSourceOrderDetailId( screenMakeDetail.getSourceOrderDetailId() );
        }
        if ( screenMakeDetail.getEnableCombinationPriceAutoCalculation() != null ) {
            screenMakeDetailDo.setEnableCombinationPriceAutoCalculation( screenMakeDetail.getEnableCombinationPriceAutoCalculation() );
        }

        // The returned Do holds the row's non-null properties and nothing derived. No property is
        // computed from another during this mapping.
        return screenMakeDetailDo;
    }

    /**
     * Builds one tag view from a tag Do. It copies 13 properties: tagId, makeDetailId, makeId,
     * groupId, orgId, orgName, orderNo, tagType, tagName and the four audit properties. Each is
     * guarded on non-null like the other mappings. A null tag gives null.
     */
    protected ScreenMakeDetailTagVo screenMakeDetailTagDoToScreenMakeDetailTagVo(ScreenMakeDetailTagDo screenMakeDetailTagDo) {
        if ( screenMakeDetailTagDo == null ) {
            return null;
        }

        ScreenMakeDetailTagVo screenMakeDetailTagVo = new ScreenMakeDetailTagVo();

        // Each tag property is copied as it is, with no type change. Unlike the parent view, the
        // tag view's makeDetailId is not turned into text here.
        if ( screenMakeDetailTagDo.getTagId() != null ) {
            screenMakeDetailTagVo.setTagId( screenMakeDetailTagDo.getTagId() );
        }
        if ( screenMakeDetailTagDo.getMakeDetailId() != null ) {
            screenMakeDetailTagVo.setMakeDetailId( screenMakeDetailTagDo.getMakeDetailId() );
        }
        if ( screenMakeDetailTagDo.getMakeId() != null ) {
            screenMakeDetailTagVo.setMakeId( screenMakeDetailTagDo.getMakeId() );
        }
        if ( screenMakeDetailTagDo.getGroupId() != null ) {
            screenMakeDetailTagVo.setGroupId( screenMakeDetailTagDo.getGroupId() );
        }
        if ( screenMakeDetailTagDo.getOrgId() != null ) {
            screenMakeDetailTagVo.setOrgId( screenMakeDetailTagDo.getOrgId() );
        }
        if ( screenMakeDetailTagDo.getOrgName() != null ) {
            screenMakeDetailTagVo.setOrgName( screenMakeDetailTagDo.getOrgName() );
        }
        if ( screenMakeDetailTagDo.getOrderNo() != null ) {
            screenMakeDetailTagVo.setOrderNo( screenMakeDetailTagDo.getOrderNo() );
        }
        if ( screenMakeDetailTagDo.getTagType() != null ) {
            screenMakeDetailTagVo.setTagType( screenMakeDetailTagDo.getTagType() );
        }
        if ( screenMakeDetailTagDo.getTagName() != null ) {
            screenMakeDetailTagVo.setTagName( screenMakeDetailTagDo.getTagName() );
        }
        if ( screenMakeDetailTagDo.getCreateBy() != null ) {
            screenMakeDetailTagVo.setCreateBy( screenMakeDetailTagDo.getCreateBy() );
        }
        if ( screenMakeDetailTagDo.getCreateTime() != null ) {
            screenMakeDetailTagVo.setCreateTime( screenMakeDetailTagDo.getCreateTime() );
        }
        if ( screenMakeDetailTagDo.getUpdateBy() != null ) {
            screenMakeDetailTagVo.setUpdateBy( screenMakeDetailTagDo.getUpdateBy() );
        }
        if ( screenMakeDetailTagDo.getUpdateTime() != null ) {
            screenMakeDetailTagVo.setUpdateTime( screenMakeDetailTagDo.getUpdateTime() );
        }

        return screenMakeDetailTagVo;
    }

    /**
     * Maps a tag list in order for convertDoToVO. A null list returns null, which tells the caller
     * to leave the view's tagList unset. An empty list returns a new empty list, and a null tag
     * element becomes a null entry in the same position.
     */
    protected List<ScreenMakeDetailTagVo> screenMakeDetailTagDoListToScreenMakeDetailTagVoList(List<ScreenMakeDetailTagDo> list) {
        if ( list == null ) {
            return null;
        }

        // Pre-sized to the input, so two tags produce a two-element list of new tag views. The
        // returned list is separate from the Do's own tag list.
        List<ScreenMakeDetailTagVo> list1 = new ArrayList<ScreenMakeDetailTagVo>( list.size() );
        for ( ScreenMakeDetailTagDo screenMakeDetailTagDo : list ) {
            list1.add( screenMakeDetailTagDoToScreenMakeDetailTagVo( screenMakeDetailTagDo ) );
        }

        return list1;
    }
}
