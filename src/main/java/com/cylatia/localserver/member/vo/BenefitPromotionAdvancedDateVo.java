/*
 * Holds one promotion setting: a numeric type, its configuration kept as a single string, and two
 * extension strings; Lombok generates the accessors.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;

@Data
public class BenefitPromotionAdvancedDateVo extends BaseVo {

    /**
     * 类型
     */
    private Integer configType;

    /**
     * 数据集合
     */
    private String config;

    /**
     * 扩展1
     */
    private String ext1;

    /**
     * 扩展2
     */
    private String ext2;
}
