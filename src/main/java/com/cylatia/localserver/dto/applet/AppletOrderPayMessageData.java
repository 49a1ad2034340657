/*
 * Holds the outcome of an applet order payment as one serializable object: transaction and order
 * identifiers, payer and member-card details, and the paid total alongside separate third-party,
 * stored-value card and POS amounts. It also carries status, table and NFC data, promotions,
 * third-party coupons and the receivable amount. Lombok supplies all accessors, equality and
 * toString, so the class has no logic of its own.
 */
package com.cylatia.localserver.dto.applet;

import com.google.common.collect.Lists;
import com.cylatia.localserver.promotion.dto.AppletOrderDetailPromotionDto;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Fields with initializers start as open-table mode 1, not pre-check, and an empty mutable
 * promotion list, so callers can add promotions without a null check. The coupon list has no
 * initializer and starts null.
 */
@Data
@ToString
public class AppletOrderPayMessageData implements Serializable {

    /**
     * A fixed serialVersionUID keeps the serialized form compatible across recompiles; changing it
     * makes stored or in-flight instances fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 8752008717071468097L;

    /**
     * 交易流水号 trans_sn
     */
    private String transSn;

    /**
     * 订单号 order_no
     */
    private String orderNo;

    /**
     * 付款方式
     */
    private Integer payType;

    /**
     * 付款方用户ID
     */
    private String fromUserId;

    /**
     * 唯一对应会员卡id
     */
    private Long cardId;

    /**
     * 唯一对应会员卡号
     */
    private String cardNo;

    /**
     * 唯一对应客户id
     */
    private Long customerId;

    /**
     * 客户姓名
     */
    private String memberName;

    /**
     * 国家区号
     */
    private String countryCode;

    /**
     * 客户手机
     */
    private String memberPhone;

    /**
     * 卡券scheme id
     */
    private Long cardSchemeId;

    /**
     * 储值卡名称
     */
    private String cardSchemeName;

    /**
     * 卡等级id
     */
    private Long cardLevelId;

    /**
     * 卡等级名称
     */
    private String cardLevelName;

    /**
     * 支付平台
     */
    private Integer trdPlatform;

    /**
     * 订单支付总金额，最终支付金额
     */
    private BigDecimal payAmount;

    /**
     * 第三方支付金额
     */
    private BigDecimal thirdPayAmount;

    /**
     * 储值卡支付金额
     */
    private BigDecimal cardPayAmount;

    /**
     * POS 现金、刷卡金额
     */
    private BigDecimal posPayAmount;

    /**
     * 订单支付状态
     */
    private Integer status;

    /**
     * Has no default, so it reads null unless a caller sets it.
     */
    private String msg;

    /**
     * 座位（桌位）名称
     */
    private String tableBrand;

    /**
     * 开台模式，默认为1
     */
    private Integer openTableMode = 1;

    /**
     * nfc编号
     */
    private String nfcTagId;

    /**
     * appId
     */
    private String appId;

    /**
     * openId
     */
    private String openId;

    /**
     * 是否预点单
     */
    private Boolean isPreCheck = false;

    /**
     * 主订单信息
     */
    private String masterOrderInfo;

    /**
     * 促销信息
     */
    private List<AppletOrderDetailPromotionDto> orderPromotionList = Lists.newArrayList();

    /**
     * 第三方金融机构平台券详情
     */
    private List<AppletOrderThirdCouponDetailDto> orderThirdCouponDetailList;

    /**
     * 实收金额
     */
    private BigDecimal receivableAmount;

}
