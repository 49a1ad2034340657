package com.cylatia.localserver.kds.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;

/**
 * KDS授权校验请求，没有自己的字段，checkParams 不做校验
 */
public class KdsLicenseRequest extends BaseRequest {

	@Override
	protected void checkParams() {

	}
}
