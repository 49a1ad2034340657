/*
 * A request with no fields whose checkParams accepts anything.
 */
package com.cylatia.localserver.biz.common.request;

public class VoidRequest extends BaseRequest {

    @Override
    protected void checkParams() {
        //不做空值判断
    }
}
