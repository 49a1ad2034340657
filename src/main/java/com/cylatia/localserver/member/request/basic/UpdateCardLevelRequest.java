/*
 * Carries a request to move a membership card from one level to another. Group id, operating
 * organization name and transaction organization id and name are read from
 * BizBaseUtil.getOrgInfo() once, when the object is constructed. The caller fills the card,
 * scheme, old and new level, customer and remark fields. Only the @NotNull annotations on cardId
 * and cardSchemeId constrain input.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotNull;

/**
 * Lombok generates accessors and toString, and callSuper makes equals and hashCode include
 * BaseRequest's fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class UpdateCardLevelRequest extends BaseRequest {

    /**
     * Changing this value breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = -8920254682688652403L;

    /**
     * 集团id
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    /**
     * 操作机构名称
     */
    private String orgName = BizBaseUtil.getOrgInfo().getOrgName();
    /**
     * 会员卡id
     */
    @NotNull(message = "会员卡Id不能为空")
    private Long cardId;

    /**
     * 卡方案id
     */
    @NotNull(message = "卡方案id不能为空")
    private Long cardSchemeId;

    /**
     * 交易发生机构id
     */
    private Long transOrgId = BizBaseUtil.getOrgInfo().getOrgId();

    /**
     * 交易发生机构名称
     */
    private String transOrgName = BizBaseUtil.getOrgInfo().getOrgName();

    /**
     * 原卡等级id
     */
    private Long oldCardLevelId;

    /**
     * 原卡等级名称
     */
    private String oldCardLevelName;

    /**
     * 新卡等级id
     */
    private Long newCardLevelId;

    /**
     * 新卡等级名称
     */
    private String newCardLevelName;

    /**
     * 卡号
     */
    private String cardNo;

    /**
     * 会员id
     */
    private Long customerId;

    /**
     * 备注
     */
    private String remark;

    /**
     * Left empty, so no cross-field rule is applied, such as comparing the new level with the old.
     */
    @Override
    protected void checkParams() {
    }
}
