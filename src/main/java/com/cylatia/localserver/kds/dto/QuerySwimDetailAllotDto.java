/*
 * Names one stall, lane and making status for a lane-detail query. It implements Serializable
 * directly rather than extending BaseDto, so its generated equality covers only these three
 * fields.
 */
package com.cylatia.localserver.kds.dto;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

import lombok.Data;

/**
 * @Decription: 泳道明细档口参数DTO
 */
@Data
public class QuerySwimDetailAllotDto implements Serializable {
    private static final long serialVersionUID = 311338611822311628L;

    /**
     * 档口ID
     */
    @NotNull(message = "档口ID不能为空")
    private Long allotId;
    /**
     * 泳道名称
     */
    @NotNull(message = "泳道名称不能为空")
    private String swimName;
    /**
     * 制作状态
     */
    @NotNull(message = "制作状态不能为空")
    private Integer makeStatus;
}
