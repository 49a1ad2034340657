/*
 * Request carrying the group, store and screen ids used to look up a screen's allotment; bean
 * validation rejects a null in any of the three, and equals and hashCode also compare BaseDto's
 * fields.
 */
package com.cylatia.localserver.kds.po;

import com.cylatia.kaci.base.domain.BaseDto;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

import javax.validation.constraints.NotNull;

/**
 * 查询屏幕的订单分配
 */
@Data
@ToString
@EqualsAndHashCode(callSuper = true)
public class QueryScreenDetailAllotDto extends BaseDto {

    /**
     * A fixed id keeps serialized forms compatible across recompiles.
     */
    private static final long serialVersionUID = 5492881573365222700L;

    /**
     * 集团id
     */
    @Getter
    @NotNull(message = "集团ID不能为空")
    private Long groupId;

    /**
     * 门店id
     */
    @Getter
    @NotNull(message = "门店ID不能为空")
    private Long orgId;

    /**
     * 屏幕id
     */
    @Getter
    @NotNull(message = "屏幕ID不能为空")
    private Long detailId;
}
