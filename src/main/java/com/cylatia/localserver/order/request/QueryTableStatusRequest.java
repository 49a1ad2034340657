/*
 * Validates a table status query: checkParams rejects a null, empty or whitespace-only table code,
 * for example "  ", with a business error.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

/**
 * 查询台号状态请求
 */
@Data
public class QueryTableStatusRequest extends BaseRequest {


    /**
     * 台号
     */
    private String tableCode;


    @Override
    protected void checkParams() {
        if (StringUtils.isBlank(tableCode)) {
            throw new BusinessException("0101010505");
        }
    }
}
