/*
 * Static predicates and list filters that split order details by goods type, delegating the type
 * checks to GoodsTypeEnum, plus a gift-flag test. Each list helper streams its input into a new
 * list and leaves the input unchanged. A null list or a null element throws when streamed or
 * tested.
 */
package com.cylatia.localserver.order.fun;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderDetail;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * 套餐订单明细关系函数式
 */
public class CombineOrderDetailFunction {

    public static Predicate<OrderDetail> isCombineMain() {
        return detail -> GoodsTypeEnum.isSetMeal(detail.getGoodsType());
    }

    /**
     * This is the exact negation of isCombineDetail, so getCombineDetailList and
     * getNonCombineDetailList together split any list into two disjoint parts.
     */
    public static Predicate<OrderDetail> isNonCombineDetail() {
        return detail -> !GoodsTypeEnum.isSetMealDetail(detail.getGoodsType());
    }

    /**
     * This is the same test as OrderDetailFunction.isGift: true only when isGift equals
     * YesNoEnum.YES's code, so a null flag counts as not a gift.
     */
    public static Predicate<OrderDetail> isGift() {
        return detail -> YesNoEnum.YES.getCode().equals(detail.getIsGift());
    }

    public static List<OrderDetail> getCombineMainList(List<OrderDetail> orderDetails){
        return orderDetails.stream().filter(isCombineMain()).collect(Collectors.toList());
    }

    /**
     * 获取套餐明细
     */
    public static Predicate<OrderDetail> isCombineDetail() {
        return detail -> GoodsTypeEnum.isSetMealDetail(detail.getGoodsType());
    }

    public static List<OrderDetail> getCombineDetailList(List<OrderDetail> orderDetails){
        return orderDetails.stream().filter(isCombineDetail()).collect(Collectors.toList());
    }

    public static List<OrderDetail> getNonCombineDetailList(List<OrderDetail> orderDetails){
        return orderDetails.stream().filter(isNonCombineDetail()).collect(Collectors.toList());
    }

}
