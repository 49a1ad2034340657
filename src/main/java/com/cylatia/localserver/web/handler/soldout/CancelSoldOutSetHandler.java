/*
 * Deletes a sold-out setting while holding a named lock, and records the call through the
 * operation-log processor. If the lock can't be taken, the handler throws a business error instead
 * of deleting.
 */
package com.cylatia.localserver.web.handler.soldout;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.processor.other.CancleSoldOutSetRecordProcessor;
import com.cylatia.localserver.soldout.request.DeleteSoldOutSettingRequest;
import com.cylatia.localserver.soldout.service.biz.SoldOutSettingAppCmdService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 删除沽清设置
 **/
@OperateLog(processor = CancleSoldOutSetRecordProcessor.class)
@RequestHandler("/soldOut/cancelSoldOutSet")
public class CancelSoldOutSetHandler extends BaseRequestHandler<DeleteSoldOutSettingRequest> {
    private static final String SOLD_OUT_DEL_KEY = "SOLD_OUT_SET";
    SoldOutSettingAppCmdService soldOutSettingAppCmdService = PosContext.getBean(SoldOutSettingAppCmdService.class);
    @Override
    protected Object processRequest(DeleteSoldOutSettingRequest request) throws Exception {
        // The finally block calls unlock on every exit path, whether the delete succeeds or
        // throws, and also when tryLock fails.
        try {
            // The lock name here is the string literal, not the SOLD_OUT_DEL_KEY field, so any
            // change to the name must be made in both the tryLock and unlock calls.
            if (!LockUtil.tryLock("DISTRIBUTED_LOCK_SOLD_OUT_SET")) {
                throw new BusinessException("0101010042");
            }
            soldOutSettingAppCmdService.deleteSoldOutSetting(request);

        } finally {
            //释放锁
            LockUtil.unlock("DISTRIBUTED_LOCK_SOLD_OUT_SET");
        }
        return BaseResponse.success();
    }
}
