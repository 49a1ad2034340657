/*
 * Moves order fields along a chain of three types: OrderMaster into OrderSale, then OrderSale into
 * CloudOrderAddDto. toOrderSale builds a new OrderSale, while updateOrderSale and updateDto write
 * into an object the caller already holds; in both update methods the first argument is the target
 * and the second is the source. Every method copies only non-null source properties, so in the
 * update methods a null source property leaves the target's current value in place. toOrderSale
 * and updateOrderSale copy the same fourteen properties, so a new OrderSale and an updated one
 * agree on those fields.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.order.dailysettlement.dto.CloudOrderAddDto;

/**
 * Has no fields, so each call works only on its arguments.
 */
public class OrderSaleConvertImpl implements OrderSaleConvert {

    /**
     * Copies the fourteen properties that OrderMaster and OrderSale share by name, from id through
     * updateTime. Properties that exist only on OrderSale, such as tableName or memberName, stay
     * unset on the new object.
     */
    @Override
    public OrderSale toOrderSale(OrderMaster orderMaster) {
        // A null OrderMaster gives null rather than an empty OrderSale.
        if ( orderMaster == null ) {
            return null;
        }

        OrderSale orderSale = new OrderSale();

        // id is copied too, so the OrderSale carries the OrderMaster's id value.
        if ( orderMaster.getId() != null ) {
            orderSale.setId( orderMaster.getId() );
        }
        if ( orderMaster.getGroupId() != null ) {
            orderSale.setGroupId( orderMaster.getGroupId() );
        }
        if ( orderMaster.getGroupName() != null ) {
            orderSale.setGroupName( orderMaster.getGroupName() );
        }
        if ( orderMaster.getOrgId() != null ) {
            orderSale.setOrgId( orderMaster.getOrgId() );
        }
        if ( orderMaster.getOrgName() != null ) {
            orderSale.setOrgName( orderMaster.getOrgName() );
        }
        if ( orderMaster.getOrderNo() != null ) {
            orderSale.setOrderNo( orderMaster.getOrderNo() );
        }
        if ( orderMaster.getBillNo() != null ) {
            orderSale.setBillNo( orderMaster.getBillNo() );
        }
        // pointAmount is the only amount taken from OrderMaster. The order totals and payment
        // amounts are not copied into OrderSale.
        if ( orderMaster.getPointAmount() != null ) {
            orderSale.setPointAmount( orderMaster.getPointAmount() );
        }
        if ( orderMaster.getGoodsBatchNo() != null ) {
            orderSale.setGoodsBatchNo( orderMaster.getGoodsBatchNo() );
        }
        if ( orderMaster.getIsDel() != null ) {
            orderSale.setIsDel( orderMaster.getIsDel() );
        }
        if ( orderMaster.getCreateBy() != null ) {
            orderSale.setCreateBy( orderMaster.getCreateBy() );
        }
        if ( orderMaster.getCreateTime() != null ) {
            orderSale.setCreateTime( orderMaster.getCreateTime() );
        }
        if ( orderMaster.getUpdateBy() != null ) {
            orderSale.setUpdateBy( orderMaster.getUpdateBy() );
        }
        if ( orderMaster.getUpdateTime() != null ) {
            orderSale.setUpdateTime( orderMaster.getUpdateTime() );
        }

        return orderSale;
    }

