/*
 * Holds extra data for one order detail line: a field name, the value combo and its linked price,
 * a formula code and a promotion.
 */
package com.cylatia.localserver.order.dailysettlement.dto;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class PosOrderDetailExtAddDto {
    // 字段名
    private String field;
    // 超值套餐id
    private Long combinationId;
    // 超值套餐联动价格
    private BigDecimal plusSalePrice;
    // 配方收银码
    private String formulaCode;
    // 推荐营销
    private String recommendPromotion;
}
