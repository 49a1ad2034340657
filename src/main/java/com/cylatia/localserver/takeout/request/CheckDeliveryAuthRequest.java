/*
 * Has no fields, and the empty checkParams override adds no parameter validation of its own.
 */
package com.cylatia.localserver.takeout.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import lombok.Data;

@Data
public class CheckDeliveryAuthRequest extends BaseRequest {
    @Override
    protected void checkParams() {

    }
}
