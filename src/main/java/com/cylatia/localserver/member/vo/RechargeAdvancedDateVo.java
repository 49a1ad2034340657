/*
 * Holds one configuration record tied to a recharge package and a group, as a serializable bean.
 * Lombok's @Data generates its accessors, equals, hashCode and toString from all seven fields.
 */
package com.cylatia.localserver.member.vo;

import java.io.Serializable;

import lombok.Data;

/**
 * 自定义属性VO
 */
@Data
public class RechargeAdvancedDateVo implements Serializable {

    /**
     * Fixed version id for Java serialization. Changing it makes previously serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = 2992051844849396487L;

    /**
     * 储值套餐id
     */
    private Long rechargePackageId;

    /**
     * 团体id
     */
    private Long groupId;

    /**
     * 配置类型
     */
    private Integer configType;

    /**
     * 配置
     */
    private String config;

    /**
     * 扩展字段1
     */
    private String ext1;

    /**
     * 扩展字段2
     */
    private String ext2;

    /**
     * 版本号
     */
    private Integer revision;
}
