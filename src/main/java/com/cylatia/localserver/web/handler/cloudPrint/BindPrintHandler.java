/*
 * Binds a printer through the cloud print settings service, guarded by a try-lock on the printer
 * id. If tryLock returns false, the handler logs a warning and throws BusinessException
 * 0101010124, asking the caller to retry later. Otherwise it calls bindPrint and returns success.
 * The finally block calls unlock on the key in both branches.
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
 * @Title: BindPrintHandler
 * @Description: 云打印-绑定打印关系
 */
@RequestHandler("/cloud/printerSet/bindPrint")
public class BindPrintHandler extends BaseRequestHandler<BindPrintRequest> {

    private static final Logger log = LoggerFactory.getLogger(BindPrintHandler.class);

    private final CloudPrintSetService cloudPrintSetService = PosContext.getBean(CloudPrintSetService.class);

    @Override
    protected Object processRequest(BindPrintRequest request) throws Exception {
        // The key is the bare id text, so printId 7 gives "7". The delete, unbind, update and
        // test-page handlers build the same key, so all these operations on one printer use one
        // lock key.
        String key = request.getPrintId().toString();
        boolean lock = LockUtil.tryLock(key);

        try {
            if (!lock) {
                log.warn("-- 编辑站点打印设置数据 - 当前打印机已锁定");
                throw new BusinessException("0101010124", "当前打印机已锁定，请稍后重试");
            }
            cloudPrintSetService.bindPrint(request);
        } finally {
            LockUtil.unlock(key);
        }

        return BaseResponse.success();
    }
}
