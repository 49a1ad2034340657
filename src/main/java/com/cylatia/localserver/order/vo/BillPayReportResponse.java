/*
 * Holds a report table as a list of header columns plus body rows, each row a map from string to
 * value. Lombok @Data generates the accessors, and header columns can nest through their children.
 */
package com.cylatia.localserver.order.vo;

import lombok.Data;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 单据数据上报
 */
@Data
public class BillPayReportResponse {
    /**
     * 表头
     */
    private List<BillPayHead> headList;
    
    /**
     * 内容
     */
    private List<Map<String, Object>> bodyList;
    
    /**
     * Per the field comments, name is the shown payment label and key the matching payway_id.
     */
    @Data
    public static class BillPayHead {
        /**
         * 支付方式名称
         * eg: 线上 | 微信支付
         */
        private String name;
        
        /**
         * 对应payway_id
         */
        private String key;
        
        /**
         * 子列表
         * 子列表 如 微信支付 有退款 拆赏字段
         */
        private List<BillPayHead> children;
        
        /**
         * Only this constructor creates the children list; the two-argument one leaves it null, so
         * set it before adding child columns.
         */
        public BillPayHead() {
            children = new ArrayList<>();
        }
        
        public BillPayHead(String name, String key) {
            this.name = name;
            this.key = key;
        }
    }
}
