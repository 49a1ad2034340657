/*
 * Holds filters for a paged search of company settlements: single or multiple company ids, company
 * name and code, a settlement number, settling shops, and a settlement time range given as Long
 * values. Paging fields come from PageRequest. Lombok @Data supplies the accessors, and equals and
 * hashCode also include the superclass fields.
 */
package com.cylatia.localserver.order.request.pay.holdConsume;

import com.cylatia.localserver.biz.common.request.PageRequest;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class CompanySettledQueryRequest extends PageRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 单位id
     */
    private Long companyId;
    /**
     * 单位ids
     */
    private List<Long> companyIds;
    /**
     * 单位名称
     */
    private String companyName;

    /**
     * 单位编码
     */
    private String companyCode;

    /**
     * settledNo
     */
    private String settledNo;
    /**
     * 结算门店
     */
    private List<Long> orgIds;
    /**
     * 结算时间范围开始
     */
    private Long settledFromDate;
    /**
     * 结算时间范围结束
     */
    private Long settledToDate;

    /**
     * No checks run here, so every filter may be null, including either end of the time range.
     */
    @Override
    protected void checkParams() {

    }
}
