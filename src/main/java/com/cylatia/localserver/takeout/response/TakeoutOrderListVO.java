/*
 * Response payload pairing a list of takeout order views with order counts; Lombok generates
 * accessors, and the nested Statistics counters start at zero so unset fields read 0 rather than
 * null.
 */
package com.cylatia.localserver.takeout.response;

import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
public class TakeoutOrderListVO {

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Statistics {
        // 进行中的订单数
        private Integer processingCount = 0;
        // 已完成的订单数
        private Integer completedCount = 0;
        // 等待退款单子数
        private Integer waitRefundCount = 0;
        // 未制作完成单量  状态是已接单状态
        private Integer makeCompleteCount = 0;
    }

    private List<TakeoutOrderVO> list;

    private Statistics statistics;

    public TakeoutOrderListVO(List<TakeoutOrderVO> list, Statistics statistics) {
        this.list = list;
        this.statistics = statistics;
    }

    /**
     * Starts with an immutable empty list, so callers adding to it get
     * UnsupportedOperationException; statistics stays null here.
     */
    public TakeoutOrderListVO() {
        this.list = Collections.emptyList();
    }
}
