/*
 * Reports this local server's platform and version for /basic/getLsInfo. The version comes from
 * the local device info and the platform from the configured SaaS ini properties.
 */
package com.cylatia.localserver.web.handler.basic;

import com.cylatia.localserver.base.request.basic.GetLsInfoRequest;
import com.cylatia.localserver.base.vo.basic.GetLsInfoVo;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.enums.PlatformType;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/basic/getLsInfo")
public class GetLsInfoHandler extends BaseRequestHandler<GetLsInfoRequest> {

    @Override
    protected BaseResponse<GetLsInfoVo> processRequest(GetLsInfoRequest request) throws Exception {
        GetLsInfoVo getLsInfoVo =new GetLsInfoVo();
        String ver=BizBaseUtil.getPosInfo().getDeviceInfo().getVersion();
        // Only ANDROID is matched exactly; any other configured platform type is reported as
        // WINDOWS.
        if(SaasIniProperties.platformType.equals(PlatformType.ANDROID)){
            getLsInfoVo.setPlatform(PlatformType.ANDROID.name());
        }else {
            getLsInfoVo.setPlatform(PlatformType.WINDOWS.name());
        }
        // The version is the same device version string that /basic/getHostVersion returns on its
        // own.
        getLsInfoVo.setVersion(ver);
        return BaseResponse.success(getLsInfoVo);
    }

}
