/*
 * Handles POST /org/orgUnBindDevice by posting the request header's identifyCode to the cloud
 * device-unbind URL and then clearing local site information. A null or empty reply raises
 * business code 0101010034. The local clear is skipped when the test profile is active.
 */
package com.cylatia.localserver.web.handler.org;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.base.request.basic.GetLsInfoRequest;
import com.cylatia.localserver.base.service.device.ClearSiteInfoService;
import com.cylatia.localserver.biz.common.config.saasini.SaasIniProperties;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(method = RequestMethod.POST, value = "/org/orgUnBindDevice")
public class OrgUnBindHandler extends BaseRequestHandler<GetLsInfoRequest> {

    private static final Logger log = LoggerFactory.getLogger(OrgUnBindHandler.class);

    private final ClearSiteInfoService clearSiteInfoService = PosContext.getBean(ClearSiteInfoService.class);

    @Override
    protected Object processRequest(GetLsInfoRequest lsInfoRequest) throws SQLException {
        try {
            String url = CloudUrlInfo.Device.deviceUnbindUrl;
            JSONObject param = new JSONObject();
            param.put("identifyCode",lsInfoRequest.getReqHeader().getIdentifyCode());
            log.info("解绑设备的url:{}" + "解绑设备请求云端参数:{}", url, JSON.toJSONString(param));
            JSONObject jsonObject = HttpClientUtil.doPostWithHeader(url, param);
            if (null != jsonObject && !jsonObject.isEmpty()) {
                log.info("解绑设备的结果:{}", JSON.toJSONString(jsonObject));
                // Both conditions must hold to fail: success is false and the code is not
                // 100000002. A reply carrying that code therefore goes on to the local clear,
                // while any other failure is raised with the cloud's code and message.
                if (!jsonObject.getBoolean("success") && !jsonObject.getString("code").equals("100000002")) {
                    throw new BusinessException(jsonObject.getString("code"), jsonObject.getString("message"));
                }
                // The clear runs only after the cloud accepted the unbind or returned the
                // tolerated code, so a rejected unbind leaves local data in place.
                if (!SaasIniProperties.isTestActive()) {
                    clearSiteInfoService.clear();
                }
            } else {
                throw new BusinessException("0101010034");
            }
        } catch (Exception e) {
            log.error("orgRegCheck-error", e);
            throw e;
        }
        return BaseResponse.success();
    }
}
