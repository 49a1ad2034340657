/*
 * Employee lookup by a phone number or a staff number, where resultType tells which of the two
 * searchKey holds.
 */
package com.cylatia.localserver.order.request.pay.holdConsume;

import com.cylatia.localserver.biz.common.request.BaseRequest;

public class QueryEmployeeRequest extends BaseRequest {

    /**
     * 员工手机号或者员工工号
     */
    private String searchKey;
    /**
     * 0-手机号挂靠员工模式,1-员工工号模式
     */
    private Integer resultType;

    public void setResultType(Integer resultType) {
        this.resultType = resultType;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public Integer getResultType() {
        return resultType;
    }

    /**
     * Checks nothing, so searchKey and resultType may both reach the caller as null.
     */
    @Override
    protected void checkParams() {
    }
}
