/*
 * Reports the outcome of an amount check together with the nested request that asked for it, and
 * Lombok generates accessors for both classes.
 */
package com.cylatia.localserver.dto.ordercheck;

import lombok.Data;
import lombok.ToString;

import java.util.List;

/**
 * 金额统计类
 */
@Data
@ToString
public class OrderAmountCheckDTO {

    /**
     * Starts as true, so a result counts as successful until it is set otherwise.
     */
    private Boolean success = true;
    private String errorMsg;
    private Integer checkType;
    private List dataList;
    private OrderAmountCheckRequest request;


    @Data
    @ToString
    public static class OrderAmountCheckRequest {
        private Long groupId;
        private Long orgId;
        private Integer checkType;
        private Integer flag;
        private Long stime;
        private Long etime;
        private String paySubjectCode;
    }

}
