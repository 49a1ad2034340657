/*
 * Request carrying one isCrmActive value and no field validation.
 */
package com.cylatia.localserver.biz.common.request;

import lombok.Data;

@Data
public class EmptyRequest extends BaseRequest {

    private Integer isCrmActive;
    @Override
    protected void checkParams() {

    }
}
