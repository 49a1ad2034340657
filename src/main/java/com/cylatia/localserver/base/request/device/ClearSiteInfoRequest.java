/*
 * Request for clearing site info that declares no fields beyond those it inherits.
 */
package com.cylatia.localserver.base.request.device;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import lombok.Data;

/**
 * 清除站点信息
 *
 */
@Data
public class ClearSiteInfoRequest extends BaseRequest {

    /**
     * Nothing here to validate.
     */
    @Override
    protected void checkParams() {
    }
}
