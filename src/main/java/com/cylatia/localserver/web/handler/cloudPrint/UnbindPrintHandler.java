/*
 * Removes a printer binding through the cloud print settings service and takes BindPrintRequest as
 * its body. It follows the bind pattern: a try-lock on the printer id string, a logged
 * BusinessException 0101010124 when that returns false, and otherwise a call to unbindPrint and a
 * success response. unlock runs in finally. Bind and unbind build the same key from the same
 * request type, so a bind and an unbind for one printer use one lock key.
 */
package com.cylatia.localserver.web.handler.cloudPrint;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.print.request.cloudPrintSet.BindPrintRequest;
import com.cylatia.localserver.print.service.CloudPrintSetService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: UnbindPrintHandler
 * @Description: 云打印-取消绑定打印关系
 */
@RequestHandler("/cloud/printerSet/unbindPrint")
public class UnbindPrintHandler extends BaseRequestHandler<BindPrintRequest> {

    private static final Logger log = LoggerFactory.getLogger(UnbindPrintHandler.class);

    private final CloudPrintSetService cloudPrintSetService = PosContext.getBean(CloudPrintSetService.class);

    @Override
    protected Object processRequest(BindPrintRequest request) throws Exception {
        // getPrintId returns an object here, since toString is called on it. If the request has no
        // printId, a NullPointerException is thrown before tryLock or the try block is reached.
        String key = request.getPrintId().toString();
        boolean lock = LockUtil.tryLock(key);

        try {
            if (!lock) {
                log.warn("-- 取消绑定 - 当前打印机已锁定");
                throw new BusinessException("0101010124", "当前打印机已锁定，请稍后重试");
            }
            cloudPrintSetService.unbindPrint(request);
        } finally {
            LockUtil.unlock(key);
        }

        return BaseResponse.success();
    }
}
