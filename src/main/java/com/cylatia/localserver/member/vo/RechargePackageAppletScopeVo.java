/*
 * Holds one scope entry linking a recharge package and a group to a channel app, plus bookkeeping
 * fields. Lombok's @Data generates accessors, equals, hashCode and toString over all fourteen
 * fields, so two rows with identical values compare equal even if they are separate records.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 储值授权小程序适用范围VO
 */
@Data
public class RechargePackageAppletScopeVo implements Serializable {

    /**
     * Fixed serialization version. Adding or removing fields does not change it, so serialized
     * instances from before such a change still deserialize, with any missing fields left null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long id;

    /**
     * 适用范围主键
     */
    private Long appletScopeId;

    /**
     * 门店/团体主键
     */
    private Long groupId;

    /**
     * 储值套餐Id
     */
    private Long rechargePackageId;

    /**
     * 渠道id
     */
    private String appId;

    /**
     * 渠道名称
     */
    private String appName;

    /**
     * 适用范围
     */
    private Integer scopeType;

    /**
     * 渠道类型
     */
    private Integer channelType;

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
}
