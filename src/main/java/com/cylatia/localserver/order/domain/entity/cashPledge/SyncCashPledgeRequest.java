/*
 * Request for syncing deposit data, with a day range and a page size.
 */
package com.cylatia.localserver.order.domain.entity.cashPledge;

import com.cylatia.localserver.biz.common.request.BaseRequest;

/**
 * @Description: 同步押金数据请求类
 */
public class SyncCashPledgeRequest extends BaseRequest {
    private Long days;
    private Integer pageSize;

    /**
     * No checks run, so any days or pageSize value, null included, is accepted.
     */
    @Override
    protected void checkParams() {
        return;
    }

    /**
     * Defaults are 30 days and a page size of 100 until a setter overrides them.
     */
    public SyncCashPledgeRequest() {
        this.days = 30L;
        this.pageSize = 100;
    }

    public void setDays(Long days) {
        this.days = days;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Long getDays() {
        return days;
    }

    public Integer getPageSize() {
        return pageSize;
    }
}
