/*
 * Per-goods totals for the single-item analysis: a goods name plus quantity, transaction amount
 * and discount amount. The amounts start at BigDecimal zero, so a new row reads as zero rather
 * than null. Lombok's @Data adds accessors, equals and hashCode.
 */
package com.cylatia.localserver.biz.common.bean.print.report.shift;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 单品分析-商品明细统计数据
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class GoodsDetailStatistics implements Serializable {

    /**
     * 商品名
     */
    private String goodsName = "";

    /**
     * 商品数量
     */
    private BigDecimal goodsQty = BigDecimal.ZERO;

    /**
     * 成交金额
     */
    private BigDecimal totalActualAmount = BigDecimal.ZERO;

    /**
     * 折扣金额
     */
    private BigDecimal totalDiscountAmount = BigDecimal.ZERO;

    /**
     * A name-only constructor: quantity and both amounts keep their zero initializers.
     */
    public GoodsDetailStatistics(String goodsName) {
        // The name is stored as given, so a null argument replaces the empty-string default.
        this.goodsName = goodsName;
    }
}
