/*
 * Copies order data between three record types: toOrderStatus builds a new OrderStatus from an
 * OrderMaster, updateOrderStatus copies the same master fields onto an existing OrderStatus, and
 * updateDto pushes an OrderStatus's fields into a CloudOrderAddDto. Every copy is guarded by a
 * null check on the source getter, so only non-null values are written and a null source field
 * never clears a value already on the target. Each method stops early when its source object is
 * null, returning null or nothing. No state is kept between calls, so the methods can be called in
 * any order.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderAddDto;

/**
 * <p>@title OrderStatusConvertImpl</p>
 * <p>@description 订单扩展表转换器实现类</p>
 *
 */
public class OrderStatusConvertImpl implements OrderStatusConvert {

    /**
     * Produces a fresh OrderStatus carrying the master's id, group and org, order and bill
     * numbers, delete flag and create/update audit fields; fields not copied here, such as pay or
     * cancel data, keep whatever the OrderStatus constructor sets.
     */
    @Override
    public OrderStatus toOrderStatus(OrderMaster orderMaster) {
        // A null master yields null instead of an empty OrderStatus, so callers must handle a null
        // result.
        if ( orderMaster == null ) {
            return null;
        }

        // Because the target is new, skipping a null source field just leaves the constructor's
        // value in place.
        OrderStatus orderStatus = new OrderStatus();

        // The id is copied as-is, so the status record ends up with the same id as the master.
        if ( orderMaster.getId() != null ) {
            orderStatus.setId( orderMaster.getId() );
        }
        if ( orderMaster.getGroupId() != null ) {
            orderStatus.setGroupId( orderMaster.getGroupId() );
        }
        if ( orderMaster.getGroupName() != null ) {
            orderStatus.setGroupName( orderMaster.getGroupName() );
        }
        if ( orderMaster.getOrgId() != null ) {
            orderStatus.setOrgId( orderMaster.getOrgId() );
        }
        if ( orderMaster.getOrgName() != null ) {
            orderStatus.setOrgName( orderMaster.getOrgName() );
        }
        if ( orderMaster.getOrderNo() != null ) {
            orderStatus.setOrderNo( orderMaster.getOrderNo() );
        }
        if ( orderMaster.getBillNo() != null ) {
            orderStatus.setBillNo( orderMaster.getBillNo() );
        }
        if ( orderMaster.getIsDel() != null ) {
            orderStatus.setIsDel( orderMaster.getIsDel() );
        }
        if ( orderMaster.getCreateBy() != null ) {
            orderStatus.setCreateBy( orderMaster.getCreateBy() );
        }
        if ( orderMaster.getCreateTime() != null ) {
            orderStatus.setCreateTime( orderMaster.getCreateTime() );
        }
        if ( orderMaster.getUpdateBy() != null ) {
            orderStatus.setUpdateBy( orderMaster.getUpdateBy() );
        }
        if ( orderMaster.getUpdateTime() != null ) {
            orderStatus.setUpdateTime( orderMaster.getUpdateTime() );
        }

        return orderStatus;
    }


