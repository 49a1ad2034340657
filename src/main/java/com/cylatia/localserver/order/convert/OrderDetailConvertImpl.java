/*
 * Fills one OrderDetail row from an order master, a table, a goods item and a goods category.
 * buildOrderDetail creates the row with a fresh detail id and a fixed status. The three update
 * methods then change that same object in place. Each copy is guarded by a null check on the
 * source value, so a null source field leaves the target field as it was instead of clearing it.
 * Call order matters: updateGoodsCategory overwrites the offline category fields that
 * updateGoodsInfo sets from the goods item, so whichever of the two runs last decides them.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;

/**
 * Has no fields and keeps no state between calls, so one instance can serve every conversion.
 */
public class OrderDetailConvertImpl implements OrderDetailConvert {

    @Override
    public OrderDetail buildOrderDetail(OrderMaster orderMaster) {
        if (orderMaster == null) {
            return null;
        }

        OrderDetail orderDetail = new OrderDetail();

        // The open-table id becomes the detail's user id in string form, e.g. 1024L becomes
        // "1024", and the open-table name becomes the user name.
        if (orderMaster.getOpenTableId() != null) {
            orderDetail.setUserId(String.valueOf(orderMaster.getOpenTableId()));
        }
        if (orderMaster.getOpenTableName() != null) {
            orderDetail.setUserName(orderMaster.getOpenTableName());
        }
        if (orderMaster.getGroupId() != null) {
            orderDetail.setGroupId(orderMaster.getGroupId());
        }
        if (orderMaster.getGroupName() != null) {
            orderDetail.setGroupName(orderMaster.getGroupName());
        }
        if (orderMaster.getOrgId() != null) {
            orderDetail.setOrgId(orderMaster.getOrgId());
        }
        if (orderMaster.getOrgName() != null) {
            orderDetail.setOrgName(orderMaster.getOrgName());
        }
        if (orderMaster.getClasses() != null) {
            orderDetail.setClasses(orderMaster.getClasses());
        }
        if (orderMaster.getOrderNo() != null) {
            orderDetail.setOrderNo(orderMaster.getOrderNo());
        }
        if (orderMaster.getBillNo() != null) {
            orderDetail.setBillNo(orderMaster.getBillNo());
        }
        if (orderMaster.getWorkDate() != null) {
            orderDetail.setWorkDate(orderMaster.getWorkDate());
        }
        if (orderMaster.getOrderPass() != null) {
            orderDetail.setOrderPass(orderMaster.getOrderPass());
        }
        if (orderMaster.getOrderSource() != null) {
            orderDetail.setOrderSource(orderMaster.getOrderSource());
        }
        if (orderMaster.getOrderType() != null) {
            orderDetail.setOrderType(orderMaster.getOrderType());
        }
        if (orderMaster.getGoodsBatchNo() != null) {
            orderDetail.setGoodsBatchNo(orderMaster.getGoodsBatchNo());
        }
        if (orderMaster.getOrderRemark() != null) {
            orderDetail.setOrderRemark(orderMaster.getOrderRemark());
        }
        if (orderMaster.getPayDiscountAmount() != null) {
            orderDetail.setPayDiscountAmount(orderMaster.getPayDiscountAmount());
        }
        if (orderMaster.getActualReceiptAmount() != null) {
            orderDetail.setActualReceiptAmount(orderMaster.getActualReceiptAmount());
        }
        if (orderMaster.getPointAmount() != null) {
            orderDetail.setPointAmount(orderMaster.getPointAmount());
        }
        if (orderMaster.getServiceAmount() != null) {
            orderDetail.setServiceAmount(orderMaster.getServiceAmount());
        }
        if (orderMaster.getTotalEatNumber() != null) {
            orderDetail.setTotalEatNumber(orderMaster.getTotalEatNumber());
        }
        if (orderMaster.getTotalFoodWeight() != null) {
            orderDetail.setTotalFoodWeight(orderMaster.getTotalFoodWeight());
        }
        if (orderMaster.getOriginalOrderNo() != null) {
            orderDetail.setOriginalOrderNo(orderMaster.getOriginalOrderNo());
        }
        if (orderMaster.getWaitConfirmOrder() != null) {
            orderDetail.setWaitConfirmOrder(orderMaster.getWaitConfirmOrder());
        }
        if (orderMaster.getIsDel() != null) {
            orderDetail.setIsDel(orderMaster.getIsDel());
        }
        // The audit fields come from the master, so the detail's create and update data match the
        // master's instead of the time this method runs.
        if (orderMaster.getCreateBy() != null) {
            orderDetail.setCreateBy(orderMaster.getCreateBy());
        }
        if (orderMaster.getCreateTime() != null) {
            orderDetail.setCreateTime(orderMaster.getCreateTime());
        }
        if (orderMaster.getUpdateBy() != null) {
            orderDetail.setUpdateBy(orderMaster.getUpdateBy());
        }
        if (orderMaster.getUpdateTime() != null) {
            orderDetail.setUpdateTime(orderMaster.getUpdateTime());
        }

        // A new key is generated on each call, so building twice from the same master yields two
        // details with different ids.
        orderDetail.setDetailId(UUIDUtils.getLongKey());
        // The status is always set to this code, whatever status the master carries.
        orderDetail.setOrderStatus(OrderStatusEnum.ORDER_DJZ.getCode());

        return orderDetail;
    }

