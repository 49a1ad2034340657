/*
 * Serializable data holder for one mutual-exclusion configuration entry, linking a promotion
 * within a plan and exclusion group to a target promotion by relation and target type, along with
 * a revision number, deletion flag and audit fields.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so all of
 * them take part in equality.
 */
@Data
public class SdkExcShareConfigBo implements Serializable {

    /**
     * 主键id
     */
    private Long id;

    /**
     * 互斥组id
     */
    private Long groupId;

    /**
     * 方案id
     */
    private Long planId;

    /**
     * 方案名称
     */
    private String planName;

    /**
     * 促销活动id
     */
    private Long promotionId;

    /**
     * 促销活动编码
     */
    private String promotionCode;

    /**
     * 促销活动名称
     */
    private String promotionName;

    /**
     * 互斥活动的数据来源
     */
    private Integer sourceType;

    /**
     * 主活动类型
     */
    private Integer promotionType;

    /**
     * 互斥关系
     */
    private Integer relation;

    /**
     * 互斥的目标类型
     */
    private Integer targetType;

    /**
     * 互斥的活动id
     */
    private Long targetPromotionId;

    /**
     * 互斥的活动编码
     */
    private String targetPromotionCode;

    /**
     * 互斥的活动名称
     */
    private String targetPromotionName;

    /**
     * 互斥的活动类型
     */
    private Integer targetPromotionType;

    /**
     * 配置的版本号
     */
    private Integer revision;

    /**
     * 是否已被删除
     */
    private Integer isDel;

    /**
     * Audit fields record who created and last updated the entry, with both times held as Long
     * values.
     */
    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;

}
