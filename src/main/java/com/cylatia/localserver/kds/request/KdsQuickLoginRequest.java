/*
 * Quick-login request with no fields of its own; its checkParams requires only the group and org
 * IDs, read through the inherited getters.
 */
package com.cylatia.localserver.kds.request;

import com.cylatia.localserver.biz.common.request.KDSRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import org.apache.commons.lang3.ObjectUtils;

public class KdsQuickLoginRequest extends KDSRequest {

	@Override
	protected void checkParams() {

		if (ObjectUtils.anyNull(
			getGroupId(),
			getOrgId()
		)) {
			throw new BusinessException("0101010011");
		}
	}

}
