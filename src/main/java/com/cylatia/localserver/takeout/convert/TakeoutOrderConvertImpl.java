/*
 * Converts takeout order DTOs into the stored objects for an order's master row and its refund
 * row, builds a status-only TakeoutOrderDto back from an OrderStatus, and lays extension values
 * onto an existing OrderSale. Every mapping copies a field only when the source value is non-null,
 * so a null in the source never reaches a setter. The three to* methods each return a new target,
 * or null for a null source; updateOrderExt instead writes into the object it is given and returns
 * nothing. Each method reads only its arguments and keeps no state between calls.
 */
package com.cylatia.localserver.takeout.convert;

import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDto;
import com.cylatia.localserver.takeout.dto.TakeoutOrderExtDto;

/**
 * Implements TakeoutOrderConvert with listed field-by-field copies; it holds no fields, so calls
 * share no state.
 */
public class TakeoutOrderConvertImpl implements TakeoutOrderConvert {

    /**
     * Builds an OrderMaster from the order-level fields of dto: group, org and brand identity,
     * order numbers and times, source, type, platform and client markers, the amount fields, goods
     * totals and eating statistics. The dto's refund and status properties are not read here.
     */
    @Override
    public OrderMaster toOrderMaster(TakeoutOrderDto dto) {
        // A null dto yields null rather than an empty OrderMaster, so callers must check the
        // result before using it.
        if ( dto == null ) {
            return null;
        }

        // Each guard below leaves the matching property as a new OrderMaster initialises it when
        // the DTO value is null; for example, a dto with orderNo set and orderType null gives an
        // OrderMaster with that orderNo and an untouched orderType.
        OrderMaster orderMaster = new OrderMaster();

        if ( dto.getGroupId() != null ) {
            orderMaster.setGroupId( dto.getGroupId() );
        }
        if ( dto.getGroupName() != null ) {
            orderMaster.setGroupName( dto.getGroupName() );
        }
        if ( dto.getOrgId() != null ) {
            orderMaster.setOrgId( dto.getOrgId() );
        }
        if ( dto.getOrgName() != null ) {
            orderMaster.setOrgName( dto.getOrgName() );
        }
        if ( dto.getOrgCode() != null ) {
            orderMaster.setOrgCode( dto.getOrgCode() );
        }
        if ( dto.getBrandId() != null ) {
            orderMaster.setBrandId( dto.getBrandId() );
        }
        if ( dto.getBrandName() != null ) {
            orderMaster.setBrandName( dto.getBrandName() );
        }
        // orderNo, extOrderNo, extOrderId, originalOrderNo and the platform ids are separate
        // properties, each copied name for name with no fallback from one to another.
        if ( dto.getOrderNo() != null ) {
            orderMaster.setOrderNo( dto.getOrderNo() );
        }
        if ( dto.getOrderCreateTime() != null ) {
            orderMaster.setOrderCreateTime( dto.getOrderCreateTime() );
        }
        if ( dto.getOrderSource() != null ) {
            orderMaster.setOrderSource( dto.getOrderSource() );
        }
        if ( dto.getOrderType() != null ) {
            orderMaster.setOrderType( dto.getOrderType() );
        }
        if ( dto.getOrderTags() != null ) {
            orderMaster.setOrderTags( dto.getOrderTags() );
        }
        if ( dto.getBusinessType() != null ) {
            orderMaster.setBusinessType( dto.getBusinessType() );
        }
        if ( dto.getExtOrderNo() != null ) {
            orderMaster.setExtOrderNo( dto.getExtOrderNo() );
        }
        if ( dto.getExtOrderId() != null ) {
            orderMaster.setExtOrderId( dto.getExtOrderId() );
        }
        if ( dto.getWorkDate() != null ) {
            orderMaster.setWorkDate( dto.getWorkDate() );
        }
        if ( dto.getOrderRemark() != null ) {
            orderMaster.setOrderRemark( dto.getOrderRemark() );
        }
        if ( dto.getRemark() != null ) {
            orderMaster.setRemark( dto.getRemark() );
        }
        if ( dto.getOrderMobile() != null ) {
            orderMaster.setOrderMobile( dto.getOrderMobile() );
        }
        // The amount fields are copied as given, with no arithmetic between them, so any agreement
        // among total, discounts and actual receipt must already hold in the DTO.
        if ( dto.getOrderTotalAmount() != null ) {
            orderMaster.setOrderTotalAmount( dto.getOrderTotalAmount() );
        }
        if ( dto.getOrderDiscountAmount() != null ) {
            orderMaster.setOrderDiscountAmount( dto.getOrderDiscountAmount() );
        }
        if ( dto.getPayDiscountAmount() != null ) {
            orderMaster.setPayDiscountAmount( dto.getPayDiscountAmount() );
        }
        if ( dto.getActualReceiptAmount() != null ) {
            orderMaster.setActualReceiptAmount( dto.getActualReceiptAmount() );
        }
        if ( dto.getGoodsTotalQty() != null ) {
            orderMaster.setGoodsTotalQty( dto.getGoodsTotalQty() );
        }
        if ( dto.getGoodsTotalPackage() != null ) {
            orderMaster.setGoodsTotalPackage( dto.getGoodsTotalPackage() );
        }
        if ( dto.getOriginalOrderNo() != null ) {
            orderMaster.setOriginalOrderNo( dto.getOriginalOrderNo() );
        }
        if ( dto.getPlatformType() != null ) {
            orderMaster.setPlatformType( dto.getPlatformType() );
        }
        if ( dto.getPlatformOrderId() != null ) {
            orderMaster.setPlatformOrderId( dto.getPlatformOrderId() );
        }
        if ( dto.getPlatformOrderNo() != null ) {
            orderMaster.setPlatformOrderNo( dto.getPlatformOrderNo() );
        }
        if ( dto.getClientType() != null ) {
            orderMaster.setClientType( dto.getClientType() );
        }
        if ( dto.getOperatorId() != null ) {
            orderMaster.setOperatorId( dto.getOperatorId() );
        }
        if ( dto.getOperatorName() != null ) {
            orderMaster.setOperatorName( dto.getOperatorName() );
        }
        // Eating totals and averages are taken from the dto rather than recomputed here.
        if ( dto.getTotalEatNumber() != null ) {
            orderMaster.setTotalEatNumber( dto.getTotalEatNumber() );
        }
        if ( dto.getTotalFoodWeight() != null ) {
            orderMaster.setTotalFoodWeight( dto.getTotalFoodWeight() );
        }
        if ( dto.getAvgEatNumber() != null ) {
            orderMaster.setAvgEatNumber( dto.getAvgEatNumber() );
        }
        if ( dto.getAvgFoodWeight() != null ) {
            orderMaster.setAvgFoodWeight( dto.getAvgFoodWeight() );
        }
        if ( dto.getGoodsBatchNo() != null ) {
            orderMaster.setGoodsBatchNo( dto.getGoodsBatchNo() );
        }

        return orderMaster;
    }