    /**
     * 更新餐桌信息到订单明细
     *
     * @param orderDetail 订单明细
     * @param tableInfo 餐桌信息
     */
    @Override
    public void updateTableInfo(OrderDetail orderDetail, TableInfo tableInfo) {
        if (tableInfo == null) {
            return;
        }
        if (tableInfo.getAreaId() != null) {
            orderDetail.setAreaId(tableInfo.getAreaId());
        }
        if (tableInfo.getAreaName() != null) {
            orderDetail.setAreaName(tableInfo.getAreaName());
        }
        if (tableInfo.getTableId() != null) {
            orderDetail.setTableId(tableInfo.getTableId());
        }
        // The table code is stored in the tableBrand field of the detail.
        if (tableInfo.getTableCode() != null) {
            orderDetail.setTableBrand(tableInfo.getTableCode());
        }
        if (tableInfo.getTableName() != null) {
            orderDetail.setTableName(tableInfo.getTableName());
        }
    }

    /**
     * 更新商品信息到订单明细
     *
     * @param orderDetail 订单明细
     * @param goodsItem 商品信息
     */
    @Override
    public void updateGoodsInfo(OrderDetail orderDetail, GoodsItem goodsItem) {
        if (goodsItem == null) {
            return;
        }
        if (goodsItem.getMinSaleQty() != null) {
            orderDetail.setMinSaleQty(goodsItem.getMinSaleQty());
        }
        if (goodsItem.getMaxSaleQty() != null) {
            orderDetail.setMaxSaleQty(goodsItem.getMaxSaleQty());
        }
        // The goods image URL is stored under the detail's imagePath.
        if (goodsItem.getImgUrl() != null) {
            orderDetail.setImagePath(goodsItem.getImgUrl());
        }
        if (goodsItem.getBarcode() != null) {
            orderDetail.setBarcode(goodsItem.getBarcode());
        }
        if (goodsItem.getGoodsId() != null) {
            orderDetail.setGoodsId(goodsItem.getGoodsId());
        }
        if (goodsItem.getGoodsCode() != null) {
            orderDetail.setGoodsCode(goodsItem.getGoodsCode());
        }
        if (goodsItem.getGoodsName() != null) {
            orderDetail.setGoodsName(goodsItem.getGoodsName());
        }
        if (goodsItem.getGoodsAlias() != null) {
            orderDetail.setGoodsAlias(goodsItem.getGoodsAlias());
        }
        if (goodsItem.getMnemonicCode() != null) {
            orderDetail.setMnemonicCode(goodsItem.getMnemonicCode());
        }
        if (goodsItem.getSkuId() != null) {
            orderDetail.setSkuId(goodsItem.getSkuId());
        }
        if (goodsItem.getSkuCode() != null) {
            orderDetail.setSkuCode(goodsItem.getSkuCode());
        }
        if (goodsItem.getSpecs() != null) {
            orderDetail.setSpecs(goodsItem.getSpecs());
        }
        // One goods type feeds two fields, goodsType and supplyGoodsType, so both start out equal.
        if (goodsItem.getGoodsType() != null) {
            orderDetail.setGoodsType(goodsItem.getGoodsType());
        }
        if (goodsItem.getGoodsType() != null) {
            orderDetail.setSupplyGoodsType(goodsItem.getGoodsType());
        }
        if (goodsItem.getSaleUnit() != null) {
            orderDetail.setSaleUnit(goodsItem.getSaleUnit());
        }
        // The sales price seeds three fields. For example, a sales price of 12.50 sets salesPrice,
        // goodsPayPrice and originalPrice all to 12.50, while vipPrice is copied from its own
        // source.
        if (goodsItem.getSalesPrice() != null) {
            orderDetail.setSalesPrice(goodsItem.getSalesPrice());
        }
        if (goodsItem.getSalesPrice() != null) {
            orderDetail.setGoodsPayPrice(goodsItem.getSalesPrice());
        }
        if (goodsItem.getSalesPrice() != null) {
            orderDetail.setOriginalPrice(goodsItem.getSalesPrice());
        }
        if (goodsItem.getVipPrice() != null) {
            orderDetail.setVipPrice(goodsItem.getVipPrice());
        }
        if (goodsItem.getStdUnit() != null) {
            orderDetail.setStdUnit(goodsItem.getStdUnit());
        }
        if (goodsItem.getConvertRate() != null) {
            orderDetail.setConvertRate(goodsItem.getConvertRate());
        }
        if (goodsItem.getSalesTaxRate() != null) {
            orderDetail.setSalesTaxRate(goodsItem.getSalesTaxRate());
        }
        // The goods item's isWeight value goes into the detail's isWeigh field.
        if (goodsItem.getIsWeight() != null) {
            orderDetail.setIsWeigh(goodsItem.getIsWeight());
        }
        if (goodsItem.getIsDiscount() != null) {
            orderDetail.setIsDiscount(goodsItem.getIsDiscount());
        }
        if (goodsItem.getDeductionOfInventory() != null) {
            orderDetail.setDeductionOfInventory(goodsItem.getDeductionOfInventory());
        }
        if (goodsItem.getEatNumber() != null) {
            orderDetail.setEatNumber(goodsItem.getEatNumber());
        }
        if (goodsItem.getFoodWeight() != null) {
            orderDetail.setFoodWeight(goodsItem.getFoodWeight());
        }
        if (goodsItem.getCostDepartmentId() != null) {
            orderDetail.setCostDepartmentId(goodsItem.getCostDepartmentId());
        }
        if (goodsItem.getCostDepartmentName() != null) {
            orderDetail.setCostDepartmentName(goodsItem.getCostDepartmentName());
        }
        // These offline category values come from the goods item's own category and are replaced
        // by updateGoodsCategory if that runs later with non-null category values.
        if (goodsItem.getCatId() != null) {
            orderDetail.setOfflineCategoryId(goodsItem.getCatId());
        }
        if (goodsItem.getCatName() != null) {
            orderDetail.setOfflineCategoryName(goodsItem.getCatName());
        }

        // 设置订单时间为当前时间
        orderDetail.setOrderTime(TimeUtil.currentDateTime());
        // 设置已确认商品数量
        orderDetail.setIsConfirmGoodsQty(1);
    }

