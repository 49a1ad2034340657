/*
 * Mutable holder for one promotion run, carrying order records, goods, payments, coupons and
 * promotion results, so callers can pass one object along instead of many arguments. Lombok
 * generates a getter and setter for each field, except that the final lists get only getters. Most
 * maps and lists start empty, so callers can add to them without a null check. The coupon lists,
 * customer card, pay records, table info and scheme id have no initializer and stay null until
 * set.
 */
package com.cylatia.localserver.promotion.vo;

import com.cylatia.kaci.scrm.promotion.sdk.enums.ExecuteTypeEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CustomerCardBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionPayBo;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.ServiceFeeInfo;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.TableInfo;
import lombok.Getter;
import lombok.Setter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Getter
@Setter
public class ExecutePromotionContext {

    private OrderMaster orderMaster;

    private OrderSale orderSale;

    private OrderStatus orderStatus;

    /**
     * Initialized empty like the other maps here, so lookups on a fresh context return null per
     * key instead of failing on a null map.
     */
    private Map<Long, OrderDetail> orderDetailMap = new HashMap<>();

    private Map<Long, List<OrderDetail>> detailCombineMap = new HashMap<>();

    private Map<Long, List<OrderDetail>> detailTagMap = new HashMap<>();

    private Map<Long, GoodsDetail> goodsMap = new HashMap<>();

    private Map<Long, List<GoodsDetail>> combineGoodsMap = new HashMap<>();

    private Map<Long, List<GoodsDetail>> tagGoodsMap = new HashMap<>();

    /**
     * Final, so Lombok generates no setter; callers add entries through the getter, and the list
     * instance stays the same for the life of the context.
     */
    private final List<GoodsPromotion> goodsPromotionList = new ArrayList<>();

    /**
     * Also final, so refunds are collected by adding to the list returned from the getter.
     */
    private final List<GoodsDetail> refundList = new ArrayList<>();

    /**
     * No initializer, so unlike the maps above this field is null until setCouponBoList is called,
     * and readers must check for null.
     */
    private List<Promotion.CouponPromotion> couponBoList;

    private List<Long> reverseCouponIdList;

    private Map<Long, List<OrderPay>> promotionPayMap = new HashMap<>();

    private List<OrderPay> subjectPayList = new ArrayList<>();

    /**
     * Defaults to an empty string rather than null, so string calls on it are safe before it is
     * set.
     */
    private String originalOrderNo = "";

    private TableInfo tableInfo;

    private Long benefitSchemeId;

    private Map<String, ServiceFeeInfo> serviceFeeMap = new HashMap<>();

    private List<OrderDetailPromotion> promotionList = new ArrayList<>();

    private List<Long> waitConfirmOrderList = new ArrayList<>();

    private CustomerCardBo customerCardBo;

    private List<PromotionPayBo> promotionPayBos;

    /**
     * 所有已使用的优惠券ID
     */
    private List<Long> usedCouponIdList;

    /**
     * 执行方式
     */
    private ExecuteTypeEnum executeType = ExecuteTypeEnum.MANUAL;

}
