package com.cylatia.localserver.service.pay;

import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import com.cylatia.localserver.order.request.pay.PayCompleteRequest;
import com.cylatia.localserver.order.request.pay.PayRequest;
import com.cylatia.localserver.order.vo.pay.PayResponse;
import com.cylatia.localserver.vo.PayCancelResponse;

/**
 * @description: 支付业务处理接口层
 */

public interface PayInterface<T extends PayRequest> {

    /**
     * 发起支付
     *
     * @param payRequest
     * @return
     * @throws Exception
     */
    PayResponse pay(T payRequest) throws Exception;


    /**
     * 撤单
     *
     * @param request
     * @return
     * @throws Exception
     */
    PayCancelResponse cancel(PayCancelRequest request) throws Exception;

    /**
     * 支付完成
     *
     * @param request
     * @throws Exception
     */
    void payComplete(PayCompleteRequest request) throws Exception;
}
