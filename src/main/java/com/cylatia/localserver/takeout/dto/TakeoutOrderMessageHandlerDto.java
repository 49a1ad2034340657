package com.cylatia.localserver.takeout.dto;

import lombok.Data;

/**
 * @description  外卖下单所需的信息
 */
@Data
public class TakeoutOrderMessageHandlerDto {
    /**
     * 订单来源
     */
    private String orderSource;
    /**
     * 集团id
     */
    private Long groupId;
    /**
     * 机构id
     */
    private Long orgId;
    /**
     * 实际为type消息是 order
     */
    private String type = "order";
    /**
     * mq消息
     */
    private String msg;
    /**
     * 标记
     */
    private Integer msgType;
    /**
     * 平台类型
     */
    private Integer platformType;
    /**
     * 平台单号
     */
    private String platformOrderNo;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 消息处理的时间
     */
    private Long timeStamp;
    /**
     * 订单状态
     */
    private Integer orderStatus;
    /**
     * 订单备注
     */
    private String orderRemark;
    /**
     * 预期配送时间
     */
    private Long newDeliveryTime;
    /**
     * 配送时间标签
     */
    private String deliveryTimeTag;
}
