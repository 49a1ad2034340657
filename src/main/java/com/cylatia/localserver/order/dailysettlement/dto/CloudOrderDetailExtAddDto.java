/*
 * Serializable Lombok data holder for a detail extension: a field label, a combination id and a
 * BigDecimal surcharge amount.
 */
package com.cylatia.localserver.order.dailysettlement.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 可加价,邮费的组
 */
@Data
public class CloudOrderDetailExtAddDto implements Serializable {
    private static final long serialVersionUID = 1949673791465792015L;

    /**
     * 可加价,邮费
     */
    private String field;

    /**
     * 组合的ID
     */
    private Long combinationId;

    /**
     * 加价的额度
     */
    private BigDecimal plusSalePrice;
}
