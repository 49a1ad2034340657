package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

/**
 * @description: 营销方案参数配置
 **/
@Data
public class BenefitMarketingParamsVo extends BaseVo {

    /**
     * 参数键
     */
    private String paramKey;

    /**
     * 参数值
     */
    private String paramValue;
}
