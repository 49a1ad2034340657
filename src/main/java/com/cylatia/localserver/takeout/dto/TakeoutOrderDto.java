/*
 * Carries one takeout order as a flat bean: order header, amounts, receiver and delivery data,
 * invoice, refund and member-balance fields, plus nested pay-subject and detail lists, an
 * extension object and a delivery object. Lombok's @Data generates getters, setters, equals,
 * hashCode and toString over every field. Implementing Serializable with a fixed serialVersionUID
 * lets instances be serialized. A few fields are given initial values so a freshly built instance
 * is non-null there.
 */
package com.cylatia.localserver.takeout.dto;

import com.cylatia.localserver.takeout.enums.TakeoutUpdateEnum;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @description: 订单信息
 */
@Data
public class TakeoutOrderDto implements Serializable {
    /**
     * Kept fixed so serialized instances still deserialize after compatible edits; changing it
     * makes earlier serialized forms fail with InvalidClassException.
     */
    private static final long serialVersionUID = 2517906612503396925L;

    private Long orderKey;

    private Long groupId;

    private String groupName;

    private Long orgId;

    private String orgName;

    private String orgCode;

    private String orderNo;

    private String shortOrderNo;

    private String orderSource;

    private Integer orderType;

    private Integer orderTags;

    /**
     * 业务类型
     */
    private Integer businessType;

    private String extOrderNo;

    private String extOrderId;

    private Long workDate;

    private Long orderCreateTime;

    private String orderRemark;

    private String remark;

    private String orderMobile;

    /**
     * Money totals use BigDecimal so sums and discounts stay exact decimals instead of binary
     * floating-point approximations.
     */
    private BigDecimal orderTotalAmount;

    private BigDecimal orderDiscountAmount;

    private BigDecimal payDiscountAmount;

    private BigDecimal actualReceiptAmount;

    private BigDecimal actualPayAmount;

    /**
     * Quantity totals also use BigDecimal, so they can hold fractional values and follow the same
     * exact arithmetic as the amounts.
     */
    private BigDecimal goodsTotalQty;

    private BigDecimal goodsTotalPackage;

    private String originalOrderNo;

    private Integer platformType;

    private String platformOrderId;

    private String platformOrderNo;

    private String pickupCode;

    private String receiverName;

    private String receiverMobile;

    private String receiverAddress;


    /**
     * 下单类型（即时下单或预定下单）
     */
    private Integer bookType;

    private Long expectDeliveryTime;

    /**
     * 订单状态
     */
    private Integer orderStatus;

    /**
     * 发票状态
     */
    private Integer invoiceStatus;

    /**
     * 发票抬头信息 json
     */
    private String invoiceExt;

    private String invoiceTitle;

    private String shiperName;

    /**
     * 配送状态
     */
    private Integer deliveryStatus;

    private String refundReason;

    private String tableBrand;

    private String tableName;

    private String areaName;

    private String floorName;

    private Integer dinnersNumber;

    private List<PaySubjectInfoDto> paySubjectInfo;

    private List<TakeoutOrderDetailDto> details;

    /**
     * The generated equals, hashCode and toString also descend into this nested object, so two
     * orders are equal only if their extension objects are equal too.
     */
    private TakeoutOrderExtDto orderExtVo;

    //储值信息
    private String memberName;

    private String cardNo;

    /**
     * Starts as an empty string instead of null, unlike the other member fields, so reading it
     * before any setter call never yields null.
     */
    private String customerId = "";

    private BigDecimal transPoint;

    private BigDecimal transAfterPoint;

    private BigDecimal transAfterMoneyBalance;

    private BigDecimal transAfterGiveBalance;

    private BigDecimal transAfterTotalBalance;

    private Integer goodsBatchNo;

    /**
     * 平均起菜数量
     */
    private BigDecimal avgEatNumber;

    /**
     * 平均每份菜重量
     */
    private BigDecimal avgFoodWeight;

    /**
     * 总起菜数量
     */
    private BigDecimal totalEatNumber;

    /**
     * 总起菜重量
     */
    private BigDecimal totalFoodWeight;

    /**
     * 配送信息
     */
    private OrderDeliveryDTO orderDeliver;

    /**
     * 卡id
     */
    private Long cardId;

    /**
     * 支付订单号
     */
    private String payOrderNo;

    /**
     * 申请部分退款的状态
     */
    private Integer partRefundType;

    private Long operatorId;

    private String operatorName;

    /**
     * 经度
     */
    private String longitude;

    /**
     * 纬度
     */
    private String latitude;
    /**
     * 顾客退款单类型
     */
    private Integer refundBillType;
    /**
     * 退款说明
     */
    private String refundExplain;
    /**
     * 退款凭证
     */
    private String refundVoucher;
    /**
     * 关联订单号
     */
    private String relationOrderNo;

    /**
     * 客户端类型
     */
    private Integer clientType;


    /**
     * 品牌ID
     */
    private Long brandId;
    /**
     * 品牌名称
     */
    private String brandName;

    /**
     * 是否是已更新
     */
    private Integer isUpdate = TakeoutUpdateEnum.NONE.getCode();

    //结算人
    private String checkoutBy;

    //结算时间
    private Long checkoutTime;

    /**
     * 是否下载过订单 true: 下载过 false: 订单为新订单
     */
    private Boolean isDownLoadOrder = false;
    /**
     * 支付方式
     */
    private Integer payMethod;
}
