/*
 * Holds the values for updating one sold-out stock row by its key and group ID: the daily sale,
 * usable and warning quantities plus the operator. Lombok supplies the accessors and toString.
 */
package com.cylatia.localserver.soldout.bo;

import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class UpdateSoldOutStockBo {
    /**
     *   沽清库存自增主键
     */
    private Long soldOutStocksId;

    /**
     *   集团ID
     */
    private Long groupId;

    /**
     *   日销售数量
     */
    private BigDecimal dailySaleNum;

    /**
     *   可用数量
     */
    private BigDecimal usableNum;

    /**
     *   沽清预警数量
     */
    private BigDecimal soldOutWarnNum;

    /**
     *   操作人ID
     */
    private String updateBy;
}
