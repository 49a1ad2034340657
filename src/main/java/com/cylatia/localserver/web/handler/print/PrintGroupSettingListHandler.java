/*
 * Returns the kitchen-print group settings from PrintGroupManager. On success the list is wrapped
 * in BaseResponse. On failure the error is logged with the request, and an R.error carrying the
 * exception message is returned instead of a BaseResponse.
 */
package com.cylatia.localserver.web.handler.print;

import com.cylatia.kaci.base.domain.R;
import com.cylatia.localserver.biz.common.manager.PrintGroupManager;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.print.request.UnPrintListRequest;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler(value = "/print/printGroupSettingList", method = RequestMethod.POST)
public class PrintGroupSettingListHandler extends BaseRequestHandler<UnPrintListRequest> {

    private static final Logger log = LoggerFactory.getLogger(PrintGroupSettingListHandler.class);

    private final PrintGroupManager printGroupManager;

    public PrintGroupSettingListHandler() {
        this.printGroupManager = PosContext.getBean(PrintGroupManager.class);
    }

    @Override
    protected Object processRequest(UnPrintListRequest request) throws Exception {
        try {
            return BaseResponse.success(printGroupManager.getPrintGroupSettingList());
        } catch (Exception e) {
            log.error("获取厨打分组列表. request={}", request, e);
            // Callers must handle two response shapes, because the error branch returns R rather
            // than BaseResponse.
            return R.error(e.getMessage());
        }
    }
}
