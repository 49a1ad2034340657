/*
 * Holds the group id for a query request; checkParams is empty, so any value, including a null
 * groupId, passes.
 */
package com.cylatia.localserver.member.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class QuerySchemeAndLevelRequest extends BaseRequest {

    private Long groupId;

    @Override
    protected void checkParams() {
    }

}
