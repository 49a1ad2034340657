/*
 * Posts to the cloud's device biz-type URL for /deviceInfo, using a body built only from the
 * locally held org and device info. The raw cloud reply is returned wrapped in a success response.
 */
package com.cylatia.localserver.web.handler.basic;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.request.BaseOrderRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.CloudUrlInfo;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.util.Collections;

@RequestHandler("/deviceInfo")
public class DeviceInfoHandler extends BaseRequestHandler<BaseOrderRequest> {



    /**
     * The body names this store's group and org and this local server's device; no request field
     * is read.
     */
    @Override
    protected Object processRequest(BaseOrderRequest request) throws Exception {
        String url = CloudUrlInfo.Device.deviceBizTypeUrl;

        JSONObject body = new JSONObject();
        body.put("groupId", BizBaseUtil.getOrgInfo().getGroupId());
        // orgIds and deviceIds are sent as one-element lists, so the cloud call covers just this
        // org and this device.
        body.put("orgIds", Collections.singletonList(BizBaseUtil.getOrgInfo().getOrgId()));
        body.put("deviceIds", Collections.singletonList(BizBaseUtil.getPosInfo().getDeviceInfo().getDeviceId()));
        // The cloud reply is returned unchecked and unchanged inside the success wrapper.
        return BaseResponse.success(HttpClientUtil.doPostWithHeader(url,body));
    }
}
