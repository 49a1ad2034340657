/*
 * Request carrying only an orgId for checking whether orders are uploaded; its checkParams accepts
 * any instance.
 */
package com.cylatia.localserver.shiftDaily.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CheckOrderIsUploadedRequest extends BaseRequest {
    private Long orgId;

    @Override
    protected void checkParams() {

    }
}
