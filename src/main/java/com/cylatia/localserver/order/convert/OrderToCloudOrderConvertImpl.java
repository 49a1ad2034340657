/*
 * Turns the local order records (the master row, its detail lines, payments, detail promotions,
 * detail practices and gift entries) into the DTOs of a cloud order upload. Each single-record
 * converter returns null for null input. Otherwise it builds a fresh DTO and copies each source
 * field whose value is non-null, so a null source field leaves the DTO field at whatever its
 * constructor set. The list converters map element by element through those single converters,
 * keeping size and order. The class holds no fields, so its methods can run in any order and share
 * no state.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderGive;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderDetailAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderDetailPracticeAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderDetailPromotionAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderGiveAddDto;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderPayAddDto;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 订单数据转换为云端订单实现
 * 将本地订单实体转换为云端订单DTO
 */
public class OrderToCloudOrderConvertImpl implements OrderToCloudOrderConvert {

    /**
     * 订单主表转换
     * @param orderMaster 订单主表
     * @return 云端订单DTO
     */
    @Override
    public CloudOrderAddDto poToPosOrderMasterAddDto(OrderMaster orderMaster) {
        // A null master yields null rather than an empty DTO. The list converter depends on this:
        // a null element in the input list becomes a null entry in the output instead of throwing.
        if ( orderMaster == null ) {
            return null;
        }

        // A new DTO is built on every call, so results from separate calls never share a DTO
        // instance.
        CloudOrderAddDto cloudOrderAddDto = new CloudOrderAddDto();

        // The two waiter fields are the only ones this method copies under a different name:
        // waiterIds goes to salesConsultantId and waiterNames to salesConsultantName. Every other
        // field below is copied from the getter to the setter of the same property name.
        if ( Objects.nonNull(orderMaster.getWaiterIds()) ) {
            cloudOrderAddDto.setSalesConsultantId( orderMaster.getWaiterIds() );
        }
        if ( Objects.nonNull(orderMaster.getWaiterNames()) ) {
            cloudOrderAddDto.setSalesConsultantName( orderMaster.getWaiterNames() );
        }
        // The guards written as "!= null" and as Objects.nonNull test the same thing, so mixing
        // the two styles has no effect on the result. Either way, a null value is skipped rather
        // than written.
        if ( orderMaster.getGroupId() != null ) {
            cloudOrderAddDto.setGroupId( orderMaster.getGroupId() );
        }
        if ( Objects.nonNull(orderMaster.getGroupName()) ) {
            cloudOrderAddDto.setGroupName( orderMaster.getGroupName() );
        }
        // Organisation id, name and code are each guarded on their own. A master with an id but a
        // null name gives a DTO with the id set and the name left at its default.
        if ( orderMaster.getOrgId() != null ) {
            cloudOrderAddDto.setOrgId( orderMaster.getOrgId() );
        }
        if ( Objects.nonNull(orderMaster.getOrgName()) ) {
            cloudOrderAddDto.setOrgName( orderMaster.getOrgName() );
        }
        if ( Objects.nonNull(orderMaster.getOrgCode()) ) {
            cloudOrderAddDto.setOrgCode( orderMaster.getOrgCode() );
        }
        if ( orderMaster.getBrandId() != null ) {
            cloudOrderAddDto.setBrandId( orderMaster.getBrandId() );
        }
        if ( Objects.nonNull(orderMaster.getBrandName()) ) {
            cloudOrderAddDto.setBrandName( orderMaster.getBrandName() );
        }
        // User id, name and phone are taken from the master record itself, with no lookup, so the
        // DTO holds exactly what the local row stored.
        if ( orderMaster.getUserId() != null ) {
            cloudOrderAddDto.setUserId( orderMaster.getUserId() );
        }
        if ( Objects.nonNull(orderMaster.getUserName()) ) {
            cloudOrderAddDto.setUserName( orderMaster.getUserName() );
        }
        if ( Objects.nonNull(orderMaster.getUserPhone()) ) {
            cloudOrderAddDto.setUserPhone( orderMaster.getUserPhone() );
        }
        // Order number, source, type, tags and business type are passed to the setters with no
        // mapping between value sets. Whatever code the local row uses is what the DTO carries.
        if ( Objects.nonNull(orderMaster.getOrderNo()) ) {
            cloudOrderAddDto.setOrderNo( orderMaster.getOrderNo() );
        }
        if ( Objects.nonNull(orderMaster.getOrderSource()) ) {
            cloudOrderAddDto.setOrderSource( orderMaster.getOrderSource() );
        }
        if ( Objects.nonNull(orderMaster.getOrderType()) ) {
            cloudOrderAddDto.setOrderType( orderMaster.getOrderType() );
        }
        if ( Objects.nonNull(orderMaster.getOrderTags()) ) {
            cloudOrderAddDto.setOrderTags( orderMaster.getOrderTags() );
        }
        if ( Objects.nonNull(orderMaster.getBusinessType()) ) {
            cloudOrderAddDto.setBusinessType( orderMaster.getBusinessType() );
        }
        // The work date and creation fields go across with no reformatting or time-zone shift in
        // this method; only the null guard stands between getter and setter.
        if ( Objects.nonNull(orderMaster.getWorkDate()) ) {
            cloudOrderAddDto.setWorkDate( orderMaster.getWorkDate() );
        }
        if ( Objects.nonNull(orderMaster.getOrderCreateBy()) ) {
            cloudOrderAddDto.setOrderCreateBy( orderMaster.getOrderCreateBy() );
        }
        if ( Objects.nonNull(orderMaster.getOrderCreateTime()) ) {
            cloudOrderAddDto.setOrderCreateTime( orderMaster.getOrderCreateTime() );
        }
        // The service fee, its type and the service amount are copied independently. Nothing here
        // recomputes the service amount from the fee, so the DTO repeats whatever relation the
        // local row held.
        if ( orderMaster.getServiceFee() != null ) {
            cloudOrderAddDto.setServiceFee( orderMaster.getServiceFee() );
        }
        if ( orderMaster.getServiceFeeType() != null ) {
            cloudOrderAddDto.setServiceFeeType( orderMaster.getServiceFeeType() );
        }
        if ( orderMaster.getServiceAmount() != null ) {
            cloudOrderAddDto.setServiceAmount( orderMaster.getServiceAmount() );
        }
        if ( Objects.nonNull(orderMaster.getOrderMobile()) ) {
            cloudOrderAddDto.setOrderMobile( orderMaster.getOrderMobile() );
        }
        // Money totals are copied with no rounding and no cross-check. For example, a row with
        // total 100, order discount 15, pay discount 5 and actual receipt 80 gives a DTO with
        // exactly those four values; if the row held 90 instead of 80, the DTO would get 90.
        if ( orderMaster.getOrderTotalAmount() != null ) {
            cloudOrderAddDto.setOrderTotalAmount( orderMaster.getOrderTotalAmount() );
        }
        if ( orderMaster.getOrderDiscountAmount() != null ) {
            cloudOrderAddDto.setOrderDiscountAmount( orderMaster.getOrderDiscountAmount() );
        }
        if ( orderMaster.getPayDiscountAmount() != null ) {
            cloudOrderAddDto.setPayDiscountAmount( orderMaster.getPayDiscountAmount() );
        }
        if ( orderMaster.getActualReceiptAmount() != null ) {
            cloudOrderAddDto.setActualReceiptAmount( orderMaster.getActualReceiptAmount() );
        }
        if ( orderMaster.getPointAmount() != null ) {
            cloudOrderAddDto.setPointAmount( orderMaster.getPointAmount() );
        }
        // Goods quantity and package totals come from the master row, not from summing the detail
        // lines, so they match the details only if the local row already did.
        if ( orderMaster.getGoodsTotalQty() != null ) {
            cloudOrderAddDto.setGoodsTotalQty( orderMaster.getGoodsTotalQty() );
        }
        if ( orderMaster.getGoodsTotalPackage() != null ) {
            cloudOrderAddDto.setGoodsTotalPackage( orderMaster.getGoodsTotalPackage() );
        }
        // The original order number is guarded with "!= null" like the other fields. A master that
        // has none leaves the DTO's field untouched.
        if ( orderMaster.getOriginalOrderNo() != null ) {
            cloudOrderAddDto.setOriginalOrderNo( orderMaster.getOriginalOrderNo() );
        }
        // Platform type, client type, client IP and device name are copied under the same names.
        // No normalisation is applied to any of them.
        if ( orderMaster.getPlatformType() != null ) {
            cloudOrderAddDto.setPlatformType( orderMaster.getPlatformType() );
        }
        if ( orderMaster.getClientType() != null ) {
            cloudOrderAddDto.setClientType( orderMaster.getClientType() );
        }
        if ( orderMaster.getClientIp() != null ) {
            cloudOrderAddDto.setClientIp( orderMaster.getClientIp() );
        }
        if ( orderMaster.getDeviceName() != null ) {
            cloudOrderAddDto.setDeviceName( orderMaster.getDeviceName() );
        }
        // Operator id and name are guarded separately, so a DTO can carry one without the other.
        if ( Objects.nonNull(orderMaster.getOperatorId()) ) {
            cloudOrderAddDto.setOperatorId( orderMaster.getOperatorId() );
        }
        if ( orderMaster.getOperatorName() != null ) {
            cloudOrderAddDto.setOperatorName( orderMaster.getOperatorName() );
        }
        // Classes and the goods batch number are copied under the same names; neither is parsed or
        // split here.
        if ( Objects.nonNull(orderMaster.getClasses()) ) {
            cloudOrderAddDto.setClasses( orderMaster.getClasses() );
        }
        if ( Objects.nonNull(orderMaster.getGoodsBatchNo()) ) {
            cloudOrderAddDto.setGoodsBatchNo( orderMaster.getGoodsBatchNo() );
        }
        // The test flag is copied only when non-null. A null flag leaves the DTO's default in
        // place rather than writing false.
        if ( orderMaster.getIsTest() != null ) {
            cloudOrderAddDto.setIsTest( orderMaster.getIsTest() );
        }
        // Average and total eat number and food weight are taken from the master row. This method
        // does not derive averages from totals or from the details.
        if ( orderMaster.getAvgEatNumber() != null ) {
            cloudOrderAddDto.setAvgEatNumber( orderMaster.getAvgEatNumber() );
        }
        if ( orderMaster.getAvgFoodWeight() != null ) {
            cloudOrderAddDto.setAvgFoodWeight( orderMaster.getAvgFoodWeight() );
        }
        if ( orderMaster.getTotalEatNumber() != null ) {
            cloudOrderAddDto.setTotalEatNumber( orderMaster.getTotalEatNumber() );
        }
        if ( orderMaster.getTotalFoodWeight() != null ) {
            cloudOrderAddDto.setTotalFoodWeight( orderMaster.getTotalFoodWeight() );
        }
        // External and platform order identifiers are four separate guarded copies. Any subset may
        // be present on the resulting DTO.
        if ( Objects.nonNull(orderMaster.getExtOrderNo()) ) {
            cloudOrderAddDto.setExtOrderNo( orderMaster.getExtOrderNo() );
        }
        if ( Objects.nonNull(orderMaster.getExtOrderId()) ) {
            cloudOrderAddDto.setExtOrderId( orderMaster.getExtOrderId() );
        }
        if ( Objects.nonNull(orderMaster.getPlatformOrderId()) ) {
            cloudOrderAddDto.setPlatformOrderId( orderMaster.getPlatformOrderId() );
        }
        if ( Objects.nonNull(orderMaster.getPlatformOrderNo()) ) {
            cloudOrderAddDto.setPlatformOrderNo( orderMaster.getPlatformOrderNo() );
        }
        // Version and revision are copied as they stand; this converter neither increments nor
        // compares them.
        if ( orderMaster.getVersion() != null ) {
            cloudOrderAddDto.setVersion( orderMaster.getVersion() );
        }
        if ( orderMaster.getRevision() != null ) {
            cloudOrderAddDto.setRevision( orderMaster.getRevision() );
        }
        // The upload flag is carried across from the local row. Nothing in this method changes it
        // to mark the record as sent.
        if ( Objects.nonNull(orderMaster.getIsUploaded()) ) {
            cloudOrderAddDto.setIsUploaded( orderMaster.getIsUploaded() );
        }

        // Unlike every field above, the remark is set without a null guard, so whatever
        // getOrderRemark returns, null included, becomes the DTO's remark. getOrderRemark is not
        // defined in this class, so on a concrete class it comes from the implemented interface.
        cloudOrderAddDto.setOrderRemark( getOrderRemark( orderMaster ) );

        // The returned DTO contains only the fields copied above plus the remark; nothing else is
        // filled in.
        return cloudOrderAddDto;
    }

