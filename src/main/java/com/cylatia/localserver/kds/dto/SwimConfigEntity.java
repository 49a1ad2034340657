/*
 * Holds a stored swim-lane configuration: its own swimId plus the same IDs and offsets as the save
 * request. Its details are SwimDetailEntity rather than SwimDetailDto, and no field has a default,
 * so every field starts null.
 */
package com.cylatia.localserver.kds.dto;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * @Decription: 泳道配置DTO
 */
@Data
public class SwimConfigEntity implements Serializable {
    private static final long serialVersionUID = -902239787137576220L;

    /**
     * 配置ID
     */
    private Long swimId;
    /**
     * 集团ID
     */
    private Long groupId;
    /**
     * 门店ID
     */
    private Long orgId;
    /**
     * 档口ID
     */
    private Long allotId;
    /**
     * 外卖浮动距离
     */
    private Integer takeoutTop;
    /**
     * 自取间隔距离
     */
    private Integer pickupTop;
    /**
     * 明细列表
     */
    private List<SwimDetailEntity> swimDetailList;
}
