/*
 * Request holding only an organization id; its parameter check accepts every value.
 */
package com.cylatia.localserver.base.request.login;

import com.cylatia.localserver.biz.common.request.BaseRequest;

public class QueryBusDateAndSAhiftRequest extends BaseRequest {

    private Long orgId;

    @Override
    protected void checkParams() {

    }
}
