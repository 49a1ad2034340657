/*
 * Handles the KDS password login at /pos/passport/posShortLogin. It first requires the KDS kitchen
 * licence, then replaces the submitted password with its MD5 string. The request is then passed to
 * KDSLoginService.kdsLogin and the result is wrapped in a success response.
 */
package com.cylatia.localserver.web.handler.login;

import com.cylatia.localserver.base.enums.LicensesProduceCodeEnum;
import com.cylatia.localserver.base.service.auth.BatchGetOrgLicensesService;
import com.cylatia.localserver.client.http.MD5;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.kds.request.KdsLoginRequest;
import com.cylatia.localserver.kds.service.KDSLoginService;
import com.cylatia.localserver.kds.vo.KdsLoginResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler("/pos/passport/posShortLogin")
public class KdsLoginHandler extends BaseRequestHandler<KdsLoginRequest> {

    private static final Logger log = LoggerFactory.getLogger(KdsLoginHandler.class);

    /**
     * Fetched from PosContext when the handler is constructed.
     */
    private final KDSLoginService kdsLoginService
            = PosContext.getBean(KDSLoginService.class);

    @Override
    protected BaseResponse<KdsLoginResponse> processRequest(KdsLoginRequest request) throws Exception {
        //校验KDS软件权限
        BatchGetOrgLicensesService.checkLicenses(LicensesProduceCodeEnum.LICENSES_PRODUCT_CODE_ZC_KDS_KITCHEN);
        // The password is overwritten on the request itself, so kdsLogin only sees the MD5 form.
        // The licence check runs first, so an unlicensed call throws before the password is
        // touched.
        request.setUserLoginPwd(MD5.getInstance().getMD5String(request.getUserLoginPwd()));
        return BaseResponse.success(kdsLoginService.kdsLogin(request));
    }
}
