/*
 * Filters order details down to those whose goods item can be added right now, and fills each kept
 * detail with category, cost department, income subject and print-sort data. settingInfo looks up
 * the goods item for each detail. It drops the detail with a warning when the item is missing, is
 * off the POS shelves, fails the sale-time check at the current moment, exceeds a positive max
 * sale quantity, or has no category. Surviving details get category data through
 * OrderDetailConvert, then settingIncomeSubjectAndDepartment, then print indexes from
 * getCategoryPrintIndex.
 */
package com.cylatia.localserver.service.order.common;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.goods.service.GoodsCategoryService;
import com.cylatia.localserver.goods.service.GoodsItemService;
import com.cylatia.localserver.goods.service.ISettingSaleTimeAvailableStatus;
import com.cylatia.localserver.order.convert.OrderDetailConvert;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 设置订单部分商品信息
 */
public class SettingGoodsInfoService implements ISettingSaleTimeAvailableStatus {

    private static final Logger log = LoggerFactory.getLogger(SettingGoodsInfoService.class);
    /**
     * Both services are fetched from PosContext once, when the instance is constructed, so the
     * context must already be available at that point.
     */
    GoodsItemService goodsItemService = PosContext.getBean(GoodsItemService.class);

    GoodsCategoryService goodsCategoryService = PosContext.getBean(GoodsCategoryService.class);
    
    /**
     * Returns a new list holding only the accepted details, in input order. Those detail objects
     * are modified in place, so the caller's original list sees the same changes on them. A null
     * or empty input is returned unchanged.
     */
    public List<OrderDetail> settingInfo(List<OrderDetail> orderDetails) throws SQLException{

        if(CollectionUtils.isEmpty(orderDetails)) {
            return orderDetails;
        }

        List<OrderDetail> details = new ArrayList<>(orderDetails.size());

        // Captured once so every detail is checked against the same instant, even if the loop runs
        // past a sale-time boundary.
        LocalDateTime now = LocalDateTime.now();
        for (OrderDetail orderDetail : orderDetails) {

            GoodsItem goods = goodsItemService.getGoods(orderDetail.getSkuId());

            if(Objects.isNull(goods)) {
                log.warn("-- 开台自动加入菜品 - 设置菜品信息 - 不存在菜品: skuId={},goodsName={}", orderDetail.getSkuId(),orderDetail.getGoodsName());
                continue;
            }
            if(YesNoEnum.NO.getCode().equals(goods.getIsPosShelves())) {
                log.warn("-- 开台自动加入菜品 - 设置菜品信息 - 菜品未上架: skuId={},goodsName={}", orderDetail.getSkuId(),orderDetail.getGoodsName());
                continue;
            }

            // getSaleTimeAvailableStatus comes through ISettingSaleTimeAvailableStatus. Only an
            // explicit NO rejects the item; any other returned code lets it through.
            if(YesNoEnum.NO.getCode().equals(this.getSaleTimeAvailableStatus(goods.getGoodsSaleTimeRuler(), now))) {
                log.warn("-- 开台自动加入菜品 - 设置菜品信息 - 菜品未在销售时间内: skuId={},goodsName={}", orderDetail.getSkuId(),orderDetail.getGoodsName());
                continue;
            }
            // The quantity cap applies only when maxSaleQty is above zero. With max 5, a quantity
            // of 6 is skipped and 5 passes. With max 0, any quantity passes this check.
            if (BigDecimal.ZERO.compareTo(goods.getMaxSaleQty()) < 0 && orderDetail.getGoodsQty().compareTo(goods.getMaxSaleQty()) > 0) {
                log.warn("-- 开台自动加入菜品 - 设置菜品信息 - 加入菜品数量大于最大可售数量: skuId={},goodsName={}, goodsQty={}, maxSaleQty={}",
                    orderDetail.getSkuId(), orderDetail.getGoodsName(), orderDetail.getGoodsQty(), goods.getMaxSaleQty());
                continue;
            }

            GoodsCategory goodsCategory = goodsCategoryService.getGoodsCategory(goods.getCatId());
            if(Objects.isNull(goodsCategory)) {
                log.warn("-- 开台自动加入菜品 - 设置菜品信息 - 菜品分类不存在: skuId={},goodsName={}, posCategoryId={}", orderDetail.getSkuId(),orderDetail.getGoodsName(),goods.getCatId());
                continue;
            }
            OrderDetailConvert.INSTANCE.updateGoodsCategory(orderDetail, goodsCategory);
            //设置菜品收入科目和出品部门
            this.settingIncomeSubjectAndDepartment(goods, goodsCategory, orderDetail);
            // Print sort comes from the category's printIndex. It is looked up separately for the
            // second-level category id and the offline category id, both read back from the
            // detail.
            orderDetail.setSecondCategoryPrintSort(this.getCategoryPrintIndex(orderDetail.getSecondCategoryId()));
            orderDetail.setCategoryPrintSort(this.getCategoryPrintIndex(orderDetail.getOfflineCategoryId()));

            details.add(orderDetail);
        }

        return details;
    }

    /**
     * Returns null for a null or non-positive id and for an unknown category. Each call runs its
     * own lookup, so a detail costs up to two extra category queries.
     */
    private Long getCategoryPrintIndex(Long categoryId ){
        if(categoryId == null || categoryId <=0){
            return null;
        }
        GoodsCategory category = goodsCategoryService.getGoodsCategory(categoryId);
        if (category!=null){
            return category.getPrintIndex();
        }
        return null;
    }

    /**
     * 设置菜品的收入科目和出品部门
     *
     * @param goodsItem     菜品
     * @param goodsCategory 菜品分类
     * @param orderDetail   订单明细
     */
    public void settingIncomeSubjectAndDepartment(GoodsItem goodsItem, GoodsCategory goodsCategory,
                                                  OrderDetail orderDetail) {

        log.info("-- 设置菜品信息 - 收入科目,出品部门设置 - 开始");

        // A value set on the item wins; null or -1 on the item falls back to the category. For
        // example, an item department of -1 with a category department of 12 gives the detail 12,
        // together with the category's department name.
        if(goodsItem.getCostDepartmentId() == null || goodsItem.getCostDepartmentId().equals(-1L)){
            orderDetail.setCostDepartmentId(goodsCategory.getCostDepartmentId());
            orderDetail.setCostDepartmentName(goodsCategory.getCostDepartmentName());
        }else{
            orderDetail.setCostDepartmentId(goodsItem.getCostDepartmentId());
            orderDetail.setCostDepartmentName(goodsItem.getCostDepartmentName());
        }
        if(goodsItem.getIncomeSubjectId() == null || goodsItem.getIncomeSubjectId().equals(-1L)){
            // A null income subject id on the category stays null instead of being passed to
            // Long.valueOf.
            orderDetail.setIncomeSubjectId(goodsCategory.getIncomeSubjectId() == null ? null : Long.valueOf(goodsCategory.getIncomeSubjectId()));
            orderDetail.setIncomeSubjectName(goodsCategory.getIncomeSubjectName());
        }else{
            orderDetail.setIncomeSubjectId(goodsItem.getIncomeSubjectId());
            orderDetail.setIncomeSubjectName(goodsItem.getIncomeSubjectName());
        }

    }

}
