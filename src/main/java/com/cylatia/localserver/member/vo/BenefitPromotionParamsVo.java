/*
 * Key and value pair held as Strings, with Lombok-generated accessors.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

@Data
public class BenefitPromotionParamsVo extends BaseVo {

  private String paramKey;

  private String paramValue;

}