    /**
     * Writes OrderSale properties into the given CloudOrderAddDto. A dto property whose OrderSale
     * counterpart is null keeps its current value. The id, billNo, isDel and the create and update
     * audit fields of OrderSale are not passed on.
     */
    @Override
    public void updateDto(CloudOrderAddDto cloudOrderAddDto, OrderSale orderSale) {
        // Only the source is null-checked. A null orderSale leaves the dto untouched, but
        // cloudOrderAddDto must be non-null whenever orderSale has any non-null property to copy.
        if ( orderSale == null ) {
            return;
        }

        // An OrderSale fresh from toOrderSale supplies only groupId, groupName, orgId, orgName,
        // orderNo, pointAmount and goodsBatchNo here. The other dto properties change only if
        // those fields were set on the OrderSale by other means.
        if ( orderSale.getGroupId() != null ) {
            cloudOrderAddDto.setGroupId( orderSale.getGroupId() );
        }
        if ( orderSale.getGroupName() != null ) {
            cloudOrderAddDto.setGroupName( orderSale.getGroupName() );
        }
        if ( orderSale.getOrgId() != null ) {
            cloudOrderAddDto.setOrgId( orderSale.getOrgId() );
        }
        if ( orderSale.getOrgName() != null ) {
            cloudOrderAddDto.setOrgName( orderSale.getOrgName() );
        }
        if ( orderSale.getOrderNo() != null ) {
            cloudOrderAddDto.setOrderNo( orderSale.getOrderNo() );
        }
        if ( orderSale.getPointAmount() != null ) {
            cloudOrderAddDto.setPointAmount( orderSale.getPointAmount() );
        }
        if ( orderSale.getGroupRemark() != null ) {
            cloudOrderAddDto.setGroupRemark( orderSale.getGroupRemark() );
        }
        if ( orderSale.getTableBrand() != null ) {
            cloudOrderAddDto.setTableBrand( orderSale.getTableBrand() );
        }
        if ( orderSale.getTableName() != null ) {
            cloudOrderAddDto.setTableName( orderSale.getTableName() );
        }
        // Each guard is independent, so a partly filled OrderSale gives a partly filled dto. For
        // example, with tableName set and dinnersNumber null, only tableName is written.
        if ( orderSale.getDinnersNumber() != null ) {
            cloudOrderAddDto.setDinnersNumber( orderSale.getDinnersNumber() );
        }
        if ( orderSale.getLinkPhone() != null ) {
            cloudOrderAddDto.setLinkPhone( orderSale.getLinkPhone() );
        }
        if ( orderSale.getActualPayAmount() != null ) {
            cloudOrderAddDto.setActualPayAmount( orderSale.getActualPayAmount() );
        }
        if ( orderSale.getOverAmount() != null ) {
            cloudOrderAddDto.setOverAmount( orderSale.getOverAmount() );
        }
        if ( orderSale.getChangeAmount() != null ) {
            cloudOrderAddDto.setChangeAmount( orderSale.getChangeAmount() );
        }
        if ( orderSale.getPickupCode() != null ) {
            cloudOrderAddDto.setPickupCode( orderSale.getPickupCode() );
        }
        if ( orderSale.getMemberName() != null ) {
            cloudOrderAddDto.setMemberName( orderSale.getMemberName() );
        }
        if ( orderSale.getCardNo() != null ) {
            cloudOrderAddDto.setCardNo( orderSale.getCardNo() );
        }
        if ( orderSale.getCardId() != null ) {
            cloudOrderAddDto.setCardId( orderSale.getCardId() );
        }
        if ( orderSale.getCustomerId() != null ) {
            cloudOrderAddDto.setCustomerId( orderSale.getCustomerId() );
        }
        if ( orderSale.getGoodsBatchNo() != null ) {
            cloudOrderAddDto.setGoodsBatchNo( orderSale.getGoodsBatchNo() );
        }
        if ( orderSale.getShopOrderFlowNo() != null ) {
            cloudOrderAddDto.setShopOrderFlowNo( orderSale.getShopOrderFlowNo() );
        }
        if ( orderSale.getTimeId() != null ) {
            cloudOrderAddDto.setTimeId( orderSale.getTimeId() );
        }
        if ( orderSale.getTimeName() != null ) {
            cloudOrderAddDto.setTimeName( orderSale.getTimeName() );
        }
        // The booking-window fields are copied one by one, so a start time can be written without
        // an end time, and a bookType without an expectDeliveryTime.
        if ( orderSale.getChooseStartTime() != null ) {
            cloudOrderAddDto.setChooseStartTime( orderSale.getChooseStartTime() );
        }
        if ( orderSale.getChooseEndTime() != null ) {
            cloudOrderAddDto.setChooseEndTime( orderSale.getChooseEndTime() );
        }
        if ( orderSale.getBookType() != null ) {
            cloudOrderAddDto.setBookType( orderSale.getBookType() );
        }
        if ( orderSale.getExpectDeliveryTime() != null ) {
            cloudOrderAddDto.setExpectDeliveryTime( orderSale.getExpectDeliveryTime() );
        }
        if ( orderSale.getOnAccountCode() != null ) {
            cloudOrderAddDto.setOnAccountCode( orderSale.getOnAccountCode() );
        }
        if ( orderSale.getOnAccountInstitution() != null ) {
            cloudOrderAddDto.setOnAccountInstitution( orderSale.getOnAccountInstitution() );
        }
        if ( orderSale.getOnAccountBy() != null ) {
            cloudOrderAddDto.setOnAccountBy( orderSale.getOnAccountBy() );
        }
        if ( orderSale.getOnAccountMobile() != null ) {
            cloudOrderAddDto.setOnAccountMobile( orderSale.getOnAccountMobile() );
        }
        if ( orderSale.getFloorName() != null ) {
            cloudOrderAddDto.setFloorName( orderSale.getFloorName() );
        }
        if ( orderSale.getAreaName() != null ) {
            cloudOrderAddDto.setAreaName( orderSale.getAreaName() );
        }
        // orderExtendJson is passed through as is; this method does not parse or validate it.
        if ( orderSale.getOrderExtendJson() != null ) {
            cloudOrderAddDto.setOrderExtendJson( orderSale.getOrderExtendJson() );
        }
        if ( orderSale.getIsAllRefund() != null ) {
            cloudOrderAddDto.setIsAllRefund( orderSale.getIsAllRefund() );
        }
    }