    /**
     * Overlays an OrderStatus onto an existing CloudOrderAddDto: group and org, order number, and
     * the lifecycle fields (order status, make-complete and receipt times, payment, checkout,
     * cancel, invoice, refund audit, refuse and reverse-checkout data). Id, bill number, delete
     * flag and audit fields are not taken from the status, so whatever the dto already holds for
     * them stays.
     */
    @Override
    public void updateDto(CloudOrderAddDto addDto, OrderStatus orderStatus) {
        // A null status leaves the dto untouched rather than clearing it.
        if ( orderStatus == null ) {
            return;
        }

        // Each guard below means a field the status lacks keeps the dto's earlier value; e.g. if
        // the dto already has orgName "A" and the status's orgName is null, "A" survives.
        if ( orderStatus.getGroupId() != null ) {
            addDto.setGroupId( orderStatus.getGroupId() );
        }
        if ( orderStatus.getGroupName() != null ) {
            addDto.setGroupName( orderStatus.getGroupName() );
        }
        if ( orderStatus.getOrgId() != null ) {
            addDto.setOrgId( orderStatus.getOrgId() );
        }
        if ( orderStatus.getOrgName() != null ) {
            addDto.setOrgName( orderStatus.getOrgName() );
        }
        if ( orderStatus.getOrderNo() != null ) {
            addDto.setOrderNo( orderStatus.getOrderNo() );
        }
        if ( orderStatus.getOrderStatus() != null ) {
            addDto.setOrderStatus( orderStatus.getOrderStatus() );
        }
        if ( orderStatus.getMakeCompleteTime() != null ) {
            addDto.setMakeCompleteTime( orderStatus.getMakeCompleteTime() );
        }
        if ( orderStatus.getConfirmReceiptTime() != null ) {
            addDto.setConfirmReceiptTime( orderStatus.getConfirmReceiptTime() );
        }
        if ( orderStatus.getIsPay() != null ) {
            addDto.setIsPay( orderStatus.getIsPay() );
        }
        if ( orderStatus.getPayTime() != null ) {
            addDto.setPayTime( orderStatus.getPayTime() );
        }
        if ( orderStatus.getPayMethod() != null ) {
            addDto.setPayMethod( orderStatus.getPayMethod() );
        }
        if ( orderStatus.getCheckoutBy() != null ) {
            addDto.setCheckoutBy( orderStatus.getCheckoutBy() );
        }
        if ( orderStatus.getCheckoutTime() != null ) {
            addDto.setCheckoutTime( orderStatus.getCheckoutTime() );
        }
        if ( orderStatus.getCancelReason() != null ) {
            addDto.setCancelReason( orderStatus.getCancelReason() );
        }
        if ( orderStatus.getCancelTime() != null ) {
            addDto.setCancelTime( orderStatus.getCancelTime() );
        }
        if ( orderStatus.getCanceler() != null ) {
            addDto.setCanceler( orderStatus.getCanceler() );
        }
        if ( orderStatus.getInvoiceStatus() != null ) {
            addDto.setInvoiceStatus( orderStatus.getInvoiceStatus() );
        }
        if ( orderStatus.getInvoiceExt() != null ) {
            addDto.setInvoiceExt( orderStatus.getInvoiceExt() );
        }
        if ( orderStatus.getInvoiceTitle() != null ) {
            addDto.setInvoiceTitle( orderStatus.getInvoiceTitle() );
        }
        if ( orderStatus.getInvoiceTime() != null ) {
            addDto.setInvoiceTime( orderStatus.getInvoiceTime() );
        }
        if ( orderStatus.getRefundAuditBy() != null ) {
            addDto.setRefundAuditBy( orderStatus.getRefundAuditBy() );
        }
        if ( orderStatus.getRefundAuditTime() != null ) {
            addDto.setRefundAuditTime( orderStatus.getRefundAuditTime() );
        }
        if ( orderStatus.getRefuseTime() != null ) {
            addDto.setRefuseTime( orderStatus.getRefuseTime() );
        }
        if ( orderStatus.getRefuseReason() != null ) {
            addDto.setRefuseReason( orderStatus.getRefuseReason() );
        }
        if ( orderStatus.getRefuseBy() != null ) {
            addDto.setRefuseBy( orderStatus.getRefuseBy() );
        }
        if ( orderStatus.getRevCheckoutBy() != null ) {
            addDto.setRevCheckoutBy( orderStatus.getRevCheckoutBy() );
        }
        // A null count is skipped, not treated as zero, so the dto keeps any count it already had.
        if ( orderStatus.getRevCheckoutCount() != null ) {
            addDto.setRevCheckoutCount( orderStatus.getRevCheckoutCount() );
        }
        if ( orderStatus.getRevCheckoutLastTime() != null ) {
            addDto.setRevCheckoutLastTime( orderStatus.getRevCheckoutLastTime() );
        }
        if ( orderStatus.getRevCheckoutReason() != null ) {
            addDto.setRevCheckoutReason( orderStatus.getRevCheckoutReason() );
        }
    }

    /**
     * Same twelve-field copy as toOrderStatus, but onto an existing OrderStatus, so its other
     * fields (status, pay, invoice and so on) are preserved.
     */
    @Override
    public void updateOrderStatus(OrderStatus orderStatus, OrderMaster orderMaster) {
        // A null master is a no-op; the target is not reset.
        if ( orderMaster == null ) {
            return;
        }

        // The id is overwritten too, so after this call the status carries the master's id
        // whenever the master has one.
        if ( orderMaster.getId() != null ) {
            orderStatus.setId( orderMaster.getId() );
        }
        if ( orderMaster.getGroupId() != null ) {
            orderStatus.setGroupId( orderMaster.getGroupId() );
        }
        if ( orderMaster.getGroupName() != null ) {
            orderStatus.setGroupName( orderMaster.getGroupName() );
        }
        if ( orderMaster.getOrgId() != null ) {
            orderStatus.setOrgId( orderMaster.getOrgId() );
        }
        if ( orderMaster.getOrgName() != null ) {
            orderStatus.setOrgName( orderMaster.getOrgName() );
        }
        if ( orderMaster.getOrderNo() != null ) {
            orderStatus.setOrderNo( orderMaster.getOrderNo() );
        }
        if ( orderMaster.getBillNo() != null ) {
            orderStatus.setBillNo( orderMaster.getBillNo() );
        }
        if ( orderMaster.getIsDel() != null ) {
            orderStatus.setIsDel( orderMaster.getIsDel() );
        }
        if ( orderMaster.getCreateBy() != null ) {
            orderStatus.setCreateBy( orderMaster.getCreateBy() );
        }
        if ( orderMaster.getCreateTime() != null ) {
            orderStatus.setCreateTime( orderMaster.getCreateTime() );
        }
        if ( orderMaster.getUpdateBy() != null ) {
            orderStatus.setUpdateBy( orderMaster.getUpdateBy() );
        }
        if ( orderMaster.getUpdateTime() != null ) {
            orderStatus.setUpdateTime( orderMaster.getUpdateTime() );
        }
    }
}
