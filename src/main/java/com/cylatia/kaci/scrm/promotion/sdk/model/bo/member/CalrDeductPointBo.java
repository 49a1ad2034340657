/*
 * Groups card, birthday, point-balance, amount and scene fields for a points deduction, with
 * Lombok generating accessors, equals, hashCode and toString.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo.member;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class CalrDeductPointBo {
    private Long groupId;
    private Long cardSchemeId;
    private Long cardLevelId;
    private String birthday;
    private Integer birthdayType;
    /**
     * The generated equals compares BigDecimal fields by scale as well as value, so 1.0 and 1.00
     * are unequal.
     */
    private BigDecimal totalPointBalance;
    private BigDecimal pointBalance;
    private BigDecimal consumeAmount;
    private BigDecimal maxDeductAmount;
    private Integer scene;
    private Integer isCheckScene;
}
