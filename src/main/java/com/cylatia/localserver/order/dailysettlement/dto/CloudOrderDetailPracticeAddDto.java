package com.cylatia.localserver.order.dailysettlement.dto;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

/**
 * 订单详情加价表
 */
@Data
public class CloudOrderDetailPracticeAddDto implements Serializable {
    /**
     * 加价做法id
     */
    private Long practiceId;
    /**
     * 加价做法名字
     */
    private String practiceName;
    /**
     * 加价做法项id
     */
    private Long practiceItemId;
    /**
     * 加价做法项名称
     */
    private String practiceItemName;
    /**
     * 增加金额
     */
    private BigDecimal increaseAmount;
    /**
     * 限量类型
     */
    private Integer limitNumType;
    /**
     * 加价作法计算类型
     */
    private Integer addPriceType;
}
