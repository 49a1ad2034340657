/*
 * Handles /login. It starts the automatic daily settlement task on the shared task pool, logs in
 * through LoginService, then checks licences. Two licence error codes are tolerated: they are
 * copied into the response instead of failing the call. The POS licence is checked first, with the
 * Android POS licence as a fallback on the Android platform. After that, a 3EM or electronic-menu
 * licence is required depending on the client type, and OperateLog names LoginRecordProcessor for
 * recording the call.
 */
package com.cylatia.localserver.web.handler.login;

import com.cylatia.localserver.base.enums.LicensesProduceCodeEnum;
import com.cylatia.localserver.base.request.login.LoginRequest;
import com.cylatia.localserver.base.service.auth.BatchGetOrgLicensesService;
import com.cylatia.localserver.base.service.login.LoginService;
import com.cylatia.localserver.base.vo.login.LoginResponse;
import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.processor.other.LoginRecordProcessor;
import com.cylatia.localserver.task.AutoDailySettlementTask;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@OperateLog(processor = LoginRecordProcessor.class)
@RequestHandler("/login")
public class LoginHandler extends BaseRequestHandler<LoginRequest> {

    private final LoginService loginService = PosContext.getBean(LoginService.class);

    @Override
    protected BaseResponse<LoginResponse> processRequest(LoginRequest request) throws Exception {
        //异步执行自动结账
        ThreadPoolConfig.taskThreadPool.execute(AutoDailySettlementTask::run);
        // Login runs before any licence check, so its work is already done if a later check
        // throws. The raw BaseResponse lets the code and message be replaced below.
        BaseResponse response = BaseResponse.success(loginService.login(request));
        //校验收钱吧收银软件权限
        try {
            BatchGetOrgLicensesService.checkLicenses(LicensesProduceCodeEnum.LICENSES_PRODUCT_CODE_ZC_POS);
        } catch (BusinessException e) {
            // For codes 0101010047 and 0101010049 the login data is kept but the response carries
            // the licence error code and message. Any other code goes on to the Android check or
            // is rethrown.
            if ("0101010047".equals(e.getCode()) || e.getCode().equals("0101010049")) {
                response.setCode(e.getCode());
                response.setMsg(e.getMsg());
            } else if (SaasIniProperties.platformType.equals(PlatformType.ANDROID)) {
                //校验安卓端收钱吧收银软件权限
                try {
                    // On Android, a failed POS check is retried against the Android POS licence;
                    // if it passes, the login response stays as built.
                    BatchGetOrgLicensesService.checkLicenses(LicensesProduceCodeEnum.LICENSES_PRODUCT_CODE_ZC_POS_ANDROID);
                } catch (BusinessException ex) {
                    if ("0101010047".equals(ex.getCode()) || ex.getCode().equals("0101010049")) {
                        response.setCode(ex.getCode());
                        response.setMsg(ex.getMsg());
                    } else {
                        // Any other Android licence error propagates, and the built login response
                        // is discarded.
                        throw ex;
                    }
                }
                //否则直接抛出异常
            } else {
                // On any platform other than Android, a POS licence error outside the two
                // tolerated codes fails the login.
                throw e;
            }
        }
        //校验3EM权限
        if (ClientTypeEnum.is3Em(request.getClientType())) {
            // These client-type checks are not caught, so they throw even after a tolerated POS
            // code has been written into the response.
            BatchGetOrgLicensesService.checkLicenses(LicensesProduceCodeEnum.LICENSES_PRODUCT_CODE_ZC_3_EM);
        } else if (ClientTypeEnum.MENU_SCAPE.getType().equals(request.getClientType())) {
            //校验电子菜单权限
            BatchGetOrgLicensesService.checkLicenses(LicensesProduceCodeEnum.LICENSES_PRODUCT_CODE_ZC_ELECTRONIC_MENU);
        }
        return response;
    }
}
