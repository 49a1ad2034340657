/*
 * Serializable value object for one mini-program or official-account scope entry of a card scheme;
 * Lombok generates accessors, and equals and hashCode compare only these fields. scopeType starts
 * at 1 unless a caller sets another value.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * <p>
 * 会员卡方案适用范围表
 * </p>
 *
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MemberCardSchemeAppletScopeVo implements Serializable {

    /**
     * A fixed version ID, so data serialized earlier still deserializes; changing it breaks that.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 计划组ID
     */
    private Long groupId;

    /**
     * 会员卡方案
     */
    private Long cardSchemeId;


    /**
     * 选择的小程序/公众号appid
     */
    private String appId;

    /**
     * 选择的小程序/公众号名称
     */
    private String appName;

    /**
     * 品牌ID
     */
    private Long brandId;

    /**
     * 适用范围类型（1:品牌所有授权小程序，2:自定义授权小程序列表）
     */
    private Integer scopeType = 1;

    /**
     * 渠道类型（0:会员卡，1:储值）
     */
    private Integer channelType;

    /**
     * No default is set, so this stays null until assigned.
     */
    private Integer isDel;

    /**
     * 创建者ID
     */
    private String createBy;

    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 更新者ID
     */
    private String updateBy;

    /**
     * 更新时间
     */
    private Long updateTime;


}
