/*
 * Query for hold-consume settlements over a time range, with an optional list of consume points;
 * Lombok generates its accessors.
 */
package com.cylatia.localserver.order.request.pay.holdConsume;

import com.cylatia.kaci.base.domain.BaseDto;

import java.io.Serializable;
import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;

@Data
public class HoldSettleQueryRequest extends BaseDto implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 消费点多选
     */
    private List<Long> consumeOrgIds;

    /**
     * 结算时间起
     */
    @NotNull
    private Long startTime;

    /**
     * 结算时间止
     */
    @NotNull
    private Long endTime;
}
