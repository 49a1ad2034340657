/*
 * Groups the filters for a print job search (a search key, a time range, a job id, print ids,
 * ticket types and a print status) on top of whatever PageInfo holds. The Lombok equals, hashCode
 * and toString here cover only these fields and leave out the inherited ones.
 */
package com.cylatia.localserver.dao.po.print;

import com.cylatia.localserver.common.common.PageInfo;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

/**
 * @className PrintJobQuery
 */
@ToString
@Data
public class PrintJobQuery extends PageInfo implements Serializable {
    private String searchKey;

    /**
     * Both bounds are nullable Longs, so either end of the range can be left unset.
     */
    private Long beginTime;

    private Long endTime;

    private Long jobId;

    private List<Long> printIds;

    private List<Integer> ticketTypes;

    private Integer printStatus;


}
