/*
 * Carries a store id, current screen, screen id and a list of auto-completed order entries; the
 * NotNull rules act only when a Bean Validation validator runs, an empty list still passes, and
 * equals and hashCode also compare BaseDto fields.
 */
package com.cylatia.localserver.kds.po;

import com.cylatia.kaci.base.domain.BaseDto;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 切换当前屏幕资料传输
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class KdsMakeAutoOperateDto extends BaseDto {

    private static final long serialVersionUID = 9072207118080859353L;
    // 门店ID
    @NotNull(message = "门店id不能为空")
    private Long orgId;
    // 当前屏幕
    @NotNull(message = "当前屏幕不能为空")
    private Integer currentScreen;
    // 当前屏幕ID
    @NotNull(message = "当前屏幕ID不能为空")
    private Long detailId;
    // 自动完成订单
    @NotNull(message = "明细不能为空")
    private List<KdsMakeAutoDetailDto> makeDetailList;
}
