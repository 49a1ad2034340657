/*
 * Request for a bill-pay report over a business period, with a flag that defaults to 1, a query
 * type and a list of string parameters. Its checkParams override rejects the request when a
 * required value is absent.
 */
package com.cylatia.localserver.order.request.report;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import lombok.Data;
import org.apache.commons.lang3.ObjectUtils;

@Data
public class BillPayRequest extends BaseRequest {
    /**
     * 日结flag，默认1
     */
    private Integer flag = 1;

    /**
     * 营业开始时间
     */
    private Long startDateTime;

    /**
     * 营业结束时间
     */
    private Long endDateTime;

    /**
     * 查询类型
     */
    private Integer queryType;

    private List<String> paramList;

    @Override
    protected void checkParams() {
        // Flag is included because the Lombok setter can still overwrite its default with null. A
        // null in any of the four fields throws, while paramList is never checked.
        if (ObjectUtils.anyNull(startDateTime, endDateTime, flag, queryType)) {
            throw new BusinessException("0101010006");
        }
    }
}
