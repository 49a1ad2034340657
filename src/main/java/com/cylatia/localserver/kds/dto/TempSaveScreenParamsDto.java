/*
 * Six fields carry @NotNull, which only takes effect when a Bean Validation validator checks the
 * object. Because callSuper is true, equals and hashCode also compare BaseDto's fields.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.BaseDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotNull;

/**
 * @Desc 此类是用于保存显示屏的临时参数
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class TempSaveScreenParamsDto extends BaseDto {

    private static final long serialVersionUID = 9200815506854981078L;

    @NotNull(message = "集团ID不能为空")
    private Long groupId;

    @NotNull(message = "门店ID不能为空")
    private Long orgId;

    @NotNull(message = "取餐口ID不能为空")
    private Long allotId;

    /**
     * The detailId and ext fields have no constraint, so they may be null.
     */
    private Long detailId;

    @NotNull(message = "字典ID不能为空")
    private Long dictionaryId;

    @NotNull(message = "参数值不能为空")
    private String paramValue;

    @NotNull(message = "sessionKey不能为空")
    private String sessionKey;

    private String extJson;

    private String extText;
}
