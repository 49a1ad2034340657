package com.cylatia.kaci.scrm.promotion.sdk.model.bo.member;

import java.io.Serializable;

import lombok.Data;

/**
 * equals and hashCode cover every field, so two copies of one row differ once revision or
 * updateTime changes.
 */
@Data
public class SdkPointRuleAdvancedDateVo implements Serializable {
    /**
     * Kept fixed so adding fields does not break deserializing older instances.
     */
    private static final long serialVersionUID = 1L;

    private Long id;
    /**
     * 分组ID
     */
    private Long groupId;

    /***
     * 积分规则id
     */
    private Long pointRuleId;


    /**
     * 规则类型 每周每天生日
     */
    private Integer pointRuleType;


    /**
     * 配置类型 首次 次次 周几 日期
     */
    private Integer configType;

    /**
     * 配置信息
     */
    private String config;

    /**
     * 其他信息
     */
    private String ext1;

    private String ext2;

    /**
     * 版本
     */
    private Integer revision;

    /**
     * 是否删除 0否 1是
     */
    private Integer isDel;

    /**
     * 创建人
     */
    private String createBy;

    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 编辑人
     */
    private String updateBy;

    /**
     * 编辑时间
     */
    private Long updateTime;

}
