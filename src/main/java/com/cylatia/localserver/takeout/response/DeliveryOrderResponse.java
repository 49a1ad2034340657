package com.cylatia.localserver.takeout.response;

import lombok.Data;

/**
 * <p>
 * 配送单信息
 * </p>
 */
@Data
public class DeliveryOrderResponse {
    /** 订单号 */
    private String orderNo;
    /** 外卖平台配送单 ID */
    private String platformDeliveryOrderId;
    /** 配送单号 */
    private String deliveryOrderNo;
    /** 配送状态 */
    private Integer deliveryStatus;
    /** 订单送达时间 */
    private Long deliveryCompleteTime;
    /** 组织 ID */
    private Long orgId;
    /** 组织编码 */
    private String orgCode;
    /** 组织名称 */
    private String orgName;
    /** 入账账户 ID */
    private Long benefitAccountId;
    /** 入账账户名称 */
    private String benefitAccountName;
    /** 外卖平台 */
    private Integer platform;
    /** 配送方 */
    private String logistic;
    /** 配送方名称 */
    private String logisticName;
    /** 物流单号 */
    private String logisticNo;
    /** 配送费 */
    private Double deliveryAmount;
    /** 配送员电话 */
    private String riderPhone;
    /** 配送员姓名 */
    private String riderName;
    /** 配送类型 */
    private Integer deliveryType;
    /** 配送取消原因 */
    private String cancelReason;
    /** 创建时间 */
    private Long createTime;
    /** 是否补配 */
    private Integer isAdd;
}
