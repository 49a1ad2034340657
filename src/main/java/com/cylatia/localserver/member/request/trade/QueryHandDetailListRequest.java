/*
 * Holds a paged query's verify date range and gift type; checkParams accepts every value, nulls
 * included.
 */
package com.cylatia.localserver.member.request.trade;

import com.cylatia.localserver.biz.common.request.PageRequest;

import lombok.Data;

@Data
public class QueryHandDetailListRequest extends PageRequest {
    private Long verifyStartDate;
    private Long verifyEndDate;
    private Integer giftType;
    @Override
    protected void checkParams() {

    }
}
