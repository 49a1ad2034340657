package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseDto;
import lombok.Data;

//链接商品信息
@Data
public class BenefitMarketingPromotionVo extends BaseDto {

    /**
     * 促销活动id
     */
    private Long promotionId;


    /**
     * 促销活动编码
     */
    private String promotionCode;

    /**
     * 促销活动名称
     */
    private String promotionName;

    /**
     * 促销活动类型
     */
    private Integer promotionType;

    /**
     * 促销活动类型名称
     */
    private String promotionTypeName;


    /**
     * 促销活动状态
     */
    private Integer promotionStatus;
}
