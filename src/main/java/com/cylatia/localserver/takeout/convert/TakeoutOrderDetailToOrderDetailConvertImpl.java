/*
 * Turns one TakeoutOrderDetailDto into a new OrderDetail row. Nearly every property is copied name
 * for name under a non-null guard; packageMark and detailGroupTag are the two renamed ones,
 * landing in isPacking and pocketName. After the copies, goodsPayAmount is set from
 * actualReceiptAmount without a guard, and goodsPayPrice comes from the interface's default
 * toGoodsPayPrice, which divides that amount by goodsQty. A null DTO returns null before any of
 * this runs.
 */
package com.cylatia.localserver.takeout.convert;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDetailDto;

/**
 * @Description 外卖服务订单明细转订单明细转换工具
 */
public class TakeoutOrderDetailToOrderDetailConvertImpl implements TakeoutOrderDetailToOrderDetailConvert {

    /**
     * The mapping reads only its argument and writes only the OrderDetail it creates, so no call
     * depends on an earlier one.
     */
    @Override
    public OrderDetail toOrderDetail(TakeoutOrderDetailDto takeoutOrderDetail) {
        // Returning here also keeps toGoodsPayPrice, which calls getters on its argument without a
        // check, from ever receiving null.
        if ( takeoutOrderDetail == null ) {
            return null;
        }

        // Properties whose DTO value is null stay as a new OrderDetail initialises them; the
        // guards never write null, unlike the two unguarded assignments at the end.
        OrderDetail orderDetail = new OrderDetail();

        // packageMark is stored under a different name, isPacking; renaming either side means
        // updating this pairing here.
        if ( takeoutOrderDetail.getPackageMark() != null ) {
            orderDetail.setIsPacking( takeoutOrderDetail.getPackageMark() );
        }
        if ( takeoutOrderDetail.getDetailGroupTag() != null ) {
            // Likewise detailGroupTag becomes pocketName on the detail row.
            orderDetail.setPocketName( takeoutOrderDetail.getDetailGroupTag() );
        }
        // detailId and the group, org and order identity fields are copied, not generated, so a
        // DTO without a detailId leaves that property as initialised.
        if ( takeoutOrderDetail.getDetailId() != null ) {
            orderDetail.setDetailId( takeoutOrderDetail.getDetailId() );
        }
        if ( takeoutOrderDetail.getGroupId() != null ) {
            orderDetail.setGroupId( takeoutOrderDetail.getGroupId() );
        }
        if ( takeoutOrderDetail.getGroupName() != null ) {
            orderDetail.setGroupName( takeoutOrderDetail.getGroupName() );
        }
        if ( takeoutOrderDetail.getOrgId() != null ) {
            orderDetail.setOrgId( takeoutOrderDetail.getOrgId() );
        }
        if ( takeoutOrderDetail.getOrgName() != null ) {
            orderDetail.setOrgName( takeoutOrderDetail.getOrgName() );
        }
        if ( takeoutOrderDetail.getOrderNo() != null ) {
            orderDetail.setOrderNo( takeoutOrderDetail.getOrderNo() );
        }
        // User fields and workDate pass through unchanged; no date is derived from orderTime or
        // createTime.
        if ( takeoutOrderDetail.getUserId() != null ) {
            orderDetail.setUserId( takeoutOrderDetail.getUserId() );
        }
        if ( takeoutOrderDetail.getUserName() != null ) {
            orderDetail.setUserName( takeoutOrderDetail.getUserName() );
        }
        if ( takeoutOrderDetail.getWorkDate() != null ) {
            orderDetail.setWorkDate( takeoutOrderDetail.getWorkDate() );
        }
        if ( takeoutOrderDetail.getOrderPass() != null ) {
            orderDetail.setOrderPass( takeoutOrderDetail.getOrderPass() );
        }
        // orderSource and orderType are set from this detail DTO alone, independently of any
        // order-level values.
        if ( takeoutOrderDetail.getOrderSource() != null ) {
            orderDetail.setOrderSource( takeoutOrderDetail.getOrderSource() );
        }
        if ( takeoutOrderDetail.getOrderType() != null ) {
            orderDetail.setOrderType( takeoutOrderDetail.getOrderType() );
        }
        // ldStatus and ldTime are guarded separately, so one can be set without the other.
        if ( takeoutOrderDetail.getLdStatus() != null ) {
            orderDetail.setLdStatus( takeoutOrderDetail.getLdStatus() );
        }
        if ( takeoutOrderDetail.getLdTime() != null ) {
            orderDetail.setLdTime( takeoutOrderDetail.getLdTime() );
        }
        // The offline, first and second category levels and the plain category are each copied as
        // id and name; no name is looked up from an id.
        if ( takeoutOrderDetail.getOfflineCategoryId() != null ) {
            orderDetail.setOfflineCategoryId( takeoutOrderDetail.getOfflineCategoryId() );
        }
        if ( takeoutOrderDetail.getOfflineCategoryName() != null ) {
            orderDetail.setOfflineCategoryName( takeoutOrderDetail.getOfflineCategoryName() );
        }
        if ( takeoutOrderDetail.getFirstCategoryId() != null ) {
            orderDetail.setFirstCategoryId( takeoutOrderDetail.getFirstCategoryId() );
        }
        if ( takeoutOrderDetail.getFirstCategoryName() != null ) {
            orderDetail.setFirstCategoryName( takeoutOrderDetail.getFirstCategoryName() );
        }
        if ( takeoutOrderDetail.getSecondCategoryId() != null ) {
            orderDetail.setSecondCategoryId( takeoutOrderDetail.getSecondCategoryId() );
        }
        if ( takeoutOrderDetail.getSecondCategoryName() != null ) {
            orderDetail.setSecondCategoryName( takeoutOrderDetail.getSecondCategoryName() );
        }
        if ( takeoutOrderDetail.getCategoryId() != null ) {
            orderDetail.setCategoryId( takeoutOrderDetail.getCategoryId() );
        }
        if ( takeoutOrderDetail.getCategoryName() != null ) {
            orderDetail.setCategoryName( takeoutOrderDetail.getCategoryName() );
        }
        // Tag ids, image path and both batch numbers pass through as given; batchNo and
        // goodsBatchNo are distinct properties.
        if ( takeoutOrderDetail.getGoodsTagIds() != null ) {
            orderDetail.setGoodsTagIds( takeoutOrderDetail.getGoodsTagIds() );
        }
        if ( takeoutOrderDetail.getImagePath() != null ) {
            orderDetail.setImagePath( takeoutOrderDetail.getImagePath() );
        }
        if ( takeoutOrderDetail.getBatchNo() != null ) {
            orderDetail.setBatchNo( takeoutOrderDetail.getBatchNo() );
        }
        if ( takeoutOrderDetail.getGoodsBatchNo() != null ) {
            orderDetail.setGoodsBatchNo( takeoutOrderDetail.getGoodsBatchNo() );
        }
        if ( takeoutOrderDetail.getBarcode() != null ) {
            orderDetail.setBarcode( takeoutOrderDetail.getBarcode() );
        }
        // Goods and sku identifiers, names, specs and type are taken from the DTO as given.
        if ( takeoutOrderDetail.getGoodsId() != null ) {
            orderDetail.setGoodsId( takeoutOrderDetail.getGoodsId() );
        }
        if ( takeoutOrderDetail.getGoodsCode() != null ) {
            orderDetail.setGoodsCode( takeoutOrderDetail.getGoodsCode() );
        }
        if ( takeoutOrderDetail.getGoodsName() != null ) {
            orderDetail.setGoodsName( takeoutOrderDetail.getGoodsName() );
        }
        if ( takeoutOrderDetail.getGoodsAlias() != null ) {
            orderDetail.setGoodsAlias( takeoutOrderDetail.getGoodsAlias() );
        }
        if ( takeoutOrderDetail.getMnemonicCode() != null ) {
            orderDetail.setMnemonicCode( takeoutOrderDetail.getMnemonicCode() );
        }
        if ( takeoutOrderDetail.getSkuId() != null ) {
            orderDetail.setSkuId( takeoutOrderDetail.getSkuId() );
        }
        if ( takeoutOrderDetail.getSkuCode() != null ) {
            orderDetail.setSkuCode( takeoutOrderDetail.getSkuCode() );
        }
        if ( takeoutOrderDetail.getSpecs() != null ) {
            orderDetail.setSpecs( takeoutOrderDetail.getSpecs() );
        }
        if ( takeoutOrderDetail.getGoodsType() != null ) {
            orderDetail.setGoodsType( takeoutOrderDetail.getGoodsType() );
        }
        if ( takeoutOrderDetail.getSaleUnit() != null ) {
            orderDetail.setSaleUnit( takeoutOrderDetail.getSaleUnit() );
        }
        // salesPrice and vipPrice are stored but do not feed goodsPayPrice; only
        // actualReceiptAmount and goodsQty do.
        if ( takeoutOrderDetail.getSalesPrice() != null ) {
            orderDetail.setSalesPrice( takeoutOrderDetail.getSalesPrice() );
        }
        if ( takeoutOrderDetail.getVipPrice() != null ) {
            orderDetail.setVipPrice( takeoutOrderDetail.getVipPrice() );
        }
        // goodsQty is stored even when zero or negative, though toGoodsPayPrice then falls back to
        // a zero price.
        if ( takeoutOrderDetail.getGoodsQty() != null ) {
            orderDetail.setGoodsQty( takeoutOrderDetail.getGoodsQty() );
        }
        if ( takeoutOrderDetail.getDetailRemark() != null ) {
            orderDetail.setDetailRemark( takeoutOrderDetail.getDetailRemark() );
        }
        // Standard unit, price, number and convertRate are stored without checking that they agree
        // with saleUnit or goodsQty.
        if ( takeoutOrderDetail.getStdUnit() != null ) {
            orderDetail.setStdUnit( takeoutOrderDetail.getStdUnit() );
        }
        if ( takeoutOrderDetail.getStandardPrice() != null ) {
            orderDetail.setStandardPrice( takeoutOrderDetail.getStandardPrice() );
        }
        if ( takeoutOrderDetail.getStandardNum() != null ) {
            orderDetail.setStandardNum( takeoutOrderDetail.getStandardNum() );
        }
        if ( takeoutOrderDetail.getConvertRate() != null ) {
            orderDetail.setConvertRate( takeoutOrderDetail.getConvertRate() );
        }
        // goodsPackage and the sales tax code and rate are carried over per line; no tax amount is
        // computed here.
        if ( takeoutOrderDetail.getGoodsPackage() != null ) {
            orderDetail.setGoodsPackage( takeoutOrderDetail.getGoodsPackage() );
        }
        if ( takeoutOrderDetail.getSalesTaxCode() != null ) {
            orderDetail.setSalesTaxCode( takeoutOrderDetail.getSalesTaxCode() );
        }
        if ( takeoutOrderDetail.getSalesTaxRate() != null ) {
            orderDetail.setSalesTaxRate( takeoutOrderDetail.getSalesTaxRate() );
        }
        // The sale, discount and pay-discount amounts are kept as separate properties; none is
        // subtracted from another here.
        if ( takeoutOrderDetail.getGoodsSaleAmount() != null ) {
            orderDetail.setGoodsSaleAmount( takeoutOrderDetail.getGoodsSaleAmount() );
        }
        if ( takeoutOrderDetail.getGoodsDiscountAmount() != null ) {
            orderDetail.setGoodsDiscountAmount( takeoutOrderDetail.getGoodsDiscountAmount() );
        }
        if ( takeoutOrderDetail.getPayDiscountAmount() != null ) {
            orderDetail.setPayDiscountAmount( takeoutOrderDetail.getPayDiscountAmount() );
        }
        // actualReceiptAmount is written twice: here when non-null, and again unguarded into
        // goodsPayAmount below, so when present both properties hold the same value.
        if ( takeoutOrderDetail.getActualReceiptAmount() != null ) {
            orderDetail.setActualReceiptAmount( takeoutOrderDetail.getActualReceiptAmount() );
        }
        // pointAmount is stored on its own and plays no part in the goodsPayPrice division.
        if ( takeoutOrderDetail.getPointAmount() != null ) {
            orderDetail.setPointAmount( takeoutOrderDetail.getPointAmount() );
        }
        // The is* flags are copied as given; nothing here derives isGift or isRefundGoods from
        // amounts or refund times.
        if ( takeoutOrderDetail.getIsRefundedDiscount() != null ) {
            orderDetail.setIsRefundedDiscount( takeoutOrderDetail.getIsRefundedDiscount() );
        }
        if ( takeoutOrderDetail.getIsWeigh() != null ) {
            orderDetail.setIsWeigh( takeoutOrderDetail.getIsWeigh() );
        }
        if ( takeoutOrderDetail.getIsGift() != null ) {
            orderDetail.setIsGift( takeoutOrderDetail.getIsGift() );
        }
        if ( takeoutOrderDetail.getIsDiscount() != null ) {
            orderDetail.setIsDiscount( takeoutOrderDetail.getIsDiscount() );
        }
        if ( takeoutOrderDetail.getIsRefundGoods() != null ) {
            orderDetail.setIsRefundGoods( takeoutOrderDetail.getIsRefundGoods() );
        }
        // giveDeputedBy and giveDeputedAccount are copied independently of giveBy and giveTime
        // further down.
        if ( takeoutOrderDetail.getGiveDeputedBy() != null ) {
            orderDetail.setGiveDeputedBy( takeoutOrderDetail.getGiveDeputedBy() );
        }
        if ( takeoutOrderDetail.getGiveDeputedAccount() != null ) {
            orderDetail.setGiveDeputedAccount( takeoutOrderDetail.getGiveDeputedAccount() );
        }
        if ( takeoutOrderDetail.getDeductionOfInventory() != null ) {
            orderDetail.setDeductionOfInventory( takeoutOrderDetail.getDeductionOfInventory() );
        }
        // Relation and combination ids are copied as plain values; no lookup confirms that the ids
        // they hold exist.
        if ( takeoutOrderDetail.getRelationDetailId() != null ) {
            orderDetail.setRelationDetailId( takeoutOrderDetail.getRelationDetailId() );
        }
        if ( takeoutOrderDetail.getRelationGoodsDetailId() != null ) {
            orderDetail.setRelationGoodsDetailId( takeoutOrderDetail.getRelationGoodsDetailId() );
        }
        if ( takeoutOrderDetail.getCombinationId() != null ) {
            orderDetail.setCombinationId( takeoutOrderDetail.getCombinationId() );
        }
        if ( takeoutOrderDetail.getPlusSalePrice() != null ) {
            orderDetail.setPlusSalePrice( takeoutOrderDetail.getPlusSalePrice() );
        }
        if ( takeoutOrderDetail.getRelationGoodsId() != null ) {
            orderDetail.setRelationGoodsId( takeoutOrderDetail.getRelationGoodsId() );
        }
        if ( takeoutOrderDetail.getRelationGoodsCode() != null ) {
            orderDetail.setRelationGoodsCode( takeoutOrderDetail.getRelationGoodsCode() );
        }
        if ( takeoutOrderDetail.getRelationGoodsName() != null ) {
            orderDetail.setRelationGoodsName( takeoutOrderDetail.getRelationGoodsName() );
        }
        if ( takeoutOrderDetail.getRelationSkuId() != null ) {
            orderDetail.setRelationSkuId( takeoutOrderDetail.getRelationSkuId() );
        }
        if ( takeoutOrderDetail.getCombinationDiscountAmount() != null ) {
            orderDetail.setCombinationDiscountAmount( takeoutOrderDetail.getCombinationDiscountAmount() );
        }
        // setMenuDetails and setMenuNameDetails go across unchanged, with no parsing of their
        // contents.
        if ( takeoutOrderDetail.getSetMenuDetails() != null ) {
            orderDetail.setSetMenuDetails( takeoutOrderDetail.getSetMenuDetails() );
        }
        if ( takeoutOrderDetail.getSetMenuNameDetails() != null ) {
            orderDetail.setSetMenuNameDetails( takeoutOrderDetail.getSetMenuNameDetails() );
        }
        // goodsSortIndex is taken from the DTO, not from this detail's position among others.
        if ( takeoutOrderDetail.getGoodsSortIndex() != null ) {
            orderDetail.setGoodsSortIndex( takeoutOrderDetail.getGoodsSortIndex() );
        }
        if ( takeoutOrderDetail.getPractice() != null ) {
            orderDetail.setPractice( takeoutOrderDetail.getPractice() );
        }
        if ( takeoutOrderDetail.getFixingsRelationId() != null ) {
            orderDetail.setFixingsRelationId( takeoutOrderDetail.getFixingsRelationId() );
        }
        if ( takeoutOrderDetail.getThirdDetailId() != null ) {
            orderDetail.setThirdDetailId( takeoutOrderDetail.getThirdDetailId() );
        }
        // Cost department and income subject are each copied as id and name, guarded one field at
        // a time, so a name can be set while its id stays as initialised.
        if ( takeoutOrderDetail.getCostDepartmentId() != null ) {
            orderDetail.setCostDepartmentId( takeoutOrderDetail.getCostDepartmentId() );
        }
        if ( takeoutOrderDetail.getCostDepartmentName() != null ) {
            orderDetail.setCostDepartmentName( takeoutOrderDetail.getCostDepartmentName() );
        }
        if ( takeoutOrderDetail.getIncomeSubjectName() != null ) {
            orderDetail.setIncomeSubjectName( takeoutOrderDetail.getIncomeSubjectName() );
        }
        if ( takeoutOrderDetail.getIncomeSubjectId() != null ) {
            orderDetail.setIncomeSubjectId( takeoutOrderDetail.getIncomeSubjectId() );
        }
        // refundDeputedBy and refundDeputedAccount are guarded separately from refundBy and
        // refundTime, which follow later.
        if ( takeoutOrderDetail.getRefundDeputedBy() != null ) {
            orderDetail.setRefundDeputedBy( takeoutOrderDetail.getRefundDeputedBy() );
        }
        if ( takeoutOrderDetail.getRefundDeputedAccount() != null ) {
            orderDetail.setRefundDeputedAccount( takeoutOrderDetail.getRefundDeputedAccount() );
        }
        // increaseAmount is stored as its own value and is not added into actualReceiptAmount or
        // goodsPayAmount.
        if ( takeoutOrderDetail.getIncreaseAmount() != null ) {
            orderDetail.setIncreaseAmount( takeoutOrderDetail.getIncreaseAmount() );
        }
        // The make, transmit, prepare and serve times and actors are copied field by field, so a
        // DTO that has filled only some of them yields a row with only those set.
        if ( takeoutOrderDetail.getMakeStartTime() != null ) {
            orderDetail.setMakeStartTime( takeoutOrderDetail.getMakeStartTime() );
        }
        if ( takeoutOrderDetail.getMakeCompleteTime() != null ) {
            orderDetail.setMakeCompleteTime( takeoutOrderDetail.getMakeCompleteTime() );
        }
        if ( takeoutOrderDetail.getMakeStatus() != null ) {
            orderDetail.setMakeStatus( takeoutOrderDetail.getMakeStatus() );
        }
        if ( takeoutOrderDetail.getMakeBy() != null ) {
            orderDetail.setMakeBy( takeoutOrderDetail.getMakeBy() );
        }
        if ( takeoutOrderDetail.getTransmitStartTime() != null ) {
            orderDetail.setTransmitStartTime( takeoutOrderDetail.getTransmitStartTime() );
        }
        if ( takeoutOrderDetail.getTransmitEndTime() != null ) {
            orderDetail.setTransmitEndTime( takeoutOrderDetail.getTransmitEndTime() );
        }
        if ( takeoutOrderDetail.getTransmitBy() != null ) {
            orderDetail.setTransmitBy( takeoutOrderDetail.getTransmitBy() );
        }
        if ( takeoutOrderDetail.getPrepareFinishTime() != null ) {
            orderDetail.setPrepareFinishTime( takeoutOrderDetail.getPrepareFinishTime() );
        }
        if ( takeoutOrderDetail.getPrepareBy() != null ) {
            orderDetail.setPrepareBy( takeoutOrderDetail.getPrepareBy() );
        }
        if ( takeoutOrderDetail.getServeTime() != null ) {
            orderDetail.setServeTime( takeoutOrderDetail.getServeTime() );
        }
        if ( takeoutOrderDetail.getServeBy() != null ) {
            orderDetail.setServeBy( takeoutOrderDetail.getServeBy() );
        }
        // orderTime and the give and refund times and actors follow the same field-by-field
        // pattern.
        if ( takeoutOrderDetail.getOrderTime() != null ) {
            orderDetail.setOrderTime( takeoutOrderDetail.getOrderTime() );
        }
        if ( takeoutOrderDetail.getGiveTime() != null ) {
            orderDetail.setGiveTime( takeoutOrderDetail.getGiveTime() );
        }
        if ( takeoutOrderDetail.getGiveBy() != null ) {
            orderDetail.setGiveBy( takeoutOrderDetail.getGiveBy() );
        }
        if ( takeoutOrderDetail.getRefundTime() != null ) {
            orderDetail.setRefundTime( takeoutOrderDetail.getRefundTime() );
        }
        if ( takeoutOrderDetail.getRefundBy() != null ) {
            orderDetail.setRefundBy( takeoutOrderDetail.getRefundBy() );
        }
        // Per-line eatNumber and foodWeight and their totals are stored as given rather than
        // multiplied out from goodsQty.
        if ( takeoutOrderDetail.getEatNumber() != null ) {
            orderDetail.setEatNumber( takeoutOrderDetail.getEatNumber() );
        }
        if ( takeoutOrderDetail.getFoodWeight() != null ) {
            orderDetail.setFoodWeight( takeoutOrderDetail.getFoodWeight() );
        }
        if ( takeoutOrderDetail.getTotalEatNumber() != null ) {
            orderDetail.setTotalEatNumber( takeoutOrderDetail.getTotalEatNumber() );
        }
        if ( takeoutOrderDetail.getTotalFoodWeight() != null ) {
            orderDetail.setTotalFoodWeight( takeoutOrderDetail.getTotalFoodWeight() );
        }
        // createBy, createTime, updateBy and updateTime come from the DTO; this method does not
        // stamp the current user or time.
        if ( takeoutOrderDetail.getCreateBy() != null ) {
            orderDetail.setCreateBy( takeoutOrderDetail.getCreateBy() );
        }
        if ( takeoutOrderDetail.getCreateTime() != null ) {
            orderDetail.setCreateTime( takeoutOrderDetail.getCreateTime() );
        }
        if ( takeoutOrderDetail.getUpdateBy() != null ) {
            orderDetail.setUpdateBy( takeoutOrderDetail.getUpdateBy() );
        }
        if ( takeoutOrderDetail.getUpdateTime() != null ) {
            orderDetail.setUpdateTime( takeoutOrderDetail.getUpdateTime() );
        }
        // Unguarded: a null actualReceiptAmount sets goodsPayAmount to null, whereas the guarded
        // copy above leaves actualReceiptAmount as initialised.
        orderDetail.setGoodsPayAmount(takeoutOrderDetail.getActualReceiptAmount());
        // Never yields null: for actualReceiptAmount 12.00 and goodsQty 4 the price is 3.00; with
        // goodsQty 0 or null, or no amount, it is zero.
        orderDetail.setGoodsPayPrice(toGoodsPayPrice(takeoutOrderDetail));
        return orderDetail;
    }
}
