/*
 * Paged filter for print records by search text, a time range kept as strings, a job id, lists of
 * print ids and ticket types, and a status. Both validation hooks are empty, so any combination of
 * filters, including none, is accepted.
 */
package com.cylatia.localserver.print.request;

import com.cylatia.localserver.biz.common.request.PageRequest;

import java.util.List;

import lombok.Data;

@Data
public class GetPrintListRequest extends PageRequest {

    //查询条件
    private String searchKey;

    //开始时间
    private String beginTime;

    //结束时间
    private String endTime;

    //任务ID
    private Long jobId;

    //打印流水号数组
    private List<Long> printIds;

    //小票类型
    private List<Integer> ticketTypes;

    //打印状态
    private Integer printStatus;

    @Override
    protected void beforeCheck() {

    }

    @Override
    protected void checkParams() {
    }

}
