package com.cylatia.localserver.dto;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 抢单账号/改单限制信息
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OrderTableExclusiveDto {
    /**
     * 账号id
     */
    private Long accountId;
    /**
     * 店员名称
     */
    private String userName;
    /**
     * 设备名称
     */
    private String deviceName;
    /**
     * 终端号
     */
    private String identifyCode;
}
