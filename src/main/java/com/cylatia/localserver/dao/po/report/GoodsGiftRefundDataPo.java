/*
 * Extends the base report filters with goods and reason filters, and presets goodsFlag and
 * ruleType on each new instance.
 */
package com.cylatia.localserver.dao.po.report;

import lombok.Data;
import lombok.ToString;

/**
 * @className GoodsGiftRefundDataPo
 */
@ToString
@Data
public class GoodsGiftRefundDataPo extends BaseQueryReportPo{
    /**
     * Without a setter call, these stay 4 and 1 rather than null.
     */
    private Integer goodsFlag = 4;
    private Integer ruleType = 1;
    private String goodsName;
    private String reasons;
    private String offlineCategoryIds;
    private Integer queryType;
}
