/*
 * Carries a request to set one parameter, named by paramCode, for a given group, store and screen;
 * the four ids and the code are marked @NotNull for bean validation, while paramValue and extJson
 * may be null.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.BaseDto;

import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode(callSuper = true)
public class UpdateSwimSwitchDto extends BaseDto {

    private static final long serialVersionUID = -8544243461825386497L;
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
     * 屏幕ID
     */
    @NotNull(message = "屏幕ID不能为空")
    private Long detailId;

    /**
     * 参数编码
     */
    @NotNull(message = "参数编码不能为空")
    private String paramCode;

    /**
     * 参数值
     */
    private String paramValue;

    /**
     * 扩展字段(json格式)
     */
    private String extJson;

}