    /**
     * 订单主表列表转换
     * @param orderMasters 订单主表列表
     * @return 云端订单DTO列表
     */
    @Override
    public List<CloudOrderAddDto> poToPosOrderMasterAddDtoList(List<OrderMaster> orderMasters) {
        // A null list gives null, while an empty list gives a new empty list. Callers must tell
        // these two results apart.
        if ( orderMasters == null ) {
            return null;
        }

        // The output list is pre-sized to the input size. For three masters it is created with
        // capacity three and ends with three entries in the same order.
        List<CloudOrderAddDto> list = new ArrayList<CloudOrderAddDto>( orderMasters.size() );
        for ( OrderMaster orderMaster : orderMasters ) {
            // Every element goes through the single-master converter, so a null element adds a
            // null entry. For example, the input [m1, null, m2] gives [dto1, null, dto2] and keeps
            // the size.
            list.add( poToPosOrderMasterAddDto( orderMaster ) );
        }

        return list;
    }

    /**
     * 订单明细列表转换
     * @param orderDetailList 订单明细列表
     * @return 云端订单明细DTO列表
     */
    @Override
    public List<CloudOrderDetailAddDto> poToPosOrderDetailAddDto(List<OrderDetail> orderDetailList) {
        // A null detail list returns null; an empty one returns an empty list of capacity zero.
        if ( orderDetailList == null ) {
            return null;
        }

        List<CloudOrderDetailAddDto> list = new ArrayList<CloudOrderDetailAddDto>( orderDetailList.size() );
        for ( OrderDetail orderDetail : orderDetailList ) {
            // This resolves to the single-detail overload because the loop variable's static type
            // is OrderDetail, so it is not a recursive call to the list method.
            list.add( poToPosOrderDetailAddDto( orderDetail ) );
        }

        return list;
    }

