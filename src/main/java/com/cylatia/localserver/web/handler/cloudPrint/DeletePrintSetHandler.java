/*
 * Deletes a printer setting through the cloud print settings service, using the same try-lock
 * pattern as the other printer handlers. The key is the printer id as a string, and a false
 * tryLock result is logged and turned into BusinessException 0101010124. Success is returned only
 * after deletePrintSet completes, and unlock runs in finally on every path after tryLock.
 */
package com.cylatia.localserver.web.handler.cloudPrint;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.print.request.cloudPrintSet.DeletePrintSetRequest;
import com.cylatia.localserver.print.service.CloudPrintSetService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: DeletePrintSetHandler.java
 * @Description: 云打印-删除打印机
 */
@RequestHandler("/cloud/printerSet/deletePrintSet")
public class DeletePrintSetHandler extends BaseRequestHandler<DeletePrintSetRequest> {

    private static final Logger log = LoggerFactory.getLogger(DeletePrintSetHandler.class);

    private final CloudPrintSetService cloudPrintSetService = PosContext.getBean(CloudPrintSetService.class);

    @Override
    protected Object processRequest(DeletePrintSetRequest request) throws Exception {
        // This is the same bare-id key the bind, unbind, update and test-page handlers use, so a
        // delete on printer 7 shares the key "7" with them.
        String key = request.getPrintId().toString();
        boolean lock = LockUtil.tryLock(key);

        try {
            if (!lock) {
                log.warn("-- 删除打印机 - 当前打印机已锁定");
                throw new BusinessException("0101010124", "当前打印机已锁定，请稍后重试");
            }
            cloudPrintSetService.deletePrintSet(request);
        } finally {
            LockUtil.unlock(key);
        }

        return BaseResponse.success();
    }
}
