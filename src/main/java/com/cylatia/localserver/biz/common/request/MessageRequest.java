/*
 * Request holding one message string, with no field validation.
 */
package com.cylatia.localserver.biz.common.request;

import lombok.Data;

@Data
public class MessageRequest extends BaseRequest {
    private String message;


    @Override
    protected void checkParams() {

    }
}
