/*
 * Logout request with no fields, whose checkParams and beforeCheck overrides are both empty.
 */
package com.cylatia.localserver.base.request.login;

import com.cylatia.localserver.biz.common.request.BaseRequest;

public class LogoutRequest extends BaseRequest {
    public LogoutRequest() {
    }

    @Override
    protected void checkParams() {
    }

    @Override
    protected void beforeCheck() {
    }
}
