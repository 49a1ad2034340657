/*
 * Holds the fields for binding a device to a store, with accessors generated by Lombok.
 */
package com.cylatia.localserver.base.request.device;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.annotation.ParamsNotNull;

import lombok.Data;

/**
 * 设备绑定门店请求对象
 *
 */
@Data
public class BindDeviceRequest extends BaseRequest {

    @ParamsNotNull
    private Long orgId;

    @ParamsNotNull
    private String shopSecret;

    private String identifyCode;

    private String deviceType;

    /**
     * Adds no checks of its own; only orgId and shopSecret carry ParamsNotNull.
     */
    @Override
    protected void checkParams() {

    }
}
