package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * <pre>
 *
 * 权益卡科目Bo
 *
 * </pre>
 **/
@Data
public class BenefitCardBo implements Serializable {

    /**
     * 权益卡模版id
     */
    private Long cardSchemeId;

    /**
     * 权益档位id
     */
    private Long benefitStallsId;

    /**
     * 科目参数
     */
    private String params;

    /**
     * 权益卡模版名称
     */
    private String cardSchemeName;

    /**
     * 权益卡号
     */
    private String cardNo;

    /**
     * 权益卡id
     */
    private Long cardId;

    /**
     * 权益卡状态
     */
    private Integer cardStatus;

    /**
     * 开始时间
     */
    private Long startTime;

    /**
     * 结束时间
     */
    private Long endTime;
}