    /**
     * 单订单明细转换
     * @param orderDetail 订单明细
     * @return 云端订单明细DTO
     */
    @Override
    public CloudOrderDetailAddDto poToPosOrderDetailAddDto(OrderDetail orderDetail) {
        // A null detail gives null, which the list overload places as a null entry at that
        // position.
        if ( orderDetail == null ) {
            return null;
        }

        // A fresh detail DTO per line, so two lines never share a DTO even if their source values
        // are equal.
        CloudOrderDetailAddDto cloudOrderDetailAddDto = new CloudOrderDetailAddDto();

        // The give reason is written through setGiveGoodsReson, whose spelling differs from the
        // getter's. This is one of the renamed fields in the detail mapping.
        if ( Objects.nonNull(orderDetail.getGiveGoodsReason()) ) {
            cloudOrderDetailAddDto.setGiveGoodsReson( orderDetail.getGiveGoodsReason() );
        }
        // isPacking lands in packageMark, the second renamed detail field. Every other guarded
        // field in this method keeps its property name.
        if ( orderDetail.getIsPacking() != null ) {
            cloudOrderDetailAddDto.setPackageMark( orderDetail.getIsPacking() );
        }
        // The detail id is copied unchanged, so the cloud DTO refers to the same detail id the
        // local database uses.
        if ( orderDetail.getDetailId() != null ) {
            cloudOrderDetailAddDto.setDetailId( orderDetail.getDetailId() );
        }
        // The make-complete time and make status are copied independently; a status with no
        // completion time is carried across as found.
        if ( orderDetail.getMakeCompleteTime() != null ) {
            cloudOrderDetailAddDto.setMakeCompleteTime( orderDetail.getMakeCompleteTime() );
        }
        if ( Objects.nonNull(orderDetail.getMakeStatus()) ) {
            cloudOrderDetailAddDto.setMakeStatus( orderDetail.getMakeStatus() );
        }
        // The three category levels and the offline category are copied field by field. The
        // hierarchy is not validated, so a second-level id can be present with a null first-level
        // id.
        if ( orderDetail.getFirstCategoryId() != null ) {
            cloudOrderDetailAddDto.setFirstCategoryId( orderDetail.getFirstCategoryId() );
        }
        if ( Objects.nonNull(orderDetail.getFirstCategoryName()) ) {
            cloudOrderDetailAddDto.setFirstCategoryName( orderDetail.getFirstCategoryName() );
        }
        if ( orderDetail.getSecondCategoryId() != null ) {
            cloudOrderDetailAddDto.setSecondCategoryId( orderDetail.getSecondCategoryId() );
        }
        if ( Objects.nonNull(orderDetail.getSecondCategoryName()) ) {
            cloudOrderDetailAddDto.setSecondCategoryName( orderDetail.getSecondCategoryName() );
        }
        if ( orderDetail.getCategoryId() != null ) {
            cloudOrderDetailAddDto.setCategoryId( orderDetail.getCategoryId() );
        }
        if ( Objects.nonNull(orderDetail.getCategoryName()) ) {
            cloudOrderDetailAddDto.setCategoryName( orderDetail.getCategoryName() );
        }
        if ( orderDetail.getOfflineCategoryId() != null ) {
            cloudOrderDetailAddDto.setOfflineCategoryId( orderDetail.getOfflineCategoryId() );
        }
        if ( Objects.nonNull(orderDetail.getOfflineCategoryName()) ) {
            cloudOrderDetailAddDto.setOfflineCategoryName( orderDetail.getOfflineCategoryName() );
        }
        // Goods tag ids and the image path are passed as single values with no splitting or
        // joining.
        if ( Objects.nonNull(orderDetail.getGoodsTagIds()) ) {
            cloudOrderDetailAddDto.setGoodsTagIds( orderDetail.getGoodsTagIds() );
        }
        if ( Objects.nonNull(orderDetail.getImagePath()) ) {
            cloudOrderDetailAddDto.setImagePath( orderDetail.getImagePath() );
        }
        // Barcode, goods id, code and name, SKU id and code, and specs are copied separately. Each
        // may be absent on its own without affecting the others.
        if ( Objects.nonNull(orderDetail.getBarcode()) ) {
            cloudOrderDetailAddDto.setBarcode( orderDetail.getBarcode() );
        }
        if ( Objects.nonNull(orderDetail.getGoodsId()) ) {
            cloudOrderDetailAddDto.setGoodsId( orderDetail.getGoodsId() );
        }
        if ( Objects.nonNull(orderDetail.getGoodsCode()) ) {
            cloudOrderDetailAddDto.setGoodsCode( orderDetail.getGoodsCode() );
        }
        if ( Objects.nonNull(orderDetail.getGoodsName()) ) {
            cloudOrderDetailAddDto.setGoodsName( orderDetail.getGoodsName() );
        }
        if ( orderDetail.getSkuId() != null ) {
            cloudOrderDetailAddDto.setSkuId( orderDetail.getSkuId() );
        }
        if ( Objects.nonNull(orderDetail.getSkuCode()) ) {
            cloudOrderDetailAddDto.setSkuCode( orderDetail.getSkuCode() );
        }
        if ( Objects.nonNull(orderDetail.getSpecs()) ) {
            cloudOrderDetailAddDto.setSpecs( orderDetail.getSpecs() );
        }
        // Goods type and supply goods type are copied with no translation between value sets.
        if ( orderDetail.getGoodsType() != null ) {
            cloudOrderDetailAddDto.setGoodsType( orderDetail.getGoodsType() );
        }
        if ( Objects.nonNull(orderDetail.getSupplyGoodsType()) ) {
            cloudOrderDetailAddDto.setSupplyGoodsType( orderDetail.getSupplyGoodsType() );
        }
        if ( Objects.nonNull(orderDetail.getSaleUnit()) ) {
            cloudOrderDetailAddDto.setSaleUnit( orderDetail.getSaleUnit() );
        }
        // Sales price, pay price and quantity are copied without computing amounts from them. The
        // DTO amount fields below come from stored values, not from price times quantity.
        if ( orderDetail.getSalesPrice() != null ) {
            cloudOrderDetailAddDto.setSalesPrice( orderDetail.getSalesPrice() );
        }
        if ( orderDetail.getGoodsPayPrice() != null ) {
            cloudOrderDetailAddDto.setGoodsPayPrice( orderDetail.getGoodsPayPrice() );
        }
        if ( orderDetail.getGoodsQty() != null ) {
            cloudOrderDetailAddDto.setGoodsQty( orderDetail.getGoodsQty() );
        }
        if ( Objects.nonNull(orderDetail.getDetailRemark()) ) {
            cloudOrderDetailAddDto.setDetailRemark( orderDetail.getDetailRemark() );
        }
        // The standard unit, price, number and convert rate are copied as separate values. This
        // method applies no unit conversion using the rate.
        if ( Objects.nonNull(orderDetail.getStdUnit()) ) {
            cloudOrderDetailAddDto.setStdUnit( orderDetail.getStdUnit() );
        }
        if ( orderDetail.getStandardPrice() != null ) {
            cloudOrderDetailAddDto.setStandardPrice( orderDetail.getStandardPrice() );
        }
        if ( orderDetail.getStandardNum() != null ) {
            cloudOrderDetailAddDto.setStandardNum( orderDetail.getStandardNum() );
        }
        if ( Objects.nonNull(orderDetail.getConvertRate()) ) {
            cloudOrderDetailAddDto.setConvertRate( orderDetail.getConvertRate() );
        }
        if ( orderDetail.getGoodsPackage() != null ) {
            cloudOrderDetailAddDto.setGoodsPackage( orderDetail.getGoodsPackage() );
        }
        // Tax code and tax rate are copied; no tax amount is derived here.
        if ( Objects.nonNull(orderDetail.getSalesTaxCode()) ) {
            cloudOrderDetailAddDto.setSalesTaxCode( orderDetail.getSalesTaxCode() );
        }
        if ( orderDetail.getSalesTaxRate() != null ) {
            cloudOrderDetailAddDto.setSalesTaxRate( orderDetail.getSalesTaxRate() );
        }
        // Detail-level amounts are copied with no rounding. A line with sale amount 30, goods
        // discount 5 and actual receipt 25 yields those same three numbers in the DTO.
        if ( orderDetail.getGoodsSaleAmount() != null ) {
            cloudOrderDetailAddDto.setGoodsSaleAmount( orderDetail.getGoodsSaleAmount() );
        }
        if ( orderDetail.getGoodsPayAmount() != null ) {
            cloudOrderDetailAddDto.setGoodsPayAmount( orderDetail.getGoodsPayAmount() );
        }
        if ( orderDetail.getGoodsDiscountAmount() != null ) {
            cloudOrderDetailAddDto.setGoodsDiscountAmount( orderDetail.getGoodsDiscountAmount() );
        }
        if ( orderDetail.getPayDiscountAmount() != null ) {
            cloudOrderDetailAddDto.setPayDiscountAmount( orderDetail.getPayDiscountAmount() );
        }
        if ( orderDetail.getActualReceiptAmount() != null ) {
            cloudOrderDetailAddDto.setActualReceiptAmount( orderDetail.getActualReceiptAmount() );
        }
        if ( orderDetail.getPointAmount() != null ) {
            cloudOrderDetailAddDto.setPointAmount( orderDetail.getPointAmount() );
        }
        // Refund-discount, weigh and gift flags are copied only when non-null, so a null flag
        // leaves the DTO default rather than forcing a value.
        if ( Objects.nonNull(orderDetail.getIsRefundedDiscount()) ) {
            cloudOrderDetailAddDto.setIsRefundedDiscount( orderDetail.getIsRefundedDiscount() );
        }
        if ( Objects.nonNull(orderDetail.getIsWeigh()) ) {
            cloudOrderDetailAddDto.setIsWeigh( orderDetail.getIsWeigh() );
        }
        if ( Objects.nonNull(orderDetail.getIsGift()) ) {
            cloudOrderDetailAddDto.setIsGift( orderDetail.getIsGift() );
        }
        // Give deputy and account are copied separately from giveBy and giveTime, which are
        // handled further down.
        if ( Objects.nonNull(orderDetail.getGiveDeputedBy()) ) {
            cloudOrderDetailAddDto.setGiveDeputedBy( orderDetail.getGiveDeputedBy() );
        }
        if ( Objects.nonNull(orderDetail.getGiveDeputedAccount()) ) {
            cloudOrderDetailAddDto.setGiveDeputedAccount( orderDetail.getGiveDeputedAccount() );
        }
        // The inventory deduction value is copied; nothing in this method acts on it.
        if ( Objects.nonNull(orderDetail.getDeductionOfInventory()) ) {
            cloudOrderDetailAddDto.setDeductionOfInventory( orderDetail.getDeductionOfInventory() );
        }
        // The relation goods detail id and sort index are copied unchanged, so links and ordering
        // between lines survive only if the target side keeps the same ids.
        if ( orderDetail.getRelationGoodsDetailId() != null ) {
            cloudOrderDetailAddDto.setRelationGoodsDetailId( orderDetail.getRelationGoodsDetailId() );
        }
        if ( orderDetail.getGoodsSortIndex() != null ) {
            cloudOrderDetailAddDto.setGoodsSortIndex( orderDetail.getGoodsSortIndex() );
        }
        if ( Objects.nonNull(orderDetail.getMnemonicCode()) ) {
            cloudOrderDetailAddDto.setMnemonicCode( orderDetail.getMnemonicCode() );
        }
        // The detail's own practice value is copied here. The practice records in their own list
        // are converted separately by the practice list method.
        if ( Objects.nonNull(orderDetail.getPractice()) ) {
            cloudOrderDetailAddDto.setPractice( orderDetail.getPractice() );
        }
        // The fixings relation id and the income subject name and id are copied with no lookup.
        if ( Objects.nonNull(orderDetail.getFixingsRelationId()) ) {
            cloudOrderDetailAddDto.setFixingsRelationId( orderDetail.getFixingsRelationId() );
        }
        if ( Objects.nonNull(orderDetail.getIncomeSubjectName()) ) {
            cloudOrderDetailAddDto.setIncomeSubjectName( orderDetail.getIncomeSubjectName() );
        }
        if ( Objects.nonNull(orderDetail.getIncomeSubjectId()) ) {
            cloudOrderDetailAddDto.setIncomeSubjectId( orderDetail.getIncomeSubjectId() );
        }
        // The increase and combination discount amounts are copied; they are not recomputed from
        // the practice records or the combination id.
        if ( orderDetail.getIncreaseAmount() != null ) {
            cloudOrderDetailAddDto.setIncreaseAmount( orderDetail.getIncreaseAmount() );
        }
        if ( orderDetail.getCombinationDiscountAmount() != null ) {
            cloudOrderDetailAddDto.setCombinationDiscountAmount( orderDetail.getCombinationDiscountAmount() );
        }
        // VIP price, modified price and the modify-price flag are guarded independently, so a
        // modified price can be copied even when the flag is null.
        if ( orderDetail.getVipPrice() != null ) {
            cloudOrderDetailAddDto.setVipPrice( orderDetail.getVipPrice() );
        }
        if ( orderDetail.getModifyPrice() != null ) {
            cloudOrderDetailAddDto.setModifyPrice( orderDetail.getModifyPrice() );
        }
        if ( orderDetail.getIsModifyPrice() != null ) {
            cloudOrderDetailAddDto.setIsModifyPrice( orderDetail.getIsModifyPrice() );
        }
        // Modify-price reason, operator, deputy and time are four separate guarded copies.
        if ( Objects.nonNull(orderDetail.getModifyPriceReason()) ) {
            cloudOrderDetailAddDto.setModifyPriceReason( orderDetail.getModifyPriceReason() );
        }
        if ( Objects.nonNull(orderDetail.getModifyPriceBy()) ) {
            cloudOrderDetailAddDto.setModifyPriceBy( orderDetail.getModifyPriceBy() );
        }
        if ( Objects.nonNull(orderDetail.getModifyPriceDeputedBy()) ) {
            cloudOrderDetailAddDto.setModifyPriceDeputedBy( orderDetail.getModifyPriceDeputedBy() );
        }
        if ( Objects.nonNull(orderDetail.getModifyPriceTime()) ) {
            cloudOrderDetailAddDto.setModifyPriceTime( orderDetail.getModifyPriceTime() );
        }
        // The service amount on the line is taken from the detail row, not apportioned from the
        // master's service amount.
        if ( orderDetail.getServiceAmount() != null ) {
            cloudOrderDetailAddDto.setServiceAmount( orderDetail.getServiceAmount() );
        }
        // Order number, user, work date, order pass, source and type are read from the detail row
        // itself and not from its master. If the two rows disagree, the DTOs disagree too.
        if ( Objects.nonNull(orderDetail.getOrderNo()) ) {
            cloudOrderDetailAddDto.setOrderNo( orderDetail.getOrderNo() );
        }
        if ( Objects.nonNull(orderDetail.getUserId()) ) {
            cloudOrderDetailAddDto.setUserId( orderDetail.getUserId() );
        }
        if ( Objects.nonNull(orderDetail.getUserName()) ) {
            cloudOrderDetailAddDto.setUserName( orderDetail.getUserName() );
        }
        if ( Objects.nonNull(orderDetail.getWorkDate()) ) {
            cloudOrderDetailAddDto.setWorkDate( orderDetail.getWorkDate() );
        }
        if ( orderDetail.getOrderPass() != null ) {
            cloudOrderDetailAddDto.setOrderPass( orderDetail.getOrderPass() );
        }
        if ( Objects.nonNull(orderDetail.getOrderSource()) ) {
            cloudOrderDetailAddDto.setOrderSource( orderDetail.getOrderSource() );
        }
        if ( orderDetail.getOrderType() != null ) {
            cloudOrderDetailAddDto.setOrderType( orderDetail.getOrderType() );
        }
        // Serve confirmation by and time are copied independently.
        if ( orderDetail.getServeConfirmBy() != null ) {
            cloudOrderDetailAddDto.setServeConfirmBy( orderDetail.getServeConfirmBy() );
        }
        if ( orderDetail.getServeConfirmTime() != null ) {
            cloudOrderDetailAddDto.setServeConfirmTime( orderDetail.getServeConfirmTime() );
        }
        // ldStatus and ldTime are copied under the same names with no interpretation.
        if ( orderDetail.getLdStatus() != null ) {
            cloudOrderDetailAddDto.setLdStatus( orderDetail.getLdStatus() );
        }
        if ( orderDetail.getLdTime() != null ) {
            cloudOrderDetailAddDto.setLdTime( orderDetail.getLdTime() );
        }
        // The goods alias is copied on its own; goodsName is unaffected.
        if ( Objects.nonNull(orderDetail.getGoodsAlias()) ) {
            cloudOrderDetailAddDto.setGoodsAlias( orderDetail.getGoodsAlias() );
        }
        // The refund flag and the relation detail id are copied; no link between the refunded line
        // and its original is checked here.
        if ( orderDetail.getIsRefundGoods() != null ) {
            cloudOrderDetailAddDto.setIsRefundGoods( orderDetail.getIsRefundGoods() );
        }
        if ( orderDetail.getRelationDetailId() != null ) {
            cloudOrderDetailAddDto.setRelationDetailId( orderDetail.getRelationDetailId() );
        }
        // Relation goods id, code, name and SKU id each carry their own guard, so partial relation
        // data passes through partially.
        if ( Objects.nonNull(orderDetail.getRelationGoodsId()) ) {
            cloudOrderDetailAddDto.setRelationGoodsId( orderDetail.getRelationGoodsId() );
        }
        if ( Objects.nonNull(orderDetail.getRelationGoodsCode()) ) {
            cloudOrderDetailAddDto.setRelationGoodsCode( orderDetail.getRelationGoodsCode() );
        }
        if ( Objects.nonNull(orderDetail.getRelationGoodsName()) ) {
            cloudOrderDetailAddDto.setRelationGoodsName( orderDetail.getRelationGoodsName() );
        }
        if ( Objects.nonNull(orderDetail.getRelationSkuId()) ) {
            cloudOrderDetailAddDto.setRelationSkuId( orderDetail.getRelationSkuId() );
        }
        // Refund reason, deputy and account are copied separately from refundTime and refundBy
        // further down.
        if ( Objects.nonNull(orderDetail.getRefundGoodsReason()) ) {
            cloudOrderDetailAddDto.setRefundGoodsReason( orderDetail.getRefundGoodsReason() );
        }
        if ( Objects.nonNull(orderDetail.getRefundDeputedBy()) ) {
            cloudOrderDetailAddDto.setRefundDeputedBy( orderDetail.getRefundDeputedBy() );
        }
        if ( Objects.nonNull(orderDetail.getRefundDeputedAccount()) ) {
            cloudOrderDetailAddDto.setRefundDeputedAccount( orderDetail.getRefundDeputedAccount() );
        }
        // Call-up time, area, table brand and table name are copied from the line, so lines of one
        // order can differ if their rows do.
        if ( orderDetail.getCallUpTime() != null ) {
            cloudOrderDetailAddDto.setCallUpTime( orderDetail.getCallUpTime() );
        }
        if ( Objects.nonNull(orderDetail.getAreaName()) ) {
            cloudOrderDetailAddDto.setAreaName( orderDetail.getAreaName() );
        }
        if ( Objects.nonNull(orderDetail.getTableBrand()) ) {
            cloudOrderDetailAddDto.setTableBrand( orderDetail.getTableBrand() );
        }
        if ( Objects.nonNull(orderDetail.getTableName()) ) {
            cloudOrderDetailAddDto.setTableName( orderDetail.getTableName() );
        }
        // Batch number and goods batch number are two distinct fields, both copied under their own
        // names.
        if ( Objects.nonNull(orderDetail.getBatchNo()) ) {
            cloudOrderDetailAddDto.setBatchNo( orderDetail.getBatchNo() );
        }
        if ( Objects.nonNull(orderDetail.getGoodsBatchNo()) ) {
            cloudOrderDetailAddDto.setGoodsBatchNo( orderDetail.getGoodsBatchNo() );
        }
        // Per-line and total eat number and food weight are copied. The master's totals are not
        // derived from these lines by this class.
        if ( orderDetail.getEatNumber() != null ) {
            cloudOrderDetailAddDto.setEatNumber( orderDetail.getEatNumber() );
        }
        if ( orderDetail.getFoodWeight() != null ) {
            cloudOrderDetailAddDto.setFoodWeight( orderDetail.getFoodWeight() );
        }
        if ( orderDetail.getTotalEatNumber() != null ) {
            cloudOrderDetailAddDto.setTotalEatNumber( orderDetail.getTotalEatNumber() );
        }
        if ( orderDetail.getTotalFoodWeight() != null ) {
            cloudOrderDetailAddDto.setTotalFoodWeight( orderDetail.getTotalFoodWeight() );
        }
        // The serve, transmit, make and prepare times and operators are each copied only when
        // present. No ordering between the timestamps is checked.
        if ( orderDetail.getServeTime() != null ) {
            cloudOrderDetailAddDto.setServeTime( orderDetail.getServeTime() );
        }
        if ( Objects.nonNull(orderDetail.getServeBy()) ) {
            cloudOrderDetailAddDto.setServeBy( orderDetail.getServeBy() );
        }
        if ( orderDetail.getTransmitEndTime() != null ) {
            cloudOrderDetailAddDto.setTransmitEndTime( orderDetail.getTransmitEndTime() );
        }
        if ( orderDetail.getTransmitStartTime() != null ) {
            cloudOrderDetailAddDto.setTransmitStartTime( orderDetail.getTransmitStartTime() );
        }
        if ( Objects.nonNull(orderDetail.getTransmitBy()) ) {
            cloudOrderDetailAddDto.setTransmitBy( orderDetail.getTransmitBy() );
        }
        if ( orderDetail.getMakeStartTime() != null ) {
            cloudOrderDetailAddDto.setMakeStartTime( orderDetail.getMakeStartTime() );
        }
        if ( Objects.nonNull(orderDetail.getMakeBy()) ) {
            cloudOrderDetailAddDto.setMakeBy( orderDetail.getMakeBy() );
        }
        if ( orderDetail.getPrepareFinishTime() != null ) {
            cloudOrderDetailAddDto.setPrepareFinishTime( orderDetail.getPrepareFinishTime() );
        }
        if ( Objects.nonNull(orderDetail.getPrepareBy()) ) {
            cloudOrderDetailAddDto.setPrepareBy( orderDetail.getPrepareBy() );
        }
        // Order, give and refund times and operators are copied under the same names.
        if ( orderDetail.getOrderTime() != null ) {
            cloudOrderDetailAddDto.setOrderTime( orderDetail.getOrderTime() );
        }
        if ( orderDetail.getGiveTime() != null ) {
            cloudOrderDetailAddDto.setGiveTime( orderDetail.getGiveTime() );
        }
        if ( Objects.nonNull(orderDetail.getGiveBy()) ) {
            cloudOrderDetailAddDto.setGiveBy( orderDetail.getGiveBy() );
        }
        if ( orderDetail.getRefundTime() != null ) {
            cloudOrderDetailAddDto.setRefundTime( orderDetail.getRefundTime() );
        }
        if ( Objects.nonNull(orderDetail.getRefundBy()) ) {
            cloudOrderDetailAddDto.setRefundBy( orderDetail.getRefundBy() );
        }
        // Temporary-goods and discount flags and the plus sale price are copied with no default
        // substituted for null.
        if ( orderDetail.getIsTemporaryGoods() != null ) {
            cloudOrderDetailAddDto.setIsTemporaryGoods( orderDetail.getIsTemporaryGoods() );
        }
        if ( orderDetail.getIsDiscount() != null ) {
            cloudOrderDetailAddDto.setIsDiscount( orderDetail.getIsDiscount() );
        }
        if ( orderDetail.getPlusSalePrice() != null ) {
            cloudOrderDetailAddDto.setPlusSalePrice( orderDetail.getPlusSalePrice() );
        }
        // Cost department id and name are guarded separately.
        if ( Objects.nonNull(orderDetail.getCostDepartmentId()) ) {
            cloudOrderDetailAddDto.setCostDepartmentId( orderDetail.getCostDepartmentId() );
        }
        if ( Objects.nonNull(orderDetail.getCostDepartmentName()) ) {
            cloudOrderDetailAddDto.setCostDepartmentName( orderDetail.getCostDepartmentName() );
        }
        // isBs is copied under the same name with no interpretation.
        if ( orderDetail.getIsBs() != null ) {
            cloudOrderDetailAddDto.setIsBs( orderDetail.getIsBs() );
        }

        // Set with no null guard, so the result of getCombinationId, null included, always
        // replaces the DTO's combination id. That helper is not defined in this class, so it comes
        // from the implemented interface.
        cloudOrderDetailAddDto.setCombinationId( getCombinationId( orderDetail ) );

        // The DTO carries only the copied fields and the combination id; practices and promotions
        // are not attached here.
        return cloudOrderDetailAddDto;
    }

