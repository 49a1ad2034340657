/*
 * Lombok request parameters for KDS list queries; groupId, orgId and allotId are required under
 * bean validation, while the remaining fields are optional filters.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.BaseDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotNull;

/**
 * callSuper makes equals and hashCode include fields inherited from BaseDto.
 */
@EqualsAndHashCode(callSuper = true)
@Data
public class QueryKdsParamListDto extends BaseDto {

    private static final long serialVersionUID = 6592320377958574378L;

    @NotNull(message = "集团ID不能为空")
    private Long groupId;
    @NotNull(message = "门店ID不能为空")
    private Long orgId;
    @NotNull(message = "出餐口不能为空")
    private Long allotId;
    private String firstCategoryCode;
    /**
     * 搜索关键词
     **/
    private String searchKey;

    private String sessionKey;

    /**
     * 菜品Id
     */
    private Long detailId;

    /**
     * 菜品Id标记
     */
    private Boolean detailIdFlag = false;
}
