/*
 * Request holding a group id and an organization id, built on `BaseRequest`.
 */
package com.cylatia.localserver.book.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class GetBookAreaRequest extends BaseRequest {
    /**
     * 集团ID
     */
    private Long groupId;

    /**
     * 门店ID
     */
    private Long orgId;

    /**
     * No validation is done here, so either id may be null.
     */
    @Override
    protected void checkParams() {

    }
}
