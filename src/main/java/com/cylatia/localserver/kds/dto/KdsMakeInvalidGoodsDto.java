/*
 * Holds one returned-dish record for a kitchen make detail: which SKU and related goods line, how
 * much was returned, when, why and by whom.
 */
package com.cylatia.localserver.kds.dto;

import com.cylatia.kaci.base.domain.BaseDto;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;

/**
 * Lombok generates accessors, toString, equals and hashCode; callSuper makes equality also compare
 * the BaseDto fields, so records with matching own fields but different base fields are unequal.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class KdsMakeInvalidGoodsDto extends BaseDto {
    /**
     * Changing this value makes earlier Java-serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 2883575330069495447L;
    /**
     * Make详情id
     */
    private Long detailId;
    /**
     * 商品sku id
     */
    private Long skuId;
    /**
     * 关联商品明细id
     */
    private Long relationGoodsDetailId;
    /**
     * 退菜时间
     */
    private Long refundTime;
    /**
     * 退菜数量
     */
    private BigDecimal qty;
    /**
     * 商品类型
     */
    private Integer goodsType;

    /**
     * 退菜原因
     */
    private String refundGoodsReason;

    /**
     * 退菜操作人
     */
    private String refundBy;

}
