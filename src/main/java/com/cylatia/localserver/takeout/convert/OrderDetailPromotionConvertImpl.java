/*
 * Builds OrderDetailPromotion objects from either a TakeoutOrderDetailDto or a stored OrderDetail,
 * and is the class OrderDetailPromotionConvert.INSTANCE resolves to. Each overload returns null
 * for a null source, creates a new OrderDetailPromotion, and copies a property only when its
 * getter returns non-null, so skipped properties keep the new object's initial values. Both
 * overloads copy the same business fields: detail id, group, org, order number, order pass, SKU,
 * goods name and quantity, actual receipt amount, and the audit fields. They differ only in
 * whether id and isDel are copied.
 */
package com.cylatia.localserver.takeout.convert;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDetailDto;

public class OrderDetailPromotionConvertImpl implements OrderDetailPromotionConvert {
    
    /**
     * Maps an incoming takeout detail DTO. This overload never calls setId or setIsDel, so unlike
     * the OrderDetail overload below, the result gets no id or isDel value from this method.
     */
    @Override
    public OrderDetailPromotion toOrderDetailPromotion(TakeoutOrderDetailDto takeoutOrderDetailDto) {
        if (takeoutOrderDetailDto == null) {
            return null;
        }
        
        OrderDetailPromotion orderDetailPromotion = new OrderDetailPromotion();
        if (takeoutOrderDetailDto.getDetailId() != null) {
            orderDetailPromotion.setDetailId(takeoutOrderDetailDto.getDetailId());
        }
        if (takeoutOrderDetailDto.getGroupId() != null) {
            orderDetailPromotion.setGroupId(takeoutOrderDetailDto.getGroupId());
        }
        if (takeoutOrderDetailDto.getGroupName() != null) {
            orderDetailPromotion.setGroupName(takeoutOrderDetailDto.getGroupName());
        }
        if (takeoutOrderDetailDto.getOrgId() != null) {
            orderDetailPromotion.setOrgId(takeoutOrderDetailDto.getOrgId());
        }
        if (takeoutOrderDetailDto.getOrgName() != null) {
            orderDetailPromotion.setOrgName(takeoutOrderDetailDto.getOrgName());
        }
        if (takeoutOrderDetailDto.getOrderNo() != null) {
            orderDetailPromotion.setOrderNo(takeoutOrderDetailDto.getOrderNo());
        }
        if (takeoutOrderDetailDto.getOrderPass() != null) {
            orderDetailPromotion.setOrderPass(takeoutOrderDetailDto.getOrderPass());
        }
        if (takeoutOrderDetailDto.getSkuId() != null) {
            orderDetailPromotion.setSkuId(takeoutOrderDetailDto.getSkuId());
        }
        if (takeoutOrderDetailDto.getGoodsName() != null) {
            orderDetailPromotion.setGoodsName(takeoutOrderDetailDto.getGoodsName());
        }
        if (takeoutOrderDetailDto.getGoodsQty() != null) {
            orderDetailPromotion.setGoodsQty(takeoutOrderDetailDto.getGoodsQty());
        }
        // The amount is passed through unchanged with no rounding or recalculation, so a null
        // amount leaves the promotion's amount unset.
        if (takeoutOrderDetailDto.getActualReceiptAmount() != null) {
            orderDetailPromotion.setActualReceiptAmount(takeoutOrderDetailDto.getActualReceiptAmount());
        }
        // The audit fields createBy, createTime, updateBy and updateTime are copied from the
        // source rather than filled in here, so they are set only when the source already has
        // them.
        if (takeoutOrderDetailDto.getCreateBy() != null) {
            orderDetailPromotion.setCreateBy(takeoutOrderDetailDto.getCreateBy());
        }
        if (takeoutOrderDetailDto.getCreateTime() != null) {
            orderDetailPromotion.setCreateTime(takeoutOrderDetailDto.getCreateTime());
        }
        if (takeoutOrderDetailDto.getUpdateBy() != null) {
            orderDetailPromotion.setUpdateBy(takeoutOrderDetailDto.getUpdateBy());
        }
        if (takeoutOrderDetailDto.getUpdateTime() != null) {
            orderDetailPromotion.setUpdateTime(takeoutOrderDetailDto.getUpdateTime());
        }
        
        return orderDetailPromotion;
    }
    
    /**
     * Maps a stored OrderDetail, copying its id into the promotion's id and its isDel flag as
     * well. As a result, the promotion shares the detail's id value instead of getting one of its
     * own from this method.
     */
    @Override
    public OrderDetailPromotion toOrderDetailPromotion(OrderDetail orderDetail) {
        if (orderDetail == null) {
            return null;
        }
        
        OrderDetailPromotion orderDetailPromotion = new OrderDetailPromotion();
        // An OrderDetail with a null id produces a promotion whose id this method leaves unset,
        // the same outcome as the DTO overload.
        if (orderDetail.getId() != null) {
            orderDetailPromotion.setId(orderDetail.getId());
        }
        if (orderDetail.getDetailId() != null) {
            orderDetailPromotion.setDetailId(orderDetail.getDetailId());
        }
        if (orderDetail.getGroupId() != null) {
            orderDetailPromotion.setGroupId(orderDetail.getGroupId());
        }
        if (orderDetail.getGroupName() != null) {
            orderDetailPromotion.setGroupName(orderDetail.getGroupName());
        }
        if (orderDetail.getOrgId() != null) {
            orderDetailPromotion.setOrgId(orderDetail.getOrgId());
        }
        if (orderDetail.getOrgName() != null) {
            orderDetailPromotion.setOrgName(orderDetail.getOrgName());
        }
        if (orderDetail.getOrderNo() != null) {
            orderDetailPromotion.setOrderNo(orderDetail.getOrderNo());
        }
        if (orderDetail.getOrderPass() != null) {
            orderDetailPromotion.setOrderPass(orderDetail.getOrderPass());
        }
        if (orderDetail.getSkuId() != null) {
            orderDetailPromotion.setSkuId(orderDetail.getSkuId());
        }
        if (orderDetail.getGoodsName() != null) {
            orderDetailPromotion.setGoodsName(orderDetail.getGoodsName());
        }
        if (orderDetail.getGoodsQty() != null) {
            orderDetailPromotion.setGoodsQty(orderDetail.getGoodsQty());
        }
        if (orderDetail.getActualReceiptAmount() != null) {
            orderDetailPromotion.setActualReceiptAmount(orderDetail.getActualReceiptAmount());
        }
        // isDel is carried across, so a detail marked deleted yields a promotion with the same
        // isDel value.
        if (orderDetail.getIsDel() != null) {
            orderDetailPromotion.setIsDel(orderDetail.getIsDel());
        }
        if (orderDetail.getCreateBy() != null) {
            orderDetailPromotion.setCreateBy(orderDetail.getCreateBy());
        }
        if (orderDetail.getCreateTime() != null) {
            orderDetailPromotion.setCreateTime(orderDetail.getCreateTime());
        }
        if (orderDetail.getUpdateBy() != null) {
            orderDetailPromotion.setUpdateBy(orderDetail.getUpdateBy());
        }
        if (orderDetail.getUpdateTime() != null) {
            orderDetailPromotion.setUpdateTime(orderDetail.getUpdateTime());
        }
        
        return orderDetailPromotion;
    }
}
