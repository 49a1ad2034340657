/*
 * Request body for saving a stall's swim-lane configuration: the three required IDs, two offset
 * settings, the lane list and the user making the change. The offsets start at 0 and the list
 * starts empty, so a new instance holds those values instead of null. Unlike the IDs, neither
 * these nor updateBy is validated.
 */
package com.cylatia.localserver.kds.dto;

import com.google.common.collect.Lists;
import com.cylatia.kaci.base.domain.BaseDto;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Decription: 泳道配置入参DTO
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SaveSwimConfigDto extends BaseDto {
    private static final long serialVersionUID = -3235411934341118163L;

    /**
     * 集团ID
     */
    @NotNull(message = "集团ID不能为空")
    private Long groupId;
    /**
     * 门店ID
     */
    @NotNull(message = "门店ID不能为空")
    private Long orgId;
    /**
     * 档口ID
     */
    @NotNull(message = "档口ID不能为空")
    private Long allotId;
    /**
     * 外卖浮动距离
     */
    private Integer takeoutTop = 0;
    /**
     * 自取间隔距离
     */
    private Integer pickupTop = 0;
    /**
     * 明细列表
     */
    private List<SwimDetailDto> swimDetailList = Lists.newArrayList();
    /**
     * 用户ID
     */
    private String updateBy;
}