    /**
     * Builds an OrderRefund from the same TakeoutOrderDto, taking only group and org identity, the
     * refund descriptors, relationOrderNo, businessType and workDate; the dto's amounts and goods
     * fields are not read.
     */
    @Override
    public OrderRefund toOrderRefund(TakeoutOrderDto dto) {
        if ( dto == null ) {
            return null;
        }

        OrderRefund orderRefund = new OrderRefund();

        // orderNo comes from the dto's own orderNo, while relationOrderNo is copied from its
        // separate property, so the two can differ.
        if ( dto.getOrderNo() != null ) {
            orderRefund.setOrderNo( dto.getOrderNo() );
        }
        if ( dto.getGroupId() != null ) {
            orderRefund.setGroupId( dto.getGroupId() );
        }
        if ( dto.getGroupName() != null ) {
            orderRefund.setGroupName( dto.getGroupName() );
        }
        if ( dto.getOrgId() != null ) {
            orderRefund.setOrgId( dto.getOrgId() );
        }
        if ( dto.getOrgName() != null ) {
            orderRefund.setOrgName( dto.getOrgName() );
        }
        if ( dto.getRefundBillType() != null ) {
            orderRefund.setRefundBillType( dto.getRefundBillType() );
        }
        if ( dto.getPartRefundType() != null ) {
            orderRefund.setPartRefundType( dto.getPartRefundType() );
        }
        if ( dto.getRefundReason() != null ) {
            orderRefund.setRefundReason( dto.getRefundReason() );
        }
        if ( dto.getRefundExplain() != null ) {
            orderRefund.setRefundExplain( dto.getRefundExplain() );
        }
        if ( dto.getRefundVoucher() != null ) {
            orderRefund.setRefundVoucher( dto.getRefundVoucher() );
        }
        if ( dto.getRelationOrderNo() != null ) {
            orderRefund.setRelationOrderNo( dto.getRelationOrderNo() );
        }
        if ( dto.getBusinessType() != null ) {
            orderRefund.setBusinessType( dto.getBusinessType() );
        }
        if ( dto.getWorkDate() != null ) {
            orderRefund.setWorkDate( dto.getWorkDate() );
        }

        return orderRefund;
    }

