/*
 * Bundles a shift settlement report for printing: a header, a middle section held as Object so any
 * report body fits, and print parameters.
 */
package com.cylatia.localserver.biz.common.bean.print.report.shift;

import java.util.Collections;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 交班报表info对象
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SettleReportResponse {

    /**
     * 表头
     */
    private Head head;


    /**
     * 中间内容
     */
    private Object middle;

    /**
     * 打印需要的参数信息
     */
    private PrintParam printParam;


    /**
     * The shift and cashier strings default to empty rather than null when built with the no-arg
     * constructor.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Head {
        /**
         * 班次
         */
        private String classes = "";

        /**
         * 收银员
         */
        private String userNames = "";
    }


    /**
     * classesList defaults to an immutable empty list, so adding to it throws; set a new list
     * instead.
     */
    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class PrintParam {

        /**
         * 营业日期起止
         */
        private Long sWorkDate;
        /**
         * The start and end business dates are Long and stay null unless set.
         */
        private Long eWorkDate;

        /**
         * 班次列表
         */
        private List<String> classesList = Collections.emptyList();

    }


}
