/*
 * Wraps a list of per-unit sales figures (unit, quantity, amount and average price) for a report.
 * Callers build instances through the static of factories, which call the private constructors
 * that take every field, while the public no-argument constructors allow empty creation followed
 * by setters.
 */
package com.cylatia.localserver.order.vo.report;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品销售统计by单位(不含套餐)
 */
@Data
public class SaleUnitStatisticsResponse {
    private List<SaleUnitStatisticsInfo> saleUnitStatisticsInfoList;

    private SaleUnitStatisticsResponse(List<SaleUnitStatisticsInfo> saleUnitStatisticsInfoList) {
        this.saleUnitStatisticsInfoList = saleUnitStatisticsInfoList;
    }

    public SaleUnitStatisticsResponse() {
    }

    /**
     * Stores the given list reference as is, so a null argument leaves the list null.
     */
    public static SaleUnitStatisticsResponse of(List<SaleUnitStatisticsInfo> saleUnitStatisticsInfoList){
       return new SaleUnitStatisticsResponse(saleUnitStatisticsInfoList);
    }

    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    public static class SaleUnitStatisticsInfo{
        /**
         * 商品单位
         */
        private String saleUnit;

        /**
         * 商品销售数量
         */
        private BigDecimal saleCount= BigDecimal.ZERO;

        /**
         * 商品销售金额
         */
        private BigDecimal saleAmount= BigDecimal.ZERO;

        /**
         * 单位销售均价
         */
        private BigDecimal avgAmount = BigDecimal.ZERO;

        private SaleUnitStatisticsInfo(String saleUnit, BigDecimal saleCount, BigDecimal saleAmount, BigDecimal avgAmount) {
            this.saleUnit = saleUnit;
            this.saleCount = saleCount;
            this.saleAmount = saleAmount;
            this.avgAmount = avgAmount;
        }

        public SaleUnitStatisticsInfo() {
        }

        /**
         * Passes all four values through unchecked, so avgAmount is not computed here from
         * saleAmount and saleCount, and null arguments replace the zero defaults.
         */
        public static SaleUnitStatisticsInfo of(String saleUnit,BigDecimal saleCount,BigDecimal saleAmount,BigDecimal avgAmount) {
            return new SaleUnitStatisticsInfo( saleUnit, saleCount,saleAmount,avgAmount);
        }
    }
}
