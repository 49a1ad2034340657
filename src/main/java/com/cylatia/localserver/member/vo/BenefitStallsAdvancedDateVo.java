/*
 * Serializable Lombok data holder that ties a benefit stall and a group to a typed config string,
 * two spare text fields and a revision.
 */
package com.cylatia.localserver.member.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class BenefitStallsAdvancedDateVo implements Serializable {
    private static final long serialVersionUID = 2992051844849396487L;
    private Long benefitStallsId;
    private Long groupId;
    private Integer configType;
    private String config;
    private String ext1;
    private String ext2;
    private Integer revision;

}
