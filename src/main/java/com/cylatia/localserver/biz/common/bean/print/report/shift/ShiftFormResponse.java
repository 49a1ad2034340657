/*
 * Carries a shift report in three parts: a head with times, classes and user, a middle with the
 * business summary and statistics lists, and a tail with pending settlement totals.
 */
package com.cylatia.localserver.biz.common.bean.print.report.shift;

import com.cylatia.localserver.biz.common.bean.print.report.BizSummaryData;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.math.BigDecimal;
import java.util.List;

@Data
public class ShiftFormResponse {
  private Head head;
  private Middle middle;
  private Tail tail;

  @Data
  @NoArgsConstructor
  @AllArgsConstructor
  public static class Head {
    /**
     * Head fields default to empty strings, so a no-argument Head holds no nulls.
     */
    private String startTime = "";
    private String finishTime = "";
    private String classes = "";
    private String shiftUser = "";
  }

  @Data
  public static class Middle {
    private BizSummaryData bizSummaryData;
    private List<GoodsDetailStatistics> goodsDetailList;
    private List<GoodsCategoryStatistics> goodsCategoryList;
    private List<IncomeSubjectStatistics> incomeSubjectList;
  }

  @Data
  @NoArgsConstructor
  @AllArgsConstructor
  public static class Tail {
    /**
     * Both tail values start at zero, so an unfilled tail reports no pending orders.
     */
    private Integer pendingSettlementOrderCount = BigDecimal.ZERO.intValue();
    private BigDecimal totalPendingSettlementOrderAmount = BigDecimal.ZERO;
  }
}
