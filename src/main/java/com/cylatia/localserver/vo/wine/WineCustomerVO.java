package com.cylatia.localserver.vo.wine;

import lombok.Data;

/**
 * 酒行客户
 */
@Data
public class WineCustomerVO {

    /**
     * 分组ID
     */
    private Long groupId;

    /**
     * 分组名
     */
    private String groupName;

    /**
     * 顾客ID
     */
    private String customerId;

    /**
     * 顾客手机号码
     */
    private String customerPhone;

    /**
     * 顾客手机号码, 为*号隐私展示
     */
    private String customerPhoneShow;

    /**
     * 顾客名称
     */
    private String customerName;

    /**
     * 顾客头像
     */
    private String customerImg;

    /**
     * 顾客描述
     */
    private String description;
}
