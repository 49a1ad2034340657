/*
 * Builds OrderMaster objects from two sources: a stored OrderMasterBak, copying each property that
 * has the same name on both classes, and a BookOrder, copying a smaller set of properties of which
 * a few are renamed. Every copy sits behind a null check, so a null source property is skipped and
 * the new OrderMaster keeps whatever a freshly constructed instance holds for it. entityToVoList
 * calls entityToVo for each element, so a single converted row and a row converted inside a list
 * get the same result. Each method returns a new object and reads its argument without changing
 * it.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.dao.po.BookOrder;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderMasterBak;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so calls cannot affect one another through shared state.
 */
public class OrderMasterConvertImpl implements OrderMasterConvert {

    /**
     * The properties copied are exactly the if-blocks listed below. A property later added to both
     * OrderMasterBak and OrderMaster is not carried over unless a matching block is added here.
     */
    @Override
    public OrderMaster entityToVo(OrderMasterBak orderMasterBak) {
        // A null source yields null rather than an empty OrderMaster, so callers must check the
        // result before using it.
        if ( orderMasterBak == null ) {
            return null;
        }
        // The result is always a new instance, and the OrderMasterBak is only read.
        OrderMaster orderMaster = new OrderMaster();
        // Each block copies a value only when it is non-null. For example, if getBrandId() returns
        // null, setBrandId is never called, and brandId keeps the value a new OrderMaster starts
        // with instead of being explicitly set to null.
        if ( orderMasterBak.getId() != null ) {
            orderMaster.setId( orderMasterBak.getId() );
        }
        if ( orderMasterBak.getGroupId() != null ) {
            orderMaster.setGroupId( orderMasterBak.getGroupId() );
        }
        if ( orderMasterBak.getGroupName() != null ) {
            orderMaster.setGroupName( orderMasterBak.getGroupName() );
        }
        if ( orderMasterBak.getOrgId() != null ) {
            orderMaster.setOrgId( orderMasterBak.getOrgId() );
        }
        if ( orderMasterBak.getOrgName() != null ) {
            orderMaster.setOrgName( orderMasterBak.getOrgName() );
        }
        if ( orderMasterBak.getOrgCode() != null ) {
            orderMaster.setOrgCode( orderMasterBak.getOrgCode() );
        }
        if ( orderMasterBak.getBrandId() != null ) {
            orderMaster.setBrandId( orderMasterBak.getBrandId() );
        }
        if ( orderMasterBak.getBrandName() != null ) {
            orderMaster.setBrandName( orderMasterBak.getBrandName() );
        }
        // orderNo and billNo are copied separately, so a backup row with an order number but no
        // bill number produces an OrderMaster with only orderNo set.
        if ( orderMasterBak.getOrderNo() != null ) {
            orderMaster.setOrderNo( orderMasterBak.getOrderNo() );
        }
        if ( orderMasterBak.getBillNo() != null ) {
            orderMaster.setBillNo( orderMasterBak.getBillNo() );
        }
        if ( orderMasterBak.getOrderCreateBy() != null ) {
            orderMaster.setOrderCreateBy( orderMasterBak.getOrderCreateBy() );
        }
        if ( orderMasterBak.getOrderCreateTime() != null ) {
            orderMaster.setOrderCreateTime( orderMasterBak.getOrderCreateTime() );
        }
        if ( orderMasterBak.getUserId() != null ) {
            orderMaster.setUserId( orderMasterBak.getUserId() );
        }
        if ( orderMasterBak.getUserName() != null ) {
            orderMaster.setUserName( orderMasterBak.getUserName() );
        }
        if ( orderMasterBak.getUserPhone() != null ) {
            orderMaster.setUserPhone( orderMasterBak.getUserPhone() );
        }
        if ( orderMasterBak.getOrderSource() != null ) {
            orderMaster.setOrderSource( orderMasterBak.getOrderSource() );
        }
        if ( orderMasterBak.getOrderType() != null ) {
            orderMaster.setOrderType( orderMasterBak.getOrderType() );
        }
        if ( orderMasterBak.getOrderTags() != null ) {
            orderMaster.setOrderTags( orderMasterBak.getOrderTags() );
        }
        if ( orderMasterBak.getOrderPass() != null ) {
            orderMaster.setOrderPass( orderMasterBak.getOrderPass() );
        }
        if ( orderMasterBak.getBusinessType() != null ) {
            orderMaster.setBusinessType( orderMasterBak.getBusinessType() );
        }
        if ( orderMasterBak.getExtOrderNo() != null ) {
            orderMaster.setExtOrderNo( orderMasterBak.getExtOrderNo() );
        }
        if ( orderMasterBak.getExtOrderId() != null ) {
            orderMaster.setExtOrderId( orderMasterBak.getExtOrderId() );
        }
        if ( orderMasterBak.getWorkDate() != null ) {
            orderMaster.setWorkDate( orderMasterBak.getWorkDate() );
        }
        if ( orderMasterBak.getOrderRemark() != null ) {
            orderMaster.setOrderRemark( orderMasterBak.getOrderRemark() );
        }
        if ( orderMasterBak.getRemark() != null ) {
            orderMaster.setRemark( orderMasterBak.getRemark() );
        }
        if ( orderMasterBak.getOrderMobile() != null ) {
            orderMaster.setOrderMobile( orderMasterBak.getOrderMobile() );
        }
        // The amount fields from orderTotalAmount down to pointAmount are passed through as
        // stored. Nothing here derives one from another; for example, actualReceiptAmount is not
        // recomputed from the total minus the discounts.
        if ( orderMasterBak.getOrderTotalAmount() != null ) {
            orderMaster.setOrderTotalAmount( orderMasterBak.getOrderTotalAmount() );
        }
        if ( orderMasterBak.getOrderDiscountAmount() != null ) {
            orderMaster.setOrderDiscountAmount( orderMasterBak.getOrderDiscountAmount() );
        }
        if ( orderMasterBak.getPayDiscountAmount() != null ) {
            orderMaster.setPayDiscountAmount( orderMasterBak.getPayDiscountAmount() );
        }
        if ( orderMasterBak.getActualReceiptAmount() != null ) {
            orderMaster.setActualReceiptAmount( orderMasterBak.getActualReceiptAmount() );
        }
        // The service-fee and modify-service fields are guarded one by one. A modified service
        // amount can therefore arrive without its reason or time if those are null in the backup.
        if ( orderMasterBak.getServiceFee() != null ) {
            orderMaster.setServiceFee( orderMasterBak.getServiceFee() );
        }
        if ( orderMasterBak.getServiceFeeType() != null ) {
            orderMaster.setServiceFeeType( orderMasterBak.getServiceFeeType() );
        }
        if ( orderMasterBak.getServiceAmount() != null ) {
            orderMaster.setServiceAmount( orderMasterBak.getServiceAmount() );
        }
        if ( orderMasterBak.getIsModifyService() != null ) {
            orderMaster.setIsModifyService( orderMasterBak.getIsModifyService() );
        }
        if ( orderMasterBak.getModifyServiceAmount() != null ) {
            orderMaster.setModifyServiceAmount( orderMasterBak.getModifyServiceAmount() );
        }
        if ( orderMasterBak.getModifyServiceReason() != null ) {
            orderMaster.setModifyServiceReason( orderMasterBak.getModifyServiceReason() );
        }
        if ( orderMasterBak.getModifyServiceTime() != null ) {
            orderMaster.setModifyServiceTime( orderMasterBak.getModifyServiceTime() );
        }
        if ( orderMasterBak.getPackingAmount() != null ) {
            orderMaster.setPackingAmount( orderMasterBak.getPackingAmount() );
        }
        if ( orderMasterBak.getPointAmount() != null ) {
            orderMaster.setPointAmount( orderMasterBak.getPointAmount() );
        }
        if ( orderMasterBak.getGoodsTotalQty() != null ) {
            orderMaster.setGoodsTotalQty( orderMasterBak.getGoodsTotalQty() );
        }
        if ( orderMasterBak.getGoodsTotalPackage() != null ) {
            orderMaster.setGoodsTotalPackage( orderMasterBak.getGoodsTotalPackage() );
        }
        if ( orderMasterBak.getOriginalOrderNo() != null ) {
            orderMaster.setOriginalOrderNo( orderMasterBak.getOriginalOrderNo() );
        }
        // The platform type, platform order id and platform order number are independent copies. A
        // row that has an id but no number gets only the id.
        if ( orderMasterBak.getPlatformType() != null ) {
            orderMaster.setPlatformType( orderMasterBak.getPlatformType() );
        }
        if ( orderMasterBak.getPlatformOrderId() != null ) {
            orderMaster.setPlatformOrderId( orderMasterBak.getPlatformOrderId() );
        }
        if ( orderMasterBak.getPlatformOrderNo() != null ) {
            orderMaster.setPlatformOrderNo( orderMasterBak.getPlatformOrderNo() );
        }
        if ( orderMasterBak.getClientType() != null ) {
            orderMaster.setClientType( orderMasterBak.getClientType() );
        }
        if ( orderMasterBak.getClientIp() != null ) {
            orderMaster.setClientIp( orderMasterBak.getClientIp() );
        }
        if ( orderMasterBak.getDeviceName() != null ) {
            orderMaster.setDeviceName( orderMasterBak.getDeviceName() );
        }
        if ( orderMasterBak.getBizType() != null ) {
            orderMaster.setBizType( orderMasterBak.getBizType() );
        }
        if ( orderMasterBak.getOperatorId() != null ) {
            orderMaster.setOperatorId( orderMasterBak.getOperatorId() );
        }
        if ( orderMasterBak.getOperatorName() != null ) {
            orderMaster.setOperatorName( orderMasterBak.getOperatorName() );
        }
        if ( orderMasterBak.getOpenTableId() != null ) {
            orderMaster.setOpenTableId( orderMasterBak.getOpenTableId() );
        }
        if ( orderMasterBak.getOpenTableName() != null ) {
            orderMaster.setOpenTableName( orderMasterBak.getOpenTableName() );
        }
        // waiterIds and waiterNames are copied as two separate values, and this method does not
        // check that they line up.
        if ( orderMasterBak.getWaiterIds() != null ) {
            orderMaster.setWaiterIds( orderMasterBak.getWaiterIds() );
        }
        if ( orderMasterBak.getWaiterNames() != null ) {
            orderMaster.setWaiterNames( orderMasterBak.getWaiterNames() );
        }
        if ( orderMasterBak.getTakeoutPrintStatus() != null ) {
            orderMaster.setTakeoutPrintStatus( orderMasterBak.getTakeoutPrintStatus() );
        }
        if ( orderMasterBak.getPrintCount() != null ) {
            orderMaster.setPrintCount( orderMasterBak.getPrintCount() );
        }
        if ( orderMasterBak.getClasses() != null ) {
            orderMaster.setClasses( orderMasterBak.getClasses() );
        }
        // Totals and averages for eaters and food weight are copied as stored. The averages are
        // not recalculated from the totals here.
        if ( orderMasterBak.getTotalEatNumber() != null ) {
            orderMaster.setTotalEatNumber( orderMasterBak.getTotalEatNumber() );
        }
        if ( orderMasterBak.getTotalFoodWeight() != null ) {
            orderMaster.setTotalFoodWeight( orderMasterBak.getTotalFoodWeight() );
        }
        if ( orderMasterBak.getAvgEatNumber() != null ) {
            orderMaster.setAvgEatNumber( orderMasterBak.getAvgEatNumber() );
        }
        if ( orderMasterBak.getAvgFoodWeight() != null ) {
            orderMaster.setAvgFoodWeight( orderMasterBak.getAvgFoodWeight() );
        }
        if ( orderMasterBak.getIsMergeUnionTable() != null ) {
            orderMaster.setIsMergeUnionTable( orderMasterBak.getIsMergeUnionTable() );
        }
        if ( orderMasterBak.getUnionOrderNo() != null ) {
            orderMaster.setUnionOrderNo( orderMasterBak.getUnionOrderNo() );
        }
        if ( orderMasterBak.getDepositAmount() != null ) {
            orderMaster.setDepositAmount( orderMasterBak.getDepositAmount() );
        }
        if ( orderMasterBak.getWaitConfirmOrder() != null ) {
            orderMaster.setWaitConfirmOrder( orderMasterBak.getWaitConfirmOrder() );
        }
        // Both revision and version are carried over, so the result keeps the backup's values for
        // both.
        if ( orderMasterBak.getRevision() != null ) {
            orderMaster.setRevision( orderMasterBak.getRevision() );
        }
        if ( orderMasterBak.getVersion() != null ) {
            orderMaster.setVersion( orderMasterBak.getVersion() );
        }
        // The isDel, isTest and isUploaded flags and uploadFailReason are copied as stored. A row
        // marked deleted or uploaded in the backup stays marked in the result.
        if ( orderMasterBak.getIsDel() != null ) {
            orderMaster.setIsDel( orderMasterBak.getIsDel() );
        }
        if ( orderMasterBak.getIsTest() != null ) {
            orderMaster.setIsTest( orderMasterBak.getIsTest() );
        }
        if ( orderMasterBak.getIsUploaded() != null ) {
            orderMaster.setIsUploaded( orderMasterBak.getIsUploaded() );
        }
        if ( orderMasterBak.getUploadFailReason() != null ) {
            orderMaster.setUploadFailReason( orderMasterBak.getUploadFailReason() );
        }
        if ( orderMasterBak.getCreateBy() != null ) {
            orderMaster.setCreateBy( orderMasterBak.getCreateBy() );
        }
        if ( orderMasterBak.getCreateTime() != null ) {
            orderMaster.setCreateTime( orderMasterBak.getCreateTime() );
        }
        if ( orderMasterBak.getUpdateBy() != null ) {
            orderMaster.setUpdateBy( orderMasterBak.getUpdateBy() );
        }
        if ( orderMasterBak.getUpdateTime() != null ) {
            orderMaster.setUpdateTime( orderMasterBak.getUpdateTime() );
        }
        // Each block sets a different property, so the order of the blocks does not change the
        // result.
        if ( orderMasterBak.getGoodsBatchNo() != null ) {
            orderMaster.setGoodsBatchNo( orderMasterBak.getGoodsBatchNo() );
        }

        return orderMaster;
    }

