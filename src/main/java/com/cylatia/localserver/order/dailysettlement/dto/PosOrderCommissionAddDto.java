/*
 * Holds one commission entry for a POS order, with Lombok's @Data generating getters, setters,
 * equals, hashCode and toString.
 */
package com.cylatia.localserver.order.dailysettlement.dto;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class PosOrderCommissionAddDto {
    // 分佣日期
    private Long makeDate;
    // 分佣名称
    private String costName;
    // 分佣标识
    private String costKey;
    // 分佣金额
    private BigDecimal cost;
    // 分佣说明
    private String comments;
}
