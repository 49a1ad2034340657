/*
 * Runs a take-out of deposited goods through TakeWineService.execute, guarded by a lock named
 * after the customer's phone. If tryLock does not grant the lock, the request fails with
 * BusinessException code 0101010042 and nothing is taken, so concurrent takes for one phone are
 * not run together. On success it returns an empty success response.
 */
package com.cylatia.localserver.web.handler.wine;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.request.wine.TakeWineRequest;
import com.cylatia.localserver.service.wine.TakeWineService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description : 存酒-取酒接口
 */
@RequestHandler(value = "/deposit/deposit/takeDeposit", method = RequestMethod.POST)
public class TakeWineHandler extends BaseRequestHandler<TakeWineRequest> {

    private final TakeWineService takeWineService = PosContext.getBean(TakeWineService.class);

    @Override
    protected Object processRequest(TakeWineRequest request) throws Exception {
        // 判断锁
        String key = "TAKE_DEPOSIT_" + request.getCustomerPhone();
        boolean isLockSuccess = LockUtil.tryLock(key);
        try {
            if (!isLockSuccess) {
                throw new BusinessException("0101010042");
            }
            takeWineService.execute(request);
        } finally {
            LockUtil.unlock(key);
        }
        // Only success is reported; whatever execute produces is not passed back to the caller.
        return BaseResponse.success();
    }
}
