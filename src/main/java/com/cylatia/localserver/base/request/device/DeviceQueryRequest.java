/*
 * Request to query devices by identify code.
 */
package com.cylatia.localserver.base.request.device;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import lombok.Data;

/**
 * 查询设备
 *
 */
@Data
public class DeviceQueryRequest extends BaseRequest {

    private String identifyCode;

    /**
     * identifyCode is never checked and may be null.
     */
    @Override
    protected void checkParams() {

    }
}
