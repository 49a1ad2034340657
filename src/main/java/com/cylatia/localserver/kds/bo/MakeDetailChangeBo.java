/*
 * Recursive description of one changed goods line for kitchen make items. Each node carries its
 * item id, the id of the make item it was converted into, its goods type and its quantity. A node
 * may nest side-dish and combine children of the same type. The is* checks classify a node by
 * passing its goodsType to GoodsTypeEnum, and isSplit compares the two ids.
 */
package com.cylatia.localserver.kds.bo;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;

import java.math.BigDecimal;
import java.util.List;

public class MakeDetailChangeBo {
    /**
     * 商品项（套内品、加料、规格）
     */
    private Long detailId;

    /**
     * 订单项 -》制作项 转换的制作项ID
     * 加配、折加等订单项转成单一的制作项的情况
     */
    private Long transferDetailId;

    /**
     * 商品项物品类型
     */
    private Integer goodsType;

    private BigDecimal goodsQty;

    /**
     * 套餐加料
     */
    private List<MakeDetailChangeBo> sideDishList;

    /**
     * combine ，沽饪套餐
     */
    private List<MakeDetailChangeBo> combineList;

    public void setCombineList(List<MakeDetailChangeBo> combineList) {
        this.combineList = combineList;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public void setGoodsQty(BigDecimal goodsQty) {
        this.goodsQty = goodsQty;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setSideDishList(List<MakeDetailChangeBo> sideDishList) {
        this.sideDishList = sideDishList;
    }

    public void setTransferDetailId(Long transferDetailId) {
        this.transferDetailId = transferDetailId;
    }

    public Long getDetailId() {
        return detailId;
    }

    public Long getTransferDetailId() {
        return transferDetailId;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public BigDecimal getGoodsQty() {
        return goodsQty;
    }

    public List<MakeDetailChangeBo> getSideDishList() {
        return sideDishList;
    }

    public List<MakeDetailChangeBo> getCombineList() {
        return combineList;
    }

    /**
     * All three type checks pass goodsType, which may be null, straight to GoodsTypeEnum, and that
     * enum decides the result.
     */
    public boolean isSetMeal() {
        return GoodsTypeEnum.isSetMeal(goodsType);
    }

    public boolean isSideDish() {
        return GoodsTypeEnum.isSideDish(goodsType);
    }

    public boolean isSetMealDetail() {
        return GoodsTypeEnum.isSetMealDetail(goodsType);
    }

    /**
     * Uses equals so the two Long ids compare by value. For example, detailId 10 with
     * transferDetailId 10 gives false, 11 gives true and a null transferDetailId gives true. A
     * null detailId throws NullPointerException.
     */
    public boolean isSplit() {
        return !(detailId.equals(transferDetailId));
    }
}
