/*
 * Request that names the organization for a registration check and validates the id itself.
 */
package com.cylatia.localserver.base.request.org;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.annotation.ParamsNotNull;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

@Data
public class OrgRegCheckRequest extends BaseRequest {

    @ParamsNotNull
    private Long orgId;

    @Override
    protected void checkParams() {
        // Zero and negative ids fail the same as null; the null test comes first because orgId <=
        // 0L unboxes the Long.
        if (orgId == null || orgId <= 0L) {
            throw new BusinessException("0101010011", MessagesProperties.getMessage("0101010011"));
        }
    }
}