    /**
     * 订单支付列表转换
     * @param orderPays 订单支付列表
     * @return 云端订单支付DTO列表
     */
    @Override
    public List<CloudOrderPayAddDto> poToPosOrderPayAddDto(List<OrderPay> orderPays) {
        // Payments have no public single converter; the list method delegates to the protected
        // orderPayToCloudOrderPayAddDto.
        if ( orderPays == null ) {
            return null;
        }

        // Pre-sized to the input size. For example, two payments give a two-entry list in the same
        // order.
        List<CloudOrderPayAddDto> list = new ArrayList<CloudOrderPayAddDto>( orderPays.size() );
        for ( OrderPay orderPay : orderPays ) {
            // A null payment element becomes a null entry, because the single converter returns
            // null for it.
            list.add( orderPayToCloudOrderPayAddDto( orderPay ) );
        }

        return list;
    }

    /**
     * 订单明细优惠列表转换
     * @param orderDetailPromotionList 订单明细优惠列表
     * @return 云端订单明细优惠DTO列表
     */
    @Override
    public List<CloudOrderDetailPromotionAddDto> detailPromotionToAddDto(List<OrderDetailPromotion> orderDetailPromotionList) {
        // A null promotion list returns null; an empty one returns an empty list.
        if ( orderDetailPromotionList == null ) {
            return null;
        }

        List<CloudOrderDetailPromotionAddDto> list = new ArrayList<CloudOrderDetailPromotionAddDto>( orderDetailPromotionList.size() );
        for ( OrderDetailPromotion orderDetailPromotion : orderDetailPromotionList ) {
            // Each promotion goes through the protected single converter, so output position i
            // holds the conversion of input position i.
            list.add( orderDetailPromotionToCloudOrderDetailPromotionAddDto( orderDetailPromotion ) );
        }

        return list;
    }

