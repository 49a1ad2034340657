/*
 * Starts the automatic daily settlement task on the shared task thread pool and returns success at
 * once, without waiting for the task to finish.
 */
package com.cylatia.localserver.web.handler.shiftdaily;

import com.cylatia.localserver.base.request.login.LogoutRequest;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.task.AutoDailySettlementTask;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * 手动触发执行自动日结
 *
 */
@RequestHandler("/shiftDaily/executeDailySettlement")
public class TriggerExecuteAutoDailySettlementHandler extends BaseRequestHandler<LogoutRequest> {

    @Override
    protected BaseResponse processRequest(LogoutRequest request) throws Exception {
        // Success only means the task was submitted; the task's own outcome is not reported back.
        // The LogoutRequest content is not used.
        ThreadPoolConfig.taskThreadPool.execute(AutoDailySettlementTask::run);

        return BaseResponse.success();
    }
}
