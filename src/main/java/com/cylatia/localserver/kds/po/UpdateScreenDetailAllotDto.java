/*
 * Request payload naming one screen by group, store and screen ids, plus the stall entries to link
 * to it; the @NotNull checks only run when bean validation is invoked.
 */
package com.cylatia.localserver.kds.po;

import com.cylatia.kaci.base.domain.BaseDto;

import java.util.List;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateScreenDetailAllotDto extends BaseDto {

    private static final long serialVersionUID = -7009386390851640762L;

    @NotNull(message = "集团ID不能为空")
    private Long groupId;
    @NotNull(message = "门店ID不能为空")
    private Long orgId;
    @NotNull(message = "屏幕ID不能为空")
    private Long detailId;
    /**
     * A null list is rejected, but an empty list passes validation.
     */
    @NotNull(message = "关联档口不能为空")
    private List<SaveAllotDto> allotList;



}
