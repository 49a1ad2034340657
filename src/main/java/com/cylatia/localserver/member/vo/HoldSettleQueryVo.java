/*
 * Carries holder settlement query filters: a list of transaction merchant ids and a start and end
 * time, added to BaseDto's fields, with Lombok-generated accessors.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseDto;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 持有者结算查询参数
 */
@Data
public class HoldSettleQueryVo extends BaseDto implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 交易商户id列表
     */
    private List<Long> consumeOrgIds;
    /**
     * 开始时间
     */
    private Long startTime;
    /**
     * 结束时间
     */
    private Long endTime;

}
