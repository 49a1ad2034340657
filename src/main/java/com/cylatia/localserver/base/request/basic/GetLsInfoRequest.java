package com.cylatia.localserver.base.request.basic;

import com.cylatia.localserver.biz.common.request.BaseRequest;

/**
 * 获取本地服务信息（无业务参数）
 */
public class GetLsInfoRequest extends BaseRequest {

    @Override
    protected void checkParams() {

    }
}
