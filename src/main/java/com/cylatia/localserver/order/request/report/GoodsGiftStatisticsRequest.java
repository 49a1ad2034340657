package com.cylatia.localserver.order.request.report;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * @desc 赠送报表入参
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class GoodsGiftStatisticsRequest extends BaseQueryReportRequest {

    /**
     * 商品品类
     */
    private List<Long> offlineCategoryIds;

    /**
     * 商品标识
     */
    private Integer goodsFlag = 4;

    /**
     * 规则类型
     */
    private Integer ruleType = 1;

    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 赠送原因
     */
    private List<String> giftReasonList;

}
