/*
 * Empty-bill generation request with no fields of its own and no parameter checks.
 */
package com.cylatia.localserver.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;

import lombok.extern.slf4j.Slf4j;

/**
 * 生成空账单请求类
 */
@Slf4j
public class GenerateEmptyBillRequest extends BaseRequest {

    @Override
    protected void checkParams() {

    }
}
