package com.cylatia.localserver.takeout.response;

import java.math.BigDecimal;

import lombok.Data;

/**
 * <p>
 * 补推结果
 * </p>
 */
@Data
public class DispatchDetailResponse {
    /** 物流方编码 */
    private String logistic;
    /** 补推结果 */
    private Integer status;
    /** 失败信息 */
    private String errMsg;
    /** 小费金额 */
    private BigDecimal tipAmount;
}