    /**
     * 订单明细做法列表转换
     * @param orderDetailPracticeList 订单明细做法列表
     * @return 云端订单明细做法DTO列表
     */
    @Override
    public List<CloudOrderDetailPracticeAddDto> poToPosOrderDetailPracticeAddDto(List<OrderDetailPractice> orderDetailPracticeList) {
        // A null practice list returns null; an empty one returns an empty list.
        if ( orderDetailPracticeList == null ) {
            return null;
        }

        List<CloudOrderDetailPracticeAddDto> list = new ArrayList<CloudOrderDetailPracticeAddDto>( orderDetailPracticeList.size() );
        for ( OrderDetailPractice orderDetailPractice : orderDetailPracticeList ) {
            // Each practice is mapped by the protected single converter; nulls in the input stay
            // as nulls in the output.
            list.add( orderDetailPracticeToCloudOrderDetailPracticeAddDto( orderDetailPractice ) );
        }

        return list;
    }

    /**
     * 订单赠送转换
     * @param orderGive 订单赠送
     * @return 云端订单赠送DTO
     */
    @Override
    public CloudOrderGiveAddDto poToPosOrderGiveAddDto(OrderGive orderGive) {
        // A null gift entry gives null, which the gift list method keeps as a null entry.
        if ( orderGive == null ) {
            return null;
        }

        CloudOrderGiveAddDto cloudOrderGiveAddDto = new CloudOrderGiveAddDto();

        // Give type and count are copied with no check that the count is positive.
        if ( orderGive.getGiveType() != null ) {
            cloudOrderGiveAddDto.setGiveType( orderGive.getGiveType() );
        }
        if ( Objects.nonNull(orderGive.getGiveCount() )) {
            cloudOrderGiveAddDto.setGiveCount( orderGive.getGiveCount() );
        }
        // Target id and name are guarded separately, so a target id can be sent without a name.
        if ( orderGive.getGiveTargetId() != null ) {
            cloudOrderGiveAddDto.setGiveTargetId( orderGive.getGiveTargetId() );
        }
        if ( Objects.nonNull(orderGive.getGiveTargetName()) ) {
            cloudOrderGiveAddDto.setGiveTargetName( orderGive.getGiveTargetName() );
        }
        // Promotion id, name and coupon code are copied under the same names with no lookup.
        if ( orderGive.getPromotionId() != null ) {
            cloudOrderGiveAddDto.setPromotionId( orderGive.getPromotionId() );
        }
        if ( Objects.nonNull(orderGive.getPromotionName()) ) {
            cloudOrderGiveAddDto.setPromotionName( orderGive.getPromotionName() );
        }
        if ( Objects.nonNull(orderGive.getCouponCode()) ) {
            cloudOrderGiveAddDto.setCouponCode( orderGive.getCouponCode() );
        }
        // The validity start and end times are copied independently; no check that start precedes
        // end.
        if ( Objects.nonNull(orderGive.getValidityStartTime()) ) {
            cloudOrderGiveAddDto.setValidityStartTime( orderGive.getValidityStartTime() );
        }
        if ( Objects.nonNull(orderGive.getValidityEndTime()) ) {
            cloudOrderGiveAddDto.setValidityEndTime( orderGive.getValidityEndTime() );
        }
        // The trade number is copied as a single value.
        if ( Objects.nonNull(orderGive.getTradeNo()) ) {
            cloudOrderGiveAddDto.setTradeNo( orderGive.getTradeNo() );
        }
        // Member card id and number are guarded separately.
        if ( orderGive.getMemberCardId() != null ) {
            cloudOrderGiveAddDto.setMemberCardId( orderGive.getMemberCardId() );
        }
        if ( Objects.nonNull(orderGive.getMemberCardNo()) ) {
            cloudOrderGiveAddDto.setMemberCardNo( orderGive.getMemberCardNo() );
        }
        // Order number and order pass come from the gift row itself, not from its master.
        if ( Objects.nonNull(orderGive.getOrderNo()) ) {
            cloudOrderGiveAddDto.setOrderNo( orderGive.getOrderNo() );
        }
        if ( orderGive.getOrderPass() != null ) {
            cloudOrderGiveAddDto.setOrderPass( orderGive.getOrderPass() );
        }

        // The gift DTO holds only the fields copied above.
        return cloudOrderGiveAddDto;
    }

