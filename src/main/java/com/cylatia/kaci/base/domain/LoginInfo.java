package com.cylatia.kaci.base.domain;

import lombok.Data;

/**
 * @description: 登录基础信息
 */
@Data
public class LoginInfo {

    /**
     * userId
     */
    private Long userId;

    /**
     * 用户名
     */
    private String userName;

    /**
     * 登录用户名
     */
    private String loginName;

    /**
     * 用户类型
     */
    private Integer userType;

    /**
     * 客户ID
     */
    private Long customerId;

    /**
     * 是否短账号
     */
    private Integer isShortAccount;

    /**
     * 短账号登录名称
     */
    private String shortLoginName;

    /**
     * 是否临时账号登录
     */
    private Integer isTempUserLogin;

    /**
     * 临时账号登录时的真实用户ID
     */
    private Long originalUserId;
}
