/*
 * Serializable summary of one goods item to be made: identifiers, code, name, sku and sale unit,
 * goods type, total quantity and the quantity not yet finished. Lombok @Data supplies getters,
 * setters, equals, hashCode and toString.
 */
package com.cylatia.localserver.kds.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;

@Data
public class KdsMakeDetailSummaryVo implements Serializable {
    private static final long serialVersionUID = 2648058638554002323L;

    /**
     * 制作明细ID
     */
    private String  makeDetailId;

    /**
     * 商品ID
     */
    private Long goodsId;

    /**
     * 商品编码
     */
    private String  goodsCode;

    /**
     * 商品名称
     */
    private String  goodsName;

    /**
     * 商品skuId
     */
    private Long skuId;

    /**
     * sku名称
     */
    private String  saleUnit;

    /**
     * 商品类型
     */
    private Integer goodsType;

    /**
     * 商品总数量
     */
    private BigDecimal goodsQty;

    /**
     * 未制作完的数量
     */
    private BigDecimal unfinishedCount;
}
