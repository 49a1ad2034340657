/*
 * Plain data holder for a promotion scope entry; Lombok supplies accessors, equals, hashCode and
 * toString.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

@Data
public class BenefitPromotionOtherScopeVo extends BaseVo {

  private Long otherId;

  private String otherName;

  private Integer otherType;

  private String ext1;

  private String ext2;

}
