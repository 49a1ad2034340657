/*
 * Holds one goods item's sale-time rule: day type, day range, sale day, sale-time type and
 * organisation sales-time entries.
 */
package com.cylatia.localserver.goods.vo;

import com.cylatia.localserver.biz.common.dto.OrgSalesTimesDTO;
import lombok.Data;

import java.util.List;

@Data
public class GoodsSaleTimeRuleDTO {
    /**
     * 0-销售天，1-销售时段
     */
    private Integer dayType;

    /**
     * 毫秒级时间戳
     */
    private Long startDay;

    /**
     * The other end of the day range that starts at startDay.
     */
    private Long endDay;

    private String saleDay;

    /**
     * 销售时段类型:0-全天销售，1-不销售，2-指定时间销售，3-上下午销售，4-除以上几个时段以外的时间不销售
     */
    private Integer saleTime;

    /**
     * Package-private, but Lombok still generates its accessors.
     */
    List<OrgSalesTimesDTO> salesTimesVos;
}
