/*
 * Data holder tying one give entry to a rule through ruleId, with goods and price fields; Lombok
 * generates its accessors.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class BenefitPromotionRuleGiveVo extends BaseVo {

  private Long ruleId;

  private Integer giveType;

  private Long giveTargetId;

  private String giveTargetName;

  /**
   * BigDecimal keeps these amounts exact, free of binary floating-point rounding.
   */
  private BigDecimal giveCount;

  private Long goodsId;

  private String goodsCode;

  private String skuContent;

  private String saleUnit;

  private BigDecimal salePrice;

  private BigDecimal promotionPrice;

  private Integer isActive;

  /**
   * 类目名称
   */
  private String categoryName;

}
