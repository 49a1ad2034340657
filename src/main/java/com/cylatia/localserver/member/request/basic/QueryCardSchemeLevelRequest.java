/*
 * Carries the parameters for a paged query of a card scheme's levels, with the group id taken from
 * the current org info and paging preset.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@EqualsAndHashCode(callSuper = true)
public class QueryCardSchemeLevelRequest extends BaseRequest {

    private static final long serialVersionUID = -8920254682688652403L;


    @Getter
    @Setter
    private Long groupId;

    /**
     * 会员卡id
     */
    @Setter
    @Getter
    private Long cardSchemeId;


    /**
     * 页码
     */
    @Getter
    @Setter
    private Integer pageNo;

    /**
     * 分页
     */
    @Getter
    @Setter
    private Integer pageSize;


    /**
     * A caller normally only has to set cardSchemeId, since group and paging are already filled.
     */
    public QueryCardSchemeLevelRequest() {
        this.groupId = BizBaseUtil.getOrgInfo().getGroupId();
        this.pageNo = 1;
        // A page size of 999 with page 1 asks for up to 999 levels in a single page.
        this.pageSize = 999;
    }



    @Override
    protected void checkParams() {
        // no need
    }
}
