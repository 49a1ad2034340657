/*
 * Holds the delivery record of a takeout order: rider contact, delivery platform, courier and
 * express numbers, timestamps and audit columns. Lombok's @Data generates accessors, equals,
 * hashCode and toString from all the fields, so adding a field also changes equality.
 */
package com.cylatia.localserver.takeout.dto;

import lombok.Data;

import java.io.Serializable;

/**
 * Every field uses a boxed or String type, so an unset value is null rather than zero, and readers
 * must handle null for each one.
 */
@Data
public class OrderDeliveryDTO implements Serializable {
    /**
     * Java serialization compares this value when it reads an instance back, so it has to change
     * if a field change breaks compatibility with existing serialized forms.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 外卖订单编号
     */
    private String extOrderNo;
    /**
     * 主键
     */
    private Long id;
    /**
     * 品牌ID
     */
    private Long groupId;
    /**
     * 品牌名称
     */
    private String groupName;
    /**
     * 门店ID
     */
    private Long orgId;
    /**
     * 门店名称
     */
    private String orgName;
    /**
     * 订单流水号
     */
    private String orderNo;
    /**
     * 配送员电话
     */
    private String shiperPhone;
    /**
     * 配送员名称
     */
    private String shiperName;
    /**
     * 配送类型
     */
    private Integer deliveryType;
    /**
     * 配送状态
     */
    private Integer deliveryStatus;
    /**
     * 配送平台
     */
    private String deliveryPlatformName;
    /**
     * 配送平台编码
     */
    private String deliveryPlatformCode;
    /**
     * 骑手取货时间
     */
    private Long riderPickupTime;
    /**
     * 配送完成时间
     */
    private Long deliveryCompleteTime;
    /**
     * 配送取消原因
     */
    private String deliveryCancelReason;
    /**
     * 配送子运单号
     */
    private String parentCourierNo;
    /**
     * 快递运单号
     */
    private String expressNo;
    /**
     * 快递公司名称
     */
    private String expressName;
    /**
     * 快递公司标识Code
     */
    private String expressCode;
    /**
     * 乐观锁
     */
    private Integer revision;
    /**
     * 是否删除
     */
    private Integer isDel;
    /**
     * 创建者
     */
    private String createBy;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 更新者
     */
    private String updateBy;
    /**
     * 更新时间
     */
    private Long updateTime;
}
