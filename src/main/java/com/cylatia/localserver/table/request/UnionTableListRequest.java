/*
 * Request with no fields of its own, whose parameter check accepts anything.
 */
package com.cylatia.localserver.table.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;

public class UnionTableListRequest extends BaseRequest {

    @Override
    protected void checkParams() {
    }

}
