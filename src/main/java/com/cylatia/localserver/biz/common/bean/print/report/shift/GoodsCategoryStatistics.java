package com.cylatia.localserver.biz.common.bean.print.report.shift;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 单品分析-商品分类统计数据
 */
@Data
public class GoodsCategoryStatistics implements Serializable {

    /**
     * 分类名
     */
    private String categoryName = "";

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
}
