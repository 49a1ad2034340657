/*
 * Paged sold-out list query that adds no fields to PageRequest, and whose checkParams override
 * does nothing.
 */
package com.cylatia.localserver.soldout.request;

import com.cylatia.localserver.biz.common.request.PageRequest;

import lombok.Data;

/**
 * @Description 查询售罄列表参数
 */
@Data
public class QuerySoldOutListQuery extends PageRequest {
    private static final long serialVersionUID = 6989362489108893952L;

    @Override
    protected void checkParams() {
        // doNothing
    }
}
