/*
 * Carries a network status in webStatus, which starts at 0, and its checkParams accepts any input.
 */
package com.cylatia.localserver.base.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import lombok.Data;

/**
 * 网络状态
 */
@Data
public class RefreshOnlineStatusRequest extends BaseRequest {
    //网络状态
    Integer webStatus = 0;

    @Override
    protected void checkParams() {

    }
}