    /**
     * 更新商品品类信息到订单明细
     *
     * @param orderDetail 订单明细
     * @param category 商品品类
     */
    @Override
    public void updateGoodsCategory(OrderDetail orderDetail, GoodsCategory category) {
        if (category == null) {
            return;
        }
        if (category.getCategoryId() != null) {
            orderDetail.setCategoryId(category.getCategoryId());
        }
        if (category.getCategoryName() != null) {
            orderDetail.setCategoryName(category.getCategoryName());
        }
        if (category.getParentId() != null) {
            orderDetail.setSecondCategoryId(category.getParentId());
        }
        if (category.getParentName() != null) {
            orderDetail.setSecondCategoryName(category.getParentName());
        }
        if (category.getGrandParentId() != null) {
            orderDetail.setFirstCategoryId(category.getGrandParentId());
        }
        if (category.getGrandParentName() != null) {
            orderDetail.setFirstCategoryName(category.getGrandParentName());
        }
        // This reuses the category's own id and name as the offline category, overwriting what
        // updateGoodsInfo copied from the goods item's catId and catName.
        if (category.getCategoryId() != null) {
            orderDetail.setOfflineCategoryId(category.getCategoryId());
        }
        if (category.getCategoryName() != null) {
            orderDetail.setOfflineCategoryName(category.getCategoryName());
        }
    }
}
