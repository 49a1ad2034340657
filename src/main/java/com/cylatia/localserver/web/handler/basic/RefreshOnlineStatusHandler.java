/*
 * Records the network online flag sent by the client in the cache, under the isNetworkAvailable
 * group with the current org id as the key. With no org info nothing is stored, and success is
 * returned either way.
 */
package com.cylatia.localserver.web.handler.basic;

import com.cylatia.localserver.base.request.basic.RefreshOnlineStatusRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 刷新网络在线状态
 */
@RequestHandler(method = RequestMethod.POST, value = "/basic/refreshOnlineStatus")
public class RefreshOnlineStatusHandler extends BaseRequestHandler<RefreshOnlineStatusRequest>{

    private static final Logger log = LoggerFactory.getLogger(RefreshOnlineStatusHandler.class);

    @Override
    protected Object processRequest(RefreshOnlineStatusRequest request) throws Exception {
        if(BizBaseUtil.getOrgInfo() != null){
            // Only a web status of exactly 1 counts as online; 0 or any other value stores false.
            boolean online = request.getWebStatus() == 1;
            log.info("refreshOnlineStatus:{}",online);
            CacheUtil.put("isNetworkAvailable",String.valueOf(BizBaseUtil.getOrgInfo().getOrgId()),online);
        }
        return BaseResponse.success();
    }
}
