/*
 * Builds OrderDelivery persistence objects by hand from two sources, a delivery detail response
 * and an OrderDeliveryDTO. It is the class that DeliveryTakeoutOrderConvert.INSTANCE resolves to,
 * because Mappers.getMapper loads the interface name plus Impl. Both overloads follow one pattern:
 * return null for a null source, create a fresh OrderDelivery, then copy each property only when
 * the source getter returns non-null. Because the target is always new, a skipped null leaves that
 * property at whatever a new OrderDelivery starts with, and nothing is merged into an existing
 * object. The two overloads copy different property sets, so the result depends on which source
 * type the caller passes.
 */
package com.cylatia.localserver.takeout.convert;

import com.cylatia.localserver.dao.po.OrderDelivery;
import com.cylatia.localserver.takeout.dto.OrderDeliveryDTO;
import com.cylatia.localserver.takeout.response.DeliveryOrderDetailResponse;

public class DeliveryTakeoutOrderConvertImpl implements DeliveryTakeoutOrderConvert {
    
    /**
     * Maps a delivery detail response. The rider phone and name become the shipper phone and name,
     * and platform, isAdd, isSubscribe, logistic and logisticName are copied unchanged. This
     * overload never calls setId, setIsDel, setRevision, or the express, courier and cancel-reason
     * setters, so those properties stay at their initial values.
     */
    @Override
    public OrderDelivery toOrderDelivery(DeliveryOrderDetailResponse orderDeliveryDTO) {
        if (orderDeliveryDTO == null) {
            return null;
        }
        
        OrderDelivery orderDelivery = new OrderDelivery();
        // Rider fields on the response correspond to shipper fields on OrderDelivery; a null rider
        // phone leaves the shipper phone unset rather than writing null.
        if (orderDeliveryDTO.getRiderPhone() != null) {
            orderDelivery.setShipperPhone(orderDeliveryDTO.getRiderPhone());
        }
        if (orderDeliveryDTO.getRiderName() != null) {
            orderDelivery.setShipperName(orderDeliveryDTO.getRiderName());
        }
        if (orderDeliveryDTO.getCreateBy() != null) {
            orderDelivery.setCreateBy(orderDeliveryDTO.getCreateBy());
        }
        if (orderDeliveryDTO.getCreateTime() != null) {
            orderDelivery.setCreateTime(orderDeliveryDTO.getCreateTime());
        }
        if (orderDeliveryDTO.getUpdateBy() != null) {
            orderDelivery.setUpdateBy(orderDeliveryDTO.getUpdateBy());
        }
        if (orderDeliveryDTO.getUpdateTime() != null) {
            orderDelivery.setUpdateTime(orderDeliveryDTO.getUpdateTime());
        }
        if (orderDeliveryDTO.getGroupId() != null) {
            orderDelivery.setGroupId(orderDeliveryDTO.getGroupId());
        }
        if (orderDeliveryDTO.getGroupName() != null) {
            orderDelivery.setGroupName(orderDeliveryDTO.getGroupName());
        }
        if (orderDeliveryDTO.getOrgId() != null) {
            orderDelivery.setOrgId(orderDeliveryDTO.getOrgId());
        }
        if (orderDeliveryDTO.getOrgName() != null) {
            orderDelivery.setOrgName(orderDeliveryDTO.getOrgName());
        }
        // Both the platform order number and the delivery order number are carried over here,
        // whereas the DTO overload below copies only orderNo and not deliveryOrderNo.
        if (orderDeliveryDTO.getOrderNo() != null) {
            orderDelivery.setOrderNo(orderDeliveryDTO.getOrderNo());
        }
        if (orderDeliveryDTO.getDeliveryOrderNo() != null) {
            orderDelivery.setDeliveryOrderNo(orderDeliveryDTO.getDeliveryOrderNo());
        }
        if (orderDeliveryDTO.getDeliveryType() != null) {
            orderDelivery.setDeliveryType(orderDeliveryDTO.getDeliveryType());
        }
        if (orderDeliveryDTO.getDeliveryStatus() != null) {
            orderDelivery.setDeliveryStatus(orderDeliveryDTO.getDeliveryStatus());
        }
        if (orderDeliveryDTO.getPlatform() != null) {
            orderDelivery.setPlatform(orderDeliveryDTO.getPlatform());
        }
        if (orderDeliveryDTO.getRiderPickupTime() != null) {
            orderDelivery.setRiderPickupTime(orderDeliveryDTO.getRiderPickupTime());
        }
        if (orderDeliveryDTO.getDeliveryCompleteTime() != null) {
            orderDelivery.setDeliveryCompleteTime(orderDeliveryDTO.getDeliveryCompleteTime());
        }
        if (orderDeliveryDTO.getIsAdd() != null) {
            orderDelivery.setIsAdd(orderDeliveryDTO.getIsAdd());
        }
        if (orderDeliveryDTO.getIsSubscribe() != null) {
            orderDelivery.setIsSubscribe(orderDeliveryDTO.getIsSubscribe());
        }
        if (orderDeliveryDTO.getLogistic() != null) {
            orderDelivery.setLogistic(orderDeliveryDTO.getLogistic());
        }
        if (orderDeliveryDTO.getLogisticName() != null) {
            orderDelivery.setLogisticName(orderDeliveryDTO.getLogisticName());
        }
        
        return orderDelivery;
    }
    
