/*
 * Creates a new empty bill for the calling device and returns its bill head. Each call is guarded
 * by a lock keyed on the device id, so that one device cannot run two generations at the same
 * time. When the lock is already taken, the request still answers success but carries no bill
 * data.
 */
package com.cylatia.localserver.web.handler.nonTable;

import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.order.vo.GetBillHeadResponse;
import com.cylatia.localserver.request.GenerateEmptyBillRequest;
import com.cylatia.localserver.service.nonTable.GenerateEmptyBillService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/nonTable/generateEmptyBill")
public class GenerateEmptyBillHandler extends BaseRequestHandler<GenerateEmptyBillRequest> {
    private static final Logger log = LoggerFactory.getLogger(GenerateEmptyBillHandler.class);
    private final GenerateEmptyBillService generateEmptyBillService = PosContext.getBean(GenerateEmptyBillService.class);

    @Override
    protected BaseResponse<GetBillHeadResponse> processRequest(GenerateEmptyBillRequest generateEmptyBillRequest) throws Exception {
        // The key combines a fixed prefix with the device id from RequestContext. Requests from
        // the same device compete for one lock, while different devices get separate keys and do
        // not block each other.
        String redisKey = "EMPTY_BILL_LOCK_" + RequestContext.getDevice().getDeviceId();
        try {
            // tryLock does not wait for the lock. When it returns false, the method logs a
            // concurrency warning and sends back an empty success response in place of an error.
            if (!LockUtil.tryLock(redisKey)) {
                log.warn("-- 快餐 - 生成新的空账单 - 操作并发");
                return BaseResponse.success();
            }
            // The bill head returned by the service is wrapped in the success response.
            return BaseResponse.success(generateEmptyBillService.generate(generateEmptyBillRequest));
        } finally {
            LockUtil.unlock(redisKey);
        }
    }
}