    /**
     * Overwrites the given OrderSale with the same fourteen properties that toOrderSale copies.
     * Properties that are null on the OrderMaster, and all properties that exist only on
     * OrderSale, keep their current values. For example, an OrderSale with tableName set, given an
     * OrderMaster whose billNo is null, keeps both its tableName and its old billNo.
     */
    @Override
    public void updateOrderSale(OrderSale orderSale, OrderMaster orderMaster) {
        // A null orderMaster returns at once and changes nothing. orderSale is not null-checked
        // and must be non-null whenever orderMaster has any non-null copied property.
        if ( orderMaster == null ) {
            return;
        }

        // id is overwritten as well, so after this call the OrderSale takes the OrderMaster's id
        // whenever that id is set.
        if ( orderMaster.getId() != null ) {
            orderSale.setId( orderMaster.getId() );
        }
        if ( orderMaster.getGroupId() != null ) {
            orderSale.setGroupId( orderMaster.getGroupId() );
        }
        if ( orderMaster.getGroupName() != null ) {
            orderSale.setGroupName( orderMaster.getGroupName() );
        }
        if ( orderMaster.getOrgId() != null ) {
            orderSale.setOrgId( orderMaster.getOrgId() );
        }
        if ( orderMaster.getOrgName() != null ) {
            orderSale.setOrgName( orderMaster.getOrgName() );
        }
        if ( orderMaster.getOrderNo() != null ) {
            orderSale.setOrderNo( orderMaster.getOrderNo() );
        }
        if ( orderMaster.getBillNo() != null ) {
            orderSale.setBillNo( orderMaster.getBillNo() );
        }
        if ( orderMaster.getPointAmount() != null ) {
            orderSale.setPointAmount( orderMaster.getPointAmount() );
        }
        if ( orderMaster.getGoodsBatchNo() != null ) {
            orderSale.setGoodsBatchNo( orderMaster.getGoodsBatchNo() );
        }
        if ( orderMaster.getIsDel() != null ) {
            orderSale.setIsDel( orderMaster.getIsDel() );
        }
        if ( orderMaster.getCreateBy() != null ) {
            orderSale.setCreateBy( orderMaster.getCreateBy() );
        }
        if ( orderMaster.getCreateTime() != null ) {
            orderSale.setCreateTime( orderMaster.getCreateTime() );
        }
        if ( orderMaster.getUpdateBy() != null ) {
            orderSale.setUpdateBy( orderMaster.getUpdateBy() );
        }
        if ( orderMaster.getUpdateTime() != null ) {
            orderSale.setUpdateTime( orderMaster.getUpdateTime() );
        }
    }
}
