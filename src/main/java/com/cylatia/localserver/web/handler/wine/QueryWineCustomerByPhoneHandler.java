/*
 * Looks up a deposit customer for POST /deposit/depositCustomer/queryCustomerByPhone. The request
 * goes as-is to QueryWineCustomerByPhoneService.query, and its result comes back inside a success
 * response; the phone value is not inspected here.
 */
package com.cylatia.localserver.web.handler.wine;

import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.request.wine.QueryWineCustomerByPhoneRequest;
import com.cylatia.localserver.service.wine.QueryWineCustomerByPhoneService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.annotation.RequestMethod;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

/**
 * @Description : 存酒-根据手机号查询顾客
 */
@RequestHandler(value = "/deposit/depositCustomer/queryCustomerByPhone", method = RequestMethod.POST)
public class QueryWineCustomerByPhoneHandler extends BaseRequestHandler<QueryWineCustomerByPhoneRequest> {

    /**
     * Fetched once from PosContext at construction and final, so the lookup is not repeated per
     * request.
     */
    private final QueryWineCustomerByPhoneService queryWineCustomerByPhoneService = PosContext.getBean(QueryWineCustomerByPhoneService.class);

    @Override
    protected Object processRequest(QueryWineCustomerByPhoneRequest request) throws Exception {
        return BaseResponse.success(queryWineCustomerByPhoneService.query(request));
    }

}
