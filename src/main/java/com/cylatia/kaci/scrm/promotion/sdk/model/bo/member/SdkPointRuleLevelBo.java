/*
 * Holds one point rule entry tied to a card level as a plain serializable bean: the group, card
 * scheme, rule and level IDs, amount and point figures, birthday multiplier, level count and sort,
 * plus audit fields. Lombok's @Data supplies the getters, setters, equals, hashCode and toString.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo.member;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * Every field uses a wrapper type, so any value is null until it is set.
 */
@Data
public class SdkPointRuleLevelBo implements Serializable {

    /**
     * A fixed serial version lets serialized copies still load while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 集团ID
     */
    private Long groupId;

    /**
     * 会员卡方案ID
     */
    private Long cardSchemeId;

    /**
     * 积分规则方案ID
     */
    private Long pointRuleId;

    /**
     * 积分类型
     */
    private Integer levelType;

    /**
     * 会员卡等级ID
     */
    private Long cardLevelId;

    /**
     * 消费金额
     */
    private BigDecimal consumerAmount;

    /**
     * 消费积分
     */
    private BigDecimal consumerAmountPoint;

    /**
     * 激活状态
     */
    private Integer activeStatus;

    /**
     * 版本号
     */
    private Integer revision;

    /**
     * 是否删除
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
     * 更新人
     */
    private String updateBy;

    /**
     * 更新时间
     */
    private Long updateTime;

    /**
     * 生日类型
     */
    private Integer birthdayType;

    /**
     * 生日积分倍数
     */
    private BigDecimal birthdayPointMultiple;

    /**
     * 等级数量
     */
    private Integer levelCount;

    /**
     * 等级排序
     */
    private Integer levelSort;
}