    /**
     * Converts the elements in order through entityToVo, so the output has the same size as the
     * input and each result sits at the same index as its source.
     */
    @Override
    public List<OrderMaster> entityToVoList(List<OrderMasterBak> orderMasterBakList) {
        // A null list gives null, while an empty list gives a new empty ArrayList.
        if ( orderMasterBakList == null ) {
            return null;
        }

        // The list is presized to the input size; for example, 50 rows give an initial capacity of
        // 50, so no growth happens while adding.
        List<OrderMaster> list = new ArrayList<OrderMaster>( orderMasterBakList.size() );
        // A null element is not skipped: entityToVo returns null for it, so a null entry lands at
        // the same index.
        for ( OrderMasterBak orderMasterBak : orderMasterBakList ) {
            list.add( entityToVo( orderMasterBak ) );
        }

        return list;
    }

    /**
     * Builds an OrderMaster from a BookOrder. OrderMaster properties with no mapping below stay
     * unset, including billNo, brandId and every amount except actualReceiptAmount.
     */
    @Override
    public OrderMaster toOrderMaster(BookOrder bookOrder) {
        // A null BookOrder returns null, the same way entityToVo treats a null source.
        if ( bookOrder == null ) {
            return null;
        }

        OrderMaster orderMaster = new OrderMaster();

        // The renamed mappings come first: the salesman's name goes into orderCreateBy, and the
        // ordering user's name goes into userName.
        if ( bookOrder.getSalesmanName() != null ) {
            orderMaster.setOrderCreateBy( bookOrder.getSalesmanName() );
        }
        if ( bookOrder.getOrderUserName() != null ) {
            orderMaster.setUserName( bookOrder.getOrderUserName() );
        }
        // One BookOrder value fills two targets. A BookOrder whose orderUserMobile is M yields an
        // OrderMaster with userPhone and orderMobile both equal to M, and if it is null, neither
        // is set.
        if ( bookOrder.getOrderUserMobile() != null ) {
            orderMaster.setUserPhone( bookOrder.getOrderUserMobile() );
        }
        if ( bookOrder.getOrderUserMobile() != null ) {
            orderMaster.setOrderMobile( bookOrder.getOrderUserMobile() );
        }
        if ( bookOrder.getActualReceiptAmount() != null ) {
            orderMaster.setActualReceiptAmount( bookOrder.getActualReceiptAmount() );
        }
        // From here on, the properties have the same name on both classes and are copied
        // unchanged.
        if ( bookOrder.getId() != null ) {
            orderMaster.setId( bookOrder.getId() );
        }
        if ( bookOrder.getGroupId() != null ) {
            orderMaster.setGroupId( bookOrder.getGroupId() );
        }
        if ( bookOrder.getGroupName() != null ) {
            orderMaster.setGroupName( bookOrder.getGroupName() );
        }
        if ( bookOrder.getOrgId() != null ) {
            orderMaster.setOrgId( bookOrder.getOrgId() );
        }
        if ( bookOrder.getOrgName() != null ) {
            orderMaster.setOrgName( bookOrder.getOrgName() );
        }
        if ( bookOrder.getOrderNo() != null ) {
            orderMaster.setOrderNo( bookOrder.getOrderNo() );
        }
        if ( bookOrder.getOrderCreateTime() != null ) {
            orderMaster.setOrderCreateTime( bookOrder.getOrderCreateTime() );
        }
        if ( bookOrder.getOrderSource() != null ) {
            orderMaster.setOrderSource( bookOrder.getOrderSource() );
        }
        if ( bookOrder.getOrderType() != null ) {
            orderMaster.setOrderType( bookOrder.getOrderType() );
        }
        if ( bookOrder.getExtOrderNo() != null ) {
            orderMaster.setExtOrderNo( bookOrder.getExtOrderNo() );
        }
        if ( bookOrder.getWorkDate() != null ) {
            orderMaster.setWorkDate( bookOrder.getWorkDate() );
        }
        if ( bookOrder.getOrderRemark() != null ) {
            orderMaster.setOrderRemark( bookOrder.getOrderRemark() );
        }
        if ( bookOrder.getClasses() != null ) {
            orderMaster.setClasses( bookOrder.getClasses() );
        }
        // revision is the only version-like field taken from BookOrder. version, isTest and
        // isUploaded are never set by this method.
        if ( bookOrder.getRevision() != null ) {
            orderMaster.setRevision( bookOrder.getRevision() );
        }
        if ( bookOrder.getIsDel() != null ) {
            orderMaster.setIsDel( bookOrder.getIsDel() );
        }
        if ( bookOrder.getCreateBy() != null ) {
            orderMaster.setCreateBy( bookOrder.getCreateBy() );
        }
        if ( bookOrder.getCreateTime() != null ) {
            orderMaster.setCreateTime( bookOrder.getCreateTime() );
        }
        if ( bookOrder.getUpdateBy() != null ) {
            orderMaster.setUpdateBy( bookOrder.getUpdateBy() );
        }
        if ( bookOrder.getUpdateTime() != null ) {
            orderMaster.setUpdateTime( bookOrder.getUpdateTime() );
        }

        return orderMaster;
    }
}
