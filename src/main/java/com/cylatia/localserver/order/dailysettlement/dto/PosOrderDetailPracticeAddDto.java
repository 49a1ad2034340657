package com.cylatia.localserver.order.dailysettlement.dto;

import java.math.BigDecimal;
import lombok.Data;

/**
 * limitNumType and addPriceType are plain Integers. Nothing here rejects null or codes outside
 * their documented ranges.
 */
@Data
public class PosOrderDetailPracticeAddDto {
    // 口味id
    private Long practiceId;
    // 口味名称
    private String practiceName;
    // 口味选项id
    private Long practiceItemId;
    // 口味选项名称
    private String practiceItemName;
    // 增加金额
    private BigDecimal increaseAmount;
    /**
     * 限量类型
     * 0 无限制口味
     * 1 有限制口味
     */
    private Integer limitNumType;
    /**
     * 口味价格形式
     * 0 固定加价
     * 1 分档随销售替换份数变化
     * 2 单独加价(数量*加价)
     */
    private Integer addPriceType;
    // 第3方口味关联代码
    private String thirdPartyCode;
}
