/*
 * Mutable holder for one make detail's id and quantity, with its step list, next step and operator
 * set later through Lombok setters.
 */
package com.cylatia.localserver.kds.po;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

@Data
public class KdsMakeDetailBo {

    // 制作单详情ID
    private Long makeDetailId;

    // 制作单详情数量
    private BigDecimal qty;

    // 工序流程
    private List<Integer> flowList;

    // 下一步操作工序流程
    private Integer nextFlow;
    // 操作人
    private String updateBy;

    /**
     * With this constructor declared, Lombok adds no no-argument one, so both values are needed at
     * creation.
     */
    public KdsMakeDetailBo(Long makeDetailId, BigDecimal qty) {
        this.makeDetailId = makeDetailId;
        this.qty = qty;
    }
}
