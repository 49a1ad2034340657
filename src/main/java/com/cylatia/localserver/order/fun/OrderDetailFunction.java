/*
 * Static helpers that project, classify and filter order detail lists. They filter by presence of
 * a database id, by gift, ld and refund flags, and by whether a row is a set-meal detail or a
 * GOODS_PC goods type. Predicates are built fresh on each call. The list methods collect into new
 * lists and leave the input untouched. Flag tests compare against YesNoEnum codes with equals, so
 * a null flag never matches.
 */
package com.cylatia.localserver.order.fun;

import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderDetail;

import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * 订单明细函数式
 */
public class OrderDetailFunction {

    /**
     * The result keeps the input's order and duplicates, and a detail without a detailId
     * contributes a null entry.
     */
    public static List<Long> toDetailIds(List<OrderDetail> orderDetails){
        return orderDetails.stream().map(OrderDetail::getDetailId).collect(Collectors.toList());
    }

    /**
     * This keeps rows with a non-null id, and getNonPersistent keeps the null-id rest, so the two
     * together split any list.
     */
    public static List<OrderDetail> getPersistent(List<OrderDetail> orderDetails){
        return orderDetails.stream().filter(orderDetail -> Objects.nonNull(orderDetail.getId())).collect(Collectors.toList());
    }

    public static List<OrderDetail> getNonPersistent(List<OrderDetail> orderDetails){
        return orderDetails.stream().filter(orderDetail -> Objects.isNull(orderDetail.getId())).collect(Collectors.toList());
    }

    public static List<OrderDetail> getGift(List<OrderDetail> orderDetails){
        return orderDetails.stream().filter(isGift()).collect(Collectors.toList());
    }

    public static Predicate<OrderDetail> isGift() {
        return detail -> YesNoEnum.YES.getCode().equals(detail.getIsGift());
    }

    public static Predicate<OrderDetail> isLd() {
        return detail -> YesNoEnum.YES.getCode().equals(detail.getLdStatus());
    }

    /**
     * This stops at the first detail whose ldStatus equals YES's code. An empty list gives false.
     */
    public static Boolean isExistLd(List<OrderDetail> orderDetails){
        return orderDetails.stream().anyMatch(isLd());
    }

    private static Predicate<OrderDetail> isRefund() {
        return detail -> YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods());
    }

    /**
     * This matches only the NO code, not the absence of YES. A detail whose isRefundGoods is null
     * or some other value lands in neither getRefund nor getNonRefund.
     */
    private static Predicate<OrderDetail> isNonRefund() {
        return detail -> YesNoEnum.NO.getCode().equals(detail.getIsRefundGoods());
    }

    public static List<OrderDetail> getNonRefund(List<OrderDetail> orderDetails){
        return orderDetails.stream().filter(isNonRefund()).collect(Collectors.toList());
    }

    public static List<OrderDetail> getRefund(List<OrderDetail> orderDetails){
        return orderDetails.stream().filter(isRefund()).collect(Collectors.toList());
    }

    /**
     * This is true when the row is neither a set-meal detail nor of the GOODS_PC type. It is the
     * exact negation of isRelationGoods, so getNonRelationDetailList and getRelationDetailList
     * split any list.
     */
    public static Predicate<OrderDetail> isNonRelationDetail() {
        return detail -> !GoodsTypeEnum.isSetMealDetail(detail.getGoodsType())
                && !GoodsTypeEnum.GOODS_PC.getCode().equals(detail.getGoodsType());
    }

    public static List<OrderDetail> getNonRelationDetailList(List<OrderDetail> orderDetails){
        return orderDetails.stream().filter(isNonRelationDetail()).collect(Collectors.toList());
    }

    public static List<OrderDetail> getRelationDetailList(List<OrderDetail> orderDetails){
        return orderDetails.stream().filter(isRelationGoods()).collect(Collectors.toList());
    }

    /**
     * 获取套餐明细或配菜
     */
    public static Predicate<OrderDetail> isRelationGoods() {
        return detail -> GoodsTypeEnum.isSetMealDetail(detail.getGoodsType())
                || GoodsTypeEnum.GOODS_PC.getCode().equals(detail.getGoodsType());
    }

    /**
     * 配菜
     */
    public static boolean isSideDish(OrderDetail detail){
        return GoodsTypeEnum.GOODS_PC.getCode().equals(detail.getGoodsType());
    }

    /**
     * 套餐明细
     */
    public static boolean isCombineDetail(OrderDetail detail){
        return GoodsTypeEnum.isSetMealDetail(detail.getGoodsType());
    }
}
