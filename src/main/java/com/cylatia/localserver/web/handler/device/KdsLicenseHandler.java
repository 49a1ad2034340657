/*
 * Serves /passport/kdsLicense by first checking that the organisation holds the KDS kitchen
 * license, then returning the organisation's name as the response payload.
 */
package com.cylatia.localserver.web.handler.device;

import com.cylatia.localserver.base.enums.LicensesProduceCodeEnum;
import com.cylatia.localserver.base.service.auth.BatchGetOrgLicensesService;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.kds.request.KdsLicenseRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/passport/kdsLicense")
public class KdsLicenseHandler extends BaseRequestHandler<KdsLicenseRequest> {

    @Override
    protected BaseResponse<String> processRequest(KdsLicenseRequest request) throws Exception {
        // Runs before the name lookup, so if the check throws, the org name is never read or
        // returned.
        BatchGetOrgLicensesService.checkLicenses(LicensesProduceCodeEnum.LICENSES_PRODUCT_CODE_ZC_KDS_KITCHEN);
        // No field of the request is read, and the name comes from BizBaseUtil's current org info.
        return BaseResponse.success(BizBaseUtil.getOrgInfo().getOrgName());
    }
}
