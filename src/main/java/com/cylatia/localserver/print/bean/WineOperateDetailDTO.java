/*
 * Describes one goods line of a wine operation: SKU, name, sale unit, storage days and a total
 * quantity that starts at zero rather than null.
 */
package com.cylatia.localserver.print.bean;

import lombok.Data;

import java.math.BigDecimal;

@Data
public class WineOperateDetailDTO {
    /**
    * 商品Id
    */
    private Long skuId;
    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * 商品单位
     */
    private String saleUnit;

    /**
     * 总数量
     */
    private BigDecimal totalNum = BigDecimal.ZERO;

    /**
     * 库存天数
     */
    private Integer storageDays;
}
