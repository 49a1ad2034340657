/*
 * Carries the group, store and stall IDs that pick out one swim-lane configuration to look up. All
 * three are @NotNull, so a validated request missing any of them is rejected.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.BaseDto;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @Decription: 查询泳道配置入参DTO
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class QuerySwimConfigDto extends BaseDto {
    private static final long serialVersionUID = -5890012252047757697L;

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
}
