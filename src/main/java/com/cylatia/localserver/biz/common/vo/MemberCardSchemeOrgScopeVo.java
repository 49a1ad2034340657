/*
 * Serializable Lombok bean describing one organization in a card scheme's scope, with its place in
 * the org hierarchy (path, parent, code) and integer type and active flags.
 */
package com.cylatia.localserver.biz.common.vo;

import java.io.Serializable;

import lombok.Data;

@Data
public class MemberCardSchemeOrgScopeVo implements Serializable {
    private static final long serialVersionUID = -7070524014148094505L;

    private Long cardSchemeId;
    private Long orgId;
    private String orgName;
    private Long groupId;
    private Long brandId;
    private Integer scopeType;
    private Integer orgType;
    private String orgPath;
    private Long parentId;
    private String orgCode;
    private Integer isActive;
}
