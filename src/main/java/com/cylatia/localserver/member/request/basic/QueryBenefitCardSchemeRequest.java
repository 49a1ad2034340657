/*
 * Carries the parameters for a benefit card scheme query. Construction fills the group id, org
 * path and org id from BizBaseUtil's current org info and presets the scheme type and channel.
 * Callers can then overwrite any field through the setters.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class QueryBenefitCardSchemeRequest extends BaseRequest {

    private static final long serialVersionUID = -8920254682688652403L;

    @Getter
    @Setter
    private Long groupId;

    @Getter
    @Setter
    private Long customerId;

    @Getter
    @Setter
    private String orgPath;

    @Getter
    @Setter
    private Long orgId;

    /**
     * 会员卡方案id
     */
    @Getter
    @Setter
    private Long cardSchemeId;

    /**
     * 会员卡方案类型
     */
    @Getter
    @Setter
    private Integer cardSchemeType;

    /**
     * 渠道
     */
    @Getter
    @Setter
    private Integer channel;

    /**
     * 只查询这一个
     */
    @Setter
    @Getter
    private Long benefitSchemeId;

    // ================================= above is query params ===========================================

    public QueryBenefitCardSchemeRequest() {
        // Each org field calls getOrgInfo() again, so all three reflect the org context current
        // when the request is built.
        this.groupId = BizBaseUtil.getOrgInfo().getGroupId();
        this.orgPath = BizBaseUtil.getOrgInfo().getPath();
        this.orgId = BizBaseUtil.getOrgInfo().getOrgId();
        // Scheme type defaults to the fixed value 3; another type has to be set after
        // construction.
        this.cardSchemeType = 3;
        // The channel defaults to the POS client type.
        this.channel = ClientTypeEnum.POS.getType();
    }

    /**
     * Nothing is validated, so a null cardSchemeId or benefitSchemeId passes this check.
     */
    @Override
    protected void checkParams() {
        // no need
    }
}
