/*
 * A request with no fields of its own. Its checkParams override rejects nothing.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import lombok.Data;

@Data
public class AbnormalOrderRequest extends BaseRequest {

    @Override
    protected void checkParams() {

    }

}
