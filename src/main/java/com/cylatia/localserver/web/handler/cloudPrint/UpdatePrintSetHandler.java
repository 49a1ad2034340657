/*
 * Updates a printer setting through the cloud print settings service under a try-lock on the
 * printer id string. When tryLock fails, the handler logs a warning and throws BusinessException
 * 0101010124; otherwise it calls updatePrintSet and returns a success response. unlock runs in
 * finally on both paths, including when updatePrintSet throws.
 */
package com.cylatia.localserver.web.handler.cloudPrint;

import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.print.request.cloudPrintSet.UpdatePrintSetRequest;
import com.cylatia.localserver.print.service.CloudPrintSetService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * @Title: UpdatePrintSetHandler.java
 * @Description: 云打印-更新打印机
 */
@RequestHandler("/cloud/printerSet/updatePrintSet")
public class UpdatePrintSetHandler extends BaseRequestHandler<UpdatePrintSetRequest> {

    private static final Logger log = LoggerFactory.getLogger(UpdatePrintSetHandler.class);

    private final CloudPrintSetService cloudPrintSetService = PosContext.getBean(CloudPrintSetService.class);

    @Override
    protected Object processRequest(UpdatePrintSetRequest request) throws Exception {
        // The bind, unbind, delete and test-page handlers use this same printer-id key, so printId
        // 7 gives "7" for all of them.
        String key = request.getPrintId().toString();
        boolean lock = LockUtil.tryLock(key);

        try {
            if (!lock) {
                log.warn("-- 更新打印机 - 当前设备已锁定");
                throw new BusinessException("0101010124", "当前打印机已锁定，请稍后重试");
            }
            cloudPrintSetService.updatePrintSet(request);
        } finally {
            LockUtil.unlock(key);
        }

        return BaseResponse.success();
    }
}
