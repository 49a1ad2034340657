/*
 * Serves the promotion execute route. A request with a blank bill number is answered at once by
 * echoing its detail and promotion lists. Any other request goes to the promotion service while a
 * lock keyed by its bill number is held. The lock is taken before the service runs and released
 * after the service returns or throws.
 */
package com.cylatia.localserver.web.handler.promotion;

import com.cylatia.localserver.biz.common.common.operator.OperateLog;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.processor.pay.ExecutePromotionRecordProcessor;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import org.apache.commons.lang3.StringUtils;

/**
 * <p>营销劵具体使用的地方</p>
 *
 */

@RequestHandler("/promotion/execute")
@OperateLog(processor = ExecutePromotionRecordProcessor.class)
public class ExecutePromotionHandler extends BaseRequestHandler<ExecutePromotionRequest> {

    /**
     * Resolved from the context once, when the handler is constructed.
     */
    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);

    @Override
    protected BaseResponse<ExecutePromotionResponse> processRequest(ExecutePromotionRequest request) throws Exception {
        if (StringUtils.isBlank(request.getBillNo())) {
            ExecutePromotionResponse response = new ExecutePromotionResponse();
            //订单号为空时,原样返回请求中的明细和营销列表
            response.setDetailList(request.getDetailList());
            response.setPromotionList(request.getPromotionList());
            return BaseResponse.success(response);
        }
        try {
            LockUtil.lock(request.getBillNo());
            return BaseResponse.success(executePromotionService.executePromotion(request));
        } finally {
            // Placed in finally so that an exception from the service still releases the lock for
            // this bill number.
            LockUtil.unlock(request.getBillNo());
        }
    }
}
