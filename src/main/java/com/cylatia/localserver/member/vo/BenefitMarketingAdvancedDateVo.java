/*
 * Pairs a config type code with its config string, plus two free extension fields; Lombok @Data
 * supplies accessors, equals and hashCode.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;

import lombok.Data;

@Data
public class BenefitMarketingAdvancedDateVo extends BaseVo {
    private Integer configType;
    private String config;
    // 扩展字段
    private String ext1;
    private String ext2;
}
