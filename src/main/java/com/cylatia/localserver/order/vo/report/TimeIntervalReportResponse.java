/*
 * Holds a report as a tree of column headings plus body rows of string-keyed values; Lombok
 * supplies the accessors, equality and the no-argument constructor.
 */
package com.cylatia.localserver.order.vo.report;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 时段统计返回对象
 */
@Data
public class TimeIntervalReportResponse {
    /**
     * 表头
     */
    private List<TimeIntervalHead> headList;

    /**
     * 表体数据
     */
    private List<Map<String, Object>> bodyList;

    @Data
    @NoArgsConstructor
    public static class TimeIntervalHead {
        private String name;
        private String key;
        /**
         * Starts empty rather than null, so a heading built by the no-argument constructor can be
         * iterated without a null check; the factory path stores the passed list instead.
         */
        private List<TimeIntervalHead> children = new ArrayList<>();

        private TimeIntervalHead(String name, String key, List<TimeIntervalHead> children) {
            this.name = name;
            this.key = key;
            this.children = children;
        }

        /**
         * The only public way to set all three fields at once, since the matching constructor is
         * private; the given children list is stored as passed, including null.
         */
        public static TimeIntervalHead of(String name, String key, List<TimeIntervalHead> children) {
            return new TimeIntervalHead(name, key, children);
        }
    }
}