    /**
     * 订单赠送列表转换
     * @param orderGives 订单赠送列表
     * @return 云端订单赠送DTO列表
     */
    @Override
    public List<CloudOrderGiveAddDto> poToPosOrderGiveAddDtoList(List<OrderGive> orderGives) {
        // A null gift list returns null; an empty one returns an empty list.
        if ( orderGives == null ) {
            return null;
        }

        List<CloudOrderGiveAddDto> list = new ArrayList<CloudOrderGiveAddDto>( orderGives.size() );
        for ( OrderGive orderGive : orderGives ) {
            // Each gift goes through the public single converter, keeping size and order.
            list.add( poToPosOrderGiveAddDto( orderGive ) );
        }

        return list;
    }

    /**
     * 订单支付转换
     * @param orderPay 订单支付
     * @return 云端订单支付DTO
     */
    protected CloudOrderPayAddDto orderPayToCloudOrderPayAddDto(OrderPay orderPay) {
        // Null in gives null out; the payment list method stores that as a null entry.
        if ( orderPay == null ) {
            return null;
        }

        CloudOrderPayAddDto cloudOrderPayAddDto = new CloudOrderPayAddDto();

        // Pay id and type are copied with no translation of the type value.
        if ( orderPay.getPayId() != null ) {
            cloudOrderPayAddDto.setPayId( orderPay.getPayId() );
        }
        if ( orderPay.getType() != null ) {
            cloudOrderPayAddDto.setType( orderPay.getType() );
        }
        // Business number, order number, pay order number, status and channel transaction number
        // are each guarded on their own.
        if ( Objects.nonNull(orderPay.getPayBusinessNo()) ) {
            cloudOrderPayAddDto.setPayBusinessNo( orderPay.getPayBusinessNo() );
        }
        if ( Objects.nonNull(orderPay.getOrderNo()) ) {
            cloudOrderPayAddDto.setOrderNo( orderPay.getOrderNo() );
        }
        if ( Objects.nonNull(orderPay.getPayOrderNo()) ) {
            cloudOrderPayAddDto.setPayOrderNo( orderPay.getPayOrderNo() );
        }
        if ( orderPay.getPayStatus() != null ) {
            cloudOrderPayAddDto.setPayStatus( orderPay.getPayStatus() );
        }
        if ( Objects.nonNull(orderPay.getPaySuccessChannelTransNo()) ) {
            cloudOrderPayAddDto.setPaySuccessChannelTransNo( orderPay.getPaySuccessChannelTransNo() );
        }
        // The pay amount and points are copied without being added into any total here.
        if ( orderPay.getPayAmount() != null ) {
            cloudOrderPayAddDto.setPayAmount( orderPay.getPayAmount() );
        }
        if ( orderPay.getPoint() != null ) {
            cloudOrderPayAddDto.setPoint( orderPay.getPoint() );
        }
        // Subject rate and rate amount are copied separately. The rate amount is not recomputed,
        // so the DTO keeps whatever the row stored.
        if ( orderPay.getPaySubjectRate() != null ) {
            cloudOrderPayAddDto.setPaySubjectRate( orderPay.getPaySubjectRate() );
        }
        if ( orderPay.getRateAmount() != null ) {
            cloudOrderPayAddDto.setRateAmount( orderPay.getRateAmount() );
        }
        // Invoice amount and the pay subject group and subject fields are copied under the same
        // names.
        if ( orderPay.getInvoiceAmount() != null ) {
            cloudOrderPayAddDto.setInvoiceAmount( orderPay.getInvoiceAmount() );
        }
        if ( Objects.nonNull(orderPay.getPaySubjectGroupName()) ) {
            cloudOrderPayAddDto.setPaySubjectGroupName( orderPay.getPaySubjectGroupName() );
        }
        if ( Objects.nonNull(orderPay.getPaySubjectGroupCode()) ) {
            cloudOrderPayAddDto.setPaySubjectGroupCode( orderPay.getPaySubjectGroupCode() );
        }
        if ( Objects.nonNull(orderPay.getPaySubjectCode()) ) {
            cloudOrderPayAddDto.setPaySubjectCode( orderPay.getPaySubjectCode() );
        }
        if ( Objects.nonNull(orderPay.getPaySubjectName()) ) {
            cloudOrderPayAddDto.setPaySubjectName( orderPay.getPaySubjectName() );
        }
        // Pay media and pay extend are passed as single values; no parsing of their contents.
        if ( Objects.nonNull(orderPay.getPayMedia()) ) {
            cloudOrderPayAddDto.setPayMedia( orderPay.getPayMedia() );
        }
        if ( Objects.nonNull(orderPay.getPayExtend()) ) {
            cloudOrderPayAddDto.setPayExtend( orderPay.getPayExtend() );
        }
        // The only type change in the payment mapping: the promotion type is turned into text. For
        // example, a value of 2 becomes "2". The null guard matters here, because String.valueOf
        // on a null reference returns the text "null", which would otherwise be sent.
        if ( orderPay.getPromotionType() != null ) {
            cloudOrderPayAddDto.setPromotionType( String.valueOf( orderPay.getPromotionType() ) );
        }
        // Promotion id and name are copied without conversion.
        if ( Objects.nonNull(orderPay.getPromotionId()) ) {
            cloudOrderPayAddDto.setPromotionId( orderPay.getPromotionId() );
        }
        if ( Objects.nonNull(orderPay.getPromotionName()) ) {
            cloudOrderPayAddDto.setPromotionName( orderPay.getPromotionName() );
        }
        // The receipt, score and billing flags are copied only when non-null.
        if ( orderPay.getIsJoinReceived() != null ) {
            cloudOrderPayAddDto.setIsJoinReceived( orderPay.getIsJoinReceived() );
        }
        if ( orderPay.getIsIncludeScore() != null ) {
            cloudOrderPayAddDto.setIsIncludeScore( orderPay.getIsIncludeScore() );
        }
        if ( orderPay.getIsBilling() != null ) {
            cloudOrderPayAddDto.setIsBilling( orderPay.getIsBilling() );
        }
        // The CRM channel id and coupon codes are copied; the codes are not split.
        if ( orderPay.getCrmChannelId() != null ) {
            cloudOrderPayAddDto.setCrmChannelId( orderPay.getCrmChannelId() );
        }
        if ( Objects.nonNull(orderPay.getCouponCodes()) ) {
            cloudOrderPayAddDto.setCouponCodes( orderPay.getCouponCodes() );
        }
        // Gift debit total, gift item count and over amount are copied with no arithmetic.
        if ( orderPay.getDebitAmountGiftTotal() != null ) {
            cloudOrderPayAddDto.setDebitAmountGiftTotal( orderPay.getDebitAmountGiftTotal() );
        }
        if ( orderPay.getGiftItemCount() != null ) {
            cloudOrderPayAddDto.setGiftItemCount( orderPay.getGiftItemCount() );
        }
        if ( orderPay.getOverAmount() != null ) {
            cloudOrderPayAddDto.setOverAmount( orderPay.getOverAmount() );
        }
        // Platform and commercial subsidies are copied separately, and neither is subtracted from
        // the actual receipt here.
        if ( Objects.nonNull(orderPay.getPlatformSubsidy()) ) {
            cloudOrderPayAddDto.setPlatformSubsidy( orderPay.getPlatformSubsidy() );
        }
        if ( Objects.nonNull(orderPay.getCommercialSubsidy()) ) {
            cloudOrderPayAddDto.setCommercialSubsidy( orderPay.getCommercialSubsidy() );
        }
        // Actual receipt and pay discount are copied. The pay discount is not checked against the
        // master's pay discount.
        if ( orderPay.getActualReceiptAmount() != null ) {
            cloudOrderPayAddDto.setActualReceiptAmount( orderPay.getActualReceiptAmount() );
        }
        if ( orderPay.getPayDiscountAmount() != null ) {
            cloudOrderPayAddDto.setPayDiscountAmount( orderPay.getPayDiscountAmount() );
        }
        // Member card id and number are guarded separately.
        if ( orderPay.getMemberCardId() != null ) {
            cloudOrderPayAddDto.setMemberCardId( orderPay.getMemberCardId() );
        }
        if ( Objects.nonNull(orderPay.getMemberCardNo()) ) {
            cloudOrderPayAddDto.setMemberCardNo( orderPay.getMemberCardNo() );
        }
        // Promotion detail and pay remark are passed through as single values.
        if ( Objects.nonNull(orderPay.getPromotionDetail()) ) {
            cloudOrderPayAddDto.setPromotionDetail( orderPay.getPromotionDetail() );
        }
        if ( Objects.nonNull(orderPay.getPayRemark()) ) {
            cloudOrderPayAddDto.setPayRemark( orderPay.getPayRemark() );
        }
        // The on-account code is copied under the same name.
        if ( Objects.nonNull(orderPay.getOnAccountCode()) ) {
            cloudOrderPayAddDto.setOnAccountCode( orderPay.getOnAccountCode() );
        }
        // The pay index is copied, so the payment order on the cloud side follows the stored
        // index, not the list position.
        if ( orderPay.getPayIndex() != null ) {
            cloudOrderPayAddDto.setPayIndex( orderPay.getPayIndex() );
        }
        // Order pass, refund pay order number and relation pay order id are copied. No refund
        // linkage is validated.
        if ( orderPay.getOrderPass() != null ) {
            cloudOrderPayAddDto.setOrderPass( orderPay.getOrderPass() );
        }
        if ( Objects.nonNull(orderPay.getRefundPayOrderNo()) ) {
            cloudOrderPayAddDto.setRefundPayOrderNo( orderPay.getRefundPayOrderNo() );
        }
        if ( orderPay.getRelationPayOrderId() != null ) {
            cloudOrderPayAddDto.setRelationPayOrderId( orderPay.getRelationPayOrderId() );
        }
        // The creation time is the last field copied. Fields not listed in this method stay at the
        // DTO's defaults.
        if ( orderPay.getCreateTime() != null ) {
            cloudOrderPayAddDto.setCreateTime( orderPay.getCreateTime() );
        }

        return cloudOrderPayAddDto;
    }

