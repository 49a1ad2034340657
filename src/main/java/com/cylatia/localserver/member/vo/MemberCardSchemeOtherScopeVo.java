/*
 * Holds one benefit-scope entry of a card scheme: the scheme and group ids, the linked item's id,
 * name and type, and two spare string fields.
 */
package com.cylatia.localserver.member.vo;

import lombok.Data;

import java.io.Serializable;

@Data
public class MemberCardSchemeOtherScopeVo implements Serializable {

    /**
     * Fixed serial version, so serialized copies stay readable while the fields are unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 卡方案Id
     */
    private Long cardSchemeId;

    /**
     * 分组Id
     */
    private Long groupId;

    /**
     * 权益适用范围关联Id
     */
    private Long otherId;

    /**
     * 权益适用范围关联名称
     */
    private String otherName;

    /**
     * 权益适用范围关联类型
     */
    private Integer otherType;

    /**
     * 预留扩展字段1
     */
    private String ext1;

    /**
     * 预留扩展字段2
     */
    private String ext2;

}
