/*
 * Sends a single work-date upload for this store to the cloud POS host's
 * "/bohpos/uploadData/uploadWorkDate" path and answers success after logging the reply.
 */
package com.cylatia.localserver.web.handler.test;

import com.alibaba.fastjson2.JSONObject;
import com.cylatia.localserver.biz.common.config.env.ProductionEnvProperty;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.client.http.HttpClientUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.request.MsgRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler("/centerOrder/updateWorkDate")
public class CenterUpdateWorkDateHandler extends BaseRequestHandler<MsgRequest> {

    private static final Logger log = LoggerFactory.getLogger(CenterUpdateWorkDateHandler.class);

    @Override
    protected Object processRequest(MsgRequest request) throws Exception {
        JSONObject param = new JSONObject();
        // Only orgId comes from the local org info; groupId and workDate are copied from the
        // request, so a caller-supplied groupId is sent alongside the local store id.
        Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
        param.put("groupId", request.getGroupId());
        param.put("orgId", orgId);
        param.put("workDate", request.getWorkDate());
        JSONObject result = HttpClientUtil.doPostWithHeader(new ProductionEnvProperty().getCloudLsPosShopHosts() + "/bohpos/uploadData/uploadWorkDate", param);
        // The response is logged, not inspected, so the handler reports success whatever the
        // remote side answered.
        log.info("---------------------------------------- result:{}", result);
        return BaseResponse.success();
    }
}
