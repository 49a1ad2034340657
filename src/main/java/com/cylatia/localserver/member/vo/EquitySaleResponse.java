/*
 * Holds an equity sale's transaction order number and queue id; Lombok generates the accessors.
 */
package com.cylatia.localserver.member.vo;

import lombok.Data;

/**
 * @title EquitySaleResponse
 * @description 权益售卖返回
 */
@Data
public class EquitySaleResponse {

    private String  transOrderNo;


    private Long transQueueId;





}
