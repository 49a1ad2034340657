/*
 * Handles POST /tripartite/readTags by calling RfidOperateService.readTags while holding a lock.
 * The lock is keyed by the short serial number derived from the request's order number, so tag
 * reads for the same serial number are serialized through LockUtil.
 */
package com.cylatia.localserver.web.handler.tripartite;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.service.tripartite.RfidOperateService;
import com.cylatia.localserver.tripartite.request.ReadTagsRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/tripartite/readTags", method = RequestMethod.POST)
public class ReadTagsHandler extends BaseRequestHandler<ReadTagsRequest> {
    private static final Logger log = LoggerFactory.getLogger(ReadTagsHandler.class);
    RfidOperateService rfidOperateService = PosContext.getBean(RfidOperateService.class);

    @Override
    protected BaseResponse<Object> processRequest(ReadTagsRequest request) throws Exception {
        // The key comes from BizBaseUtil.getShortSerialNumber, so orders that map to the same
        // short serial number share one lock.
        String sn = BizBaseUtil.getShortSerialNumber(request.getOrderNo());
        try {
            LockUtil.lock(sn);
            return BaseResponse.success(rfidOperateService.readTags(request));
        } finally {
            // The sleep runs inside finally and before unlock, so the lock stays held for one more
            // second after the read returns or throws. The next request for the same serial number
            // cannot take it until that pause ends.
            Thread.sleep(1000);
            LockUtil.unlock(sn);
        }
    }
}
