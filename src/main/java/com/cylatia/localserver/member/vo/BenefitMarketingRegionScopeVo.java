package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseDto;
import lombok.Data;

//区域限制表
@Data
public class BenefitMarketingRegionScopeVo extends BaseDto {

    /**
     * 商品标识
     */
    private Long giftConfId;

    /**
     * 省级编码
     */
    private String provinceCode;

    /**
     * 省级名称
     */
    private String provinceName;

    /**
     * 城市编码
     */
    private String cityCode;

    /**
     * 城市名称
     */
    private String cityName;

    /**
     * 区县编码
     */
    private String areaCode;

    /**
     * 区县名称
     */
    private String areaName;

    /**
     * 区域类型
     */
    private Integer regionType;

}