    /**
     * Goes the other way, from an OrderStatus to a new TakeoutOrderDto carrying only group and org
     * identity, orderNo and the status, invoice, checkout and pay-method fields; every other dto
     * property stays as a new TakeoutOrderDto initialises it.
     */
    @Override
    public TakeoutOrderDto toTakeOutOrder(OrderStatus orderStatus) {
        // A null source gives a null DTO, not an empty one.
        if ( orderStatus == null ) {
            return null;
        }

        TakeoutOrderDto takeoutOrderDto = new TakeoutOrderDto();

        if ( orderStatus.getGroupId() != null ) {
            takeoutOrderDto.setGroupId( orderStatus.getGroupId() );
        }
        if ( orderStatus.getGroupName() != null ) {
            takeoutOrderDto.setGroupName( orderStatus.getGroupName() );
        }
        if ( orderStatus.getOrgId() != null ) {
            takeoutOrderDto.setOrgId( orderStatus.getOrgId() );
        }
        if ( orderStatus.getOrgName() != null ) {
            takeoutOrderDto.setOrgName( orderStatus.getOrgName() );
        }
        if ( orderStatus.getOrderNo() != null ) {
            takeoutOrderDto.setOrderNo( orderStatus.getOrderNo() );
        }
        if ( orderStatus.getOrderStatus() != null ) {
            takeoutOrderDto.setOrderStatus( orderStatus.getOrderStatus() );
        }
        if ( orderStatus.getInvoiceStatus() != null ) {
            takeoutOrderDto.setInvoiceStatus( orderStatus.getInvoiceStatus() );
        }
        if ( orderStatus.getInvoiceExt() != null ) {
            takeoutOrderDto.setInvoiceExt( orderStatus.getInvoiceExt() );
        }
        if ( orderStatus.getInvoiceTitle() != null ) {
            takeoutOrderDto.setInvoiceTitle( orderStatus.getInvoiceTitle() );
        }
        if ( orderStatus.getCheckoutBy() != null ) {
            takeoutOrderDto.setCheckoutBy( orderStatus.getCheckoutBy() );
        }
        if ( orderStatus.getCheckoutTime() != null ) {
            takeoutOrderDto.setCheckoutTime( orderStatus.getCheckoutTime() );
        }
        if ( orderStatus.getPayMethod() != null ) {
            takeoutOrderDto.setPayMethod( orderStatus.getPayMethod() );
        }

        return takeoutOrderDto;
    }

    /**
     * Overlays extension values onto an existing OrderSale in place: each non-null field of
     * oldOrderExt replaces the matching property, while a null field keeps what orderSale already
     * holds. For example, an ext with appId set and openId null changes appId and leaves openId as
     * it was.
     */
    @Override
    public void updateOrderExt(OrderSale orderSale, TakeoutOrderExtDto oldOrderExt) {
        // With no ext object the sale is left unchanged; orderSale is called directly, so it must
        // be non-null whenever oldOrderExt has any non-null field.
        if ( oldOrderExt == null ) {
            return;
        }

        if ( oldOrderExt.getAreaId() != null ) {
            orderSale.setAreaId( oldOrderExt.getAreaId() );
        }
        if ( oldOrderExt.getOriTakeoutInfo() != null ) {
            orderSale.setOriTakeoutInfo( oldOrderExt.getOriTakeoutInfo() );
        }
        if ( oldOrderExt.getNfcTagId() != null ) {
            orderSale.setNfcTagId( oldOrderExt.getNfcTagId() );
        }
        if ( oldOrderExt.getOpenId() != null ) {
            orderSale.setOpenId( oldOrderExt.getOpenId() );
        }
        if ( oldOrderExt.getAppId() != null ) {
            orderSale.setAppId( oldOrderExt.getAppId() );
        }
    }
}