    /**
     * 订单明细优惠转换
     * @param orderDetailPromotion 订单明细优惠
     * @return 云端订单明细优惠DTO
     */
    protected CloudOrderDetailPromotionAddDto orderDetailPromotionToCloudOrderDetailPromotionAddDto(OrderDetailPromotion orderDetailPromotion) {
        // Null in gives null out for a single detail promotion.
        if ( orderDetailPromotion == null ) {
            return null;
        }

        CloudOrderDetailPromotionAddDto cloudOrderDetailPromotionAddDto = new CloudOrderDetailPromotionAddDto();

        // The pay id ties the promotion to a payment and is copied unchanged.
        if ( orderDetailPromotion.getPayId() != null ) {
            cloudOrderDetailPromotionAddDto.setPayId( orderDetailPromotion.getPayId() );
        }
        // The discount amount and pay subject fields are copied with no rounding.
        if ( orderDetailPromotion.getDiscountAmount() != null ) {
            cloudOrderDetailPromotionAddDto.setDiscountAmount( orderDetailPromotion.getDiscountAmount() );
        }
        if ( Objects.nonNull(orderDetailPromotion.getPaySubjectCode()) ) {
            cloudOrderDetailPromotionAddDto.setPaySubjectCode( orderDetailPromotion.getPaySubjectCode() );
        }
        if ( Objects.nonNull(orderDetailPromotion.getPaySubjectName()) ) {
            cloudOrderDetailPromotionAddDto.setPaySubjectName( orderDetailPromotion.getPaySubjectName() );
        }
        // Promotion id and name are guarded separately.
        if ( Objects.nonNull(orderDetailPromotion.getPromotionId()) ) {
            cloudOrderDetailPromotionAddDto.setPromotionId( orderDetailPromotion.getPromotionId() );
        }
        if ( Objects.nonNull(orderDetailPromotion.getPromotionName())) {
            cloudOrderDetailPromotionAddDto.setPromotionName( orderDetailPromotion.getPromotionName() );
        }
        // As in the payment mapping, the promotion type is turned into text, for example 5 into
        // "5". The guard keeps a null from becoming the text "null".
        if ( orderDetailPromotion.getPromotionType() != null ) {
            cloudOrderDetailPromotionAddDto.setPromotionType( String.valueOf( orderDetailPromotion.getPromotionType() ) );
        }
        // The promotion remark is copied under the same name.
        if ( Objects.nonNull(orderDetailPromotion.getPromotionRemark()) ) {
            cloudOrderDetailPromotionAddDto.setPromotionRemark( orderDetailPromotion.getPromotionRemark() );
        }

        return cloudOrderDetailPromotionAddDto;
    }

