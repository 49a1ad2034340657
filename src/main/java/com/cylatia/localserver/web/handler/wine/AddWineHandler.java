/*
 * Stores a customer's deposit through AddWineService.execute, but only under a lock named after
 * the customer's phone. If LockUtil.tryLock does not grant that lock, the request fails with
 * BusinessException code 0101010042 and nothing is deposited, so two concurrent deposits for one
 * phone are not run together. On success it returns a success response with no data.
 */
package com.cylatia.localserver.web.handler.wine;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.request.wine.AddWineRequest;
import com.cylatia.localserver.service.wine.AddWineService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Description : 存酒-存酒接口
 */
@RequestHandler(value = "/deposit/deposit/addDeposit", method = RequestMethod.POST)
public class AddWineHandler extends BaseRequestHandler<AddWineRequest> {
    private static final Logger log = LoggerFactory.getLogger(AddWineHandler.class);

    private final AddWineService addWineService = PosContext.getBean(AddWineService.class);

    @Override
    protected Object processRequest(AddWineRequest request) throws Exception {
        // 判断锁
        String key = "ADD_DEPOSIT_" + request.getCustomerPhone();
        boolean isLockSuccess = LockUtil.tryLock(key);
        try {
            if (!isLockSuccess) {
                throw new BusinessException("0101010042");
            }
            addWineService.execute(request);
        } finally {
            LockUtil.unlock(key);
        }
        // The response carries no body data; nothing produced by execute is returned to the
        // caller.
        return BaseResponse.success();
    }
}
