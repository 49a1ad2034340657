/*
 * Plain Lombok data holder that links a source promotion to a target promotion through an integer
 * relation, with each side's ids, codes and types.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

@Data
public class ExcMutexRuleConfigBo {

    private Long promotionId;

    private String promotionCode;

    private Integer promotionType;

    private Integer sourceType;

    private Integer relation;

    private Long targetPromotionId;

    private String targetPromotionCode;

    private Integer targetType;

    private Integer targetPromotionType;

}
