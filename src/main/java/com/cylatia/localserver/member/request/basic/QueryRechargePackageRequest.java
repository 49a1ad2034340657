/*
 * Carries the parameters for a recharge package query. Unlike the other requests, nothing is
 * filled from the org context, so the caller must set every field.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Data
@ToString
public class QueryRechargePackageRequest  extends BaseRequest {

    @Setter
    @Getter
    private Long groupId;

    @Setter
    @Getter
    private Long orgId;

    @Setter
    @Getter
    private Long cardSchemeId;

    @Setter
    @Getter
    private Long cardLevelId;

    @Override
    protected void checkParams() {
        // A null, zero or negative group id fails, and the org id below is held to the same rule
        // with its own error code.
        if(groupId == null || groupId <= 0L) {
            throw new BusinessException("0101010016");
        }
        // cardSchemeId and cardLevelId are not checked, so either may be null.
        if(orgId == null || orgId <= 0L) {
            throw new BusinessException("0101010011");
        }
    }
}
