/*
 * Top-up result that adds a payment order number and queue id; equals, hashCode and toString
 * ignore inherited fields.
 */
package com.cylatia.localserver.member.vo;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 顾客储值 处理结果
 */
@Data
@ToString(callSuper = false)
@EqualsAndHashCode(callSuper = false)
public class RechargeResponse extends CustomerRechargeVo {

    private String transOrderNo;

    private Long transQueueId;


}
