/*
 * Carries the group id for a country phone code query, filled from the current org info at
 * construction.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p> 功能：查询国家电话号码请求参数</p>
 */
@Data
@ToString
public class QueryCountryCodesRequest extends BaseRequest {
    @Getter
    @Setter
    private Long groupId;

    public QueryCountryCodesRequest() {
        this.groupId = BizBaseUtil.getOrgInfo().getGroupId();
    }

    /**
     * Nothing is validated here, so the request is accepted as built.
     */
    @Override
    protected void checkParams() {

    }
}
