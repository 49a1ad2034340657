/*
 * Data holder for a promotion rule that nests its give entries as a list; Lombok generates
 * accessors, equals, hashCode and toString.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class BenefitPromotionRuleVo extends BaseVo {

  private String ruleName;

  private Integer ruleType;

  private Integer giveType;

  private BigDecimal ruleValue;

  private BigDecimal ruleCondition;

  private Integer calrRule;

  private Integer conditionIndex;

  /**
   * Stays null until set, since there is no default empty list.
   */
  private List<BenefitPromotionRuleGiveVo> gives;

  private BigDecimal givePromotionAmount;

  private BigDecimal realValue;

  private Long cardLevelId;

}
