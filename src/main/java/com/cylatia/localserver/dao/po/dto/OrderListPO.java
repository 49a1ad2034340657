package com.cylatia.localserver.dao.po.dto;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

/**
 * 订单列表视图
 */
@Setter
@Getter
public class OrderListPO {

    /**
     * 订单号
     */
    private String orderNo;

    /**
     * 单号
     */
    private String billNo;

    /**
     * 上传状态
     */
    private Integer isUploaded;

    /**
     * 上传失败原因
     */
    private String uploadFailReason;

    /**
     * 桌台号
     */
    private Long tableId;

    /**
     * 桌号名称
     */
    private String tableName;

    /**
     * 人数信息
     */
    private Integer dinnersNumber;


    /**
     * 下单时间
     */
    private Long orderCreateTime;

    /**
     * 买单时间
     */
    private Long checkoutTime;

    /**
     * 工作日期
     */
    private Long workDate;

    /**
     * 班次
     */
    private String classes;

    /**
     * 订单总金额
     */
    private BigDecimal orderTotalAmount;

    /**
     * 订单优惠金额
     */
    private BigDecimal orderDiscountAmount;

    /**
     * 实收金额
     */
    private BigDecimal actualReceiptAmount;

    /**
     * 下单平台
     */
    private Integer platformType;

    /**
     * 业务类型
     */
    private Integer businessType;

    /**
     * 订单类型
     */
    private Integer orderType;

    /**
     * 订单状态
     */
    private Integer orderStatus;

    /**
     * 会员名称
     */
    private String memberName;

    /**
     * 开台的桌台名称
     */
    private String openTableName;

    /**
     * 操作服务员
     */
    private String operatorName;

    /**
     * 服务员名称
     */
    private String waiterNames;

    /**
     * 是否测试单
     */
    private Integer isTest;

    /**
     * 外部订单号
     */
    private String extOrderNo;

    /**
     * 就餐时段
     */
    private String timeName;

    /**
     * 打印次数
     */
    private Integer printCount;

    /**
     * 反结账次数
     */
    private Integer revCheckoutCount;

}
