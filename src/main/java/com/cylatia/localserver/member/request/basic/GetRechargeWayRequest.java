/*
 * Requests recharge ways for an organization, whose id comes from the current organization info at
 * creation; checkParams accepts any values.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;

import lombok.Data;

/**
 * @Description 充值方式接口入参
 */
@Data
public class GetRechargeWayRequest extends BaseRequest {
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
    private Integer type = 1;

    @Override
    protected void checkParams() {
    }
}