    /**
     * Maps an OrderDeliveryDTO, whose getters spell the shipper fields as shiper. Unlike the
     * response overload, it copies id, isDel and revision, the delivery platform name and code,
     * the cancel reason, the parent courier number, and the express number, name and code. It
     * never calls setDeliveryOrderNo, setPlatform, setIsAdd, setIsSubscribe or the logistic
     * setters.
     */
    @Override
    public OrderDelivery toOrderDelivery(OrderDeliveryDTO orderDeliveryDTO) {
        if (orderDeliveryDTO == null) {
            return null;
        }
        OrderDelivery po = new OrderDelivery();
        if (orderDeliveryDTO.getShiperPhone() != null) {
            po.setShipperPhone(orderDeliveryDTO.getShiperPhone());
        }
        if (orderDeliveryDTO.getShiperName() != null) {
            po.setShipperName(orderDeliveryDTO.getShiperName());
        }
        // The id is copied only when present, so a DTO without an id yields an OrderDelivery whose
        // id this method never sets.
        if (orderDeliveryDTO.getId() != null) {
            po.setId(orderDeliveryDTO.getId());
        }
        if (orderDeliveryDTO.getIsDel() != null) {
            po.setIsDel(orderDeliveryDTO.getIsDel());
        }
        if (orderDeliveryDTO.getCreateBy() != null) {
            po.setCreateBy(orderDeliveryDTO.getCreateBy());
        }
        if (orderDeliveryDTO.getCreateTime() != null) {
            po.setCreateTime(orderDeliveryDTO.getCreateTime());
        }
        if (orderDeliveryDTO.getUpdateBy() != null) {
            po.setUpdateBy(orderDeliveryDTO.getUpdateBy());
        }
        if (orderDeliveryDTO.getUpdateTime() != null) {
            po.setUpdateTime(orderDeliveryDTO.getUpdateTime());
        }
        if (orderDeliveryDTO.getGroupId() != null) {
            po.setGroupId(orderDeliveryDTO.getGroupId());
        }
        if (orderDeliveryDTO.getGroupName() != null) {
            po.setGroupName(orderDeliveryDTO.getGroupName());
        }
        if (orderDeliveryDTO.getOrgId() != null) {
            po.setOrgId(orderDeliveryDTO.getOrgId());
        }
        if (orderDeliveryDTO.getOrgName() != null) {
            po.setOrgName(orderDeliveryDTO.getOrgName());
        }
        if (orderDeliveryDTO.getOrderNo() != null) {
            po.setOrderNo(orderDeliveryDTO.getOrderNo());
        }
        if (orderDeliveryDTO.getDeliveryType() != null) {
            po.setDeliveryType(orderDeliveryDTO.getDeliveryType());
        }
        if (orderDeliveryDTO.getDeliveryStatus() != null) {
            po.setDeliveryStatus(orderDeliveryDTO.getDeliveryStatus());
        }
        if (orderDeliveryDTO.getDeliveryPlatformName() != null) {
            po.setDeliveryPlatformName(orderDeliveryDTO.getDeliveryPlatformName());
        }
        if (orderDeliveryDTO.getDeliveryPlatformCode() != null) {
            po.setDeliveryPlatformCode(orderDeliveryDTO.getDeliveryPlatformCode());
        }
        if (orderDeliveryDTO.getRiderPickupTime() != null) {
            po.setRiderPickupTime(orderDeliveryDTO.getRiderPickupTime());
        }
        if (orderDeliveryDTO.getDeliveryCompleteTime() != null) {
            po.setDeliveryCompleteTime(orderDeliveryDTO.getDeliveryCompleteTime());
        }
        if (orderDeliveryDTO.getDeliveryCancelReason() != null) {
            po.setDeliveryCancelReason(orderDeliveryDTO.getDeliveryCancelReason());
        }
        if (orderDeliveryDTO.getParentCourierNo() != null) {
            po.setParentCourierNo(orderDeliveryDTO.getParentCourierNo());
        }
        if (orderDeliveryDTO.getExpressNo() != null) {
            po.setExpressNo(orderDeliveryDTO.getExpressNo());
        }
        if (orderDeliveryDTO.getExpressName() != null) {
            po.setExpressName(orderDeliveryDTO.getExpressName());
        }
        if (orderDeliveryDTO.getExpressCode() != null) {
            po.setExpressCode(orderDeliveryDTO.getExpressCode());
        }
        // Revision is copied like any other field, so the result carries whatever version value
        // the DTO held, and a null revision leaves it unset.
        if (orderDeliveryDTO.getRevision() != null) {
            po.setRevision(orderDeliveryDTO.getRevision());
        }
        return po;
    }
}
