/*
 * Refund statistics filters that add offline categories, goods name and refund reasons to the
 * inherited query fields. goodsFlag defaults to 4 and ruleType to 1 unless set.
 */
package com.cylatia.localserver.order.request.report;

import java.util.List;

import lombok.Data;

@Data
public class GoodsRefundStatisticsRequest extends BaseQueryReportRequest {

    /**
     * 线下分类id列表
     */
    private List<Long> offlineCategoryIds;

    /**
     * 商品标记
     */
    private Integer goodsFlag = 4;

    /**
     * 聚合类型
     */
    private Integer ruleType = 1;

    /**
     * 商品名
     */
    private String goodsName;

    /**
     * 退菜原因列表
     */
    private List<String> refundReasonList;
}
