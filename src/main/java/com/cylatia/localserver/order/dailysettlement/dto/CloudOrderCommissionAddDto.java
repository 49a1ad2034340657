/*
 * Serializable Lombok data holder for one commission cost line of a cloud order: a creation time
 * as a Long, cost name and key, a BigDecimal amount and remarks.
 */
package com.cylatia.localserver.order.dailysettlement.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 订单抽佣表
 */
@Data
public class CloudOrderCommissionAddDto  implements Serializable {
    private static final long serialVersionUID = -6603579094131347205L;

    /**
     * 订单创建时间
     */
    private Long makeDate;

    /**
     * 费用名称
     */
    private String costName;

    /**
     * 费用key
     */
    private String costKey;

    /**
     * 金额
     */
    private BigDecimal cost;

    /**
     * 备注
     */
    private String comments;
}
