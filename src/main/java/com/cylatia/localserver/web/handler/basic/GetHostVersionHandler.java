/*
 * Returns the version string of this local server's device, read from the POS info that
 * BizBaseUtil holds, for /basic/getHostVersion. The request body is ignored.
 */
package com.cylatia.localserver.web.handler.basic;

import com.cylatia.localserver.base.request.basic.GetLsInfoRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

@RequestHandler(value = "/basic/getHostVersion")
public class GetHostVersionHandler extends BaseRequestHandler<GetLsInfoRequest> {


    @Override
    protected BaseResponse<String> processRequest(GetLsInfoRequest request) throws Exception {
        return BaseResponse.success(BizBaseUtil.getPosInfo().getDeviceInfo().getVersion());
    }
}
