/*
 * Carries the result of an order-center check: the checked orders, a success flag, and the total
 * order count and amount.
 */
package com.cylatia.localserver.order.dailysettlement.vo;

import com.cylatia.localserver.order.dailysettlement.dto.PosOrderCoverDto;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Lombok generates the accessors; the order list starts empty rather than null, while the flag and
 * both totals stay null until set.
 */
@Data
public class OrderCenterCheckResult implements Serializable{
    /**
     * 订单列表
     */
    private List<PosOrderCoverDto> posOrderCoverDtoList = new ArrayList<>();

    /**
     * 校验是否成功
     * true 成功
     * false 失败
     */
    private Boolean isSuccess ;

    /**
     * 总订单数量
     */
    private Integer totalOrderNum;

    /**
     * 总订单金额
     */
    private BigDecimal totalOrderAmount;

}
