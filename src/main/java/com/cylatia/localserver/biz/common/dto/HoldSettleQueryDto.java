/*
 * Holds a filter of store ids plus a start and end time, used as HoldSettleDto.settleQueryInfo.
 * startTime and endTime are required when validated, and consumeOrgIds may be null.
 */
package com.cylatia.localserver.biz.common.dto;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * With callSuper = false, equality ignores the BaseDto fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class HoldSettleQueryDto extends BaseDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 门店id集合
     */
    private List<Long> consumeOrgIds;

    /**
     * 开始时间
     */
    @NotNull
    private Long startTime;

    /**
     * 结束时间
     */
    @NotNull
    private Long endTime;


}