    /**
     * 订单明细做法转换
     * @param orderDetailPractice 订单明细做法
     * @return 云端订单明细做法DTO
     */
    protected CloudOrderDetailPracticeAddDto orderDetailPracticeToCloudOrderDetailPracticeAddDto(OrderDetailPractice orderDetailPractice) {
        // Null in gives null out for a single practice.
        if ( orderDetailPractice == null ) {
            return null;
        }

        CloudOrderDetailPracticeAddDto cloudOrderDetailPracticeAddDto = new CloudOrderDetailPracticeAddDto();

        // Practice id and name and item id and name are four separate guarded copies.
        if ( orderDetailPractice.getPracticeId() != null ) {
            cloudOrderDetailPracticeAddDto.setPracticeId( orderDetailPractice.getPracticeId() );
        }
        if ( Objects.nonNull(orderDetailPractice.getPracticeName()) ) {
            cloudOrderDetailPracticeAddDto.setPracticeName( orderDetailPractice.getPracticeName() );
        }
        if ( orderDetailPractice.getPracticeItemId() != null ) {
            cloudOrderDetailPracticeAddDto.setPracticeItemId( orderDetailPractice.getPracticeItemId() );
        }
        if ( Objects.nonNull(orderDetailPractice.getPracticeItemName()) ) {
            cloudOrderDetailPracticeAddDto.setPracticeItemName( orderDetailPractice.getPracticeItemName() );
        }
        // The increase amount, limit number type and add price type are copied with no
        // interpretation; the detail's own increase amount is not derived from them here.
        if ( orderDetailPractice.getIncreaseAmount() != null ) {
            cloudOrderDetailPracticeAddDto.setIncreaseAmount( orderDetailPractice.getIncreaseAmount() );
        }
        if ( orderDetailPractice.getLimitNumType() != null ) {
            cloudOrderDetailPracticeAddDto.setLimitNumType( orderDetailPractice.getLimitNumType() );
        }
        if ( orderDetailPractice.getAddPriceType() != null ) {
            cloudOrderDetailPracticeAddDto.setAddPriceType( orderDetailPractice.getAddPriceType() );
        }

        // The practice DTO holds only the seven guarded fields above.
        return cloudOrderDetailPracticeAddDto;
    }

}
