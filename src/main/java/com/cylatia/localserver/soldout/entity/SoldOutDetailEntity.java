/*
 * Holds one sold-out detail record for a dish SKU at an organization, with quantities, business
 * references and audit fields. Lombok's @Data generates its getters, setters, equals, hashCode and
 * toString, so the class carries no logic of its own.
 */
package com.cylatia.localserver.soldout.entity;

import java.math.BigDecimal;

import lombok.Data;

/*
 * 沽清单
 */
@Data
public class SoldOutDetailEntity {
    private Long id;
    private Long soldOutDetailId;

    private Long groupId;

    private Long orgId;

    private String orgName;

    private String orgCode;
    /**
     * 菜品ID
     */
    private Long goodsId;
    /**
     * 菜品名称
     */
    private String goodsName;
    /**
     * 菜品编码
     */
    private String goodsCode;
    /**
     * 类别ID
     */
    private Long goodsCategoryId;
    /**
     * 类别名称
     */
    private String goodsCategoryName;
    /**
     * 类别编码
     */
    private String goodsCategoryCode;
    /**
     * 最小销售单位
     */
    private String saleUnit;
    /**
     * SKU
     */
    private Long skuId;

    private String skuCode;

    private String skuContent;

    private Integer businessType;

    private String businessNo;

    private String originBusinessNo;

    private Integer relationType;

    private Integer sourceType;

    /**
     * Quantities use BigDecimal, so goodsNum and returnableNum can hold fractional amounts without
     * floating-point rounding.
     */
    private BigDecimal goodsNum;

    private BigDecimal returnableNum;

    /**
     * forceSoldOut and isInOut are boxed Integers, so they can be null when unset instead of
     * defaulting to zero.
     */
    private Integer forceSoldOut;

    private Integer isInOut;
    /**
     * 售卖日期
     */
    private Long mealDate;
    /**
     * 售卖时间
     */
    private Long mealTime;
    /**
     * 操作员
     */
    private String createBy;
    /**
     * 创建时间
     */
    private Long createTime;
    /**
     * 操作员
     */
    private String updateBy;
    /**
     * 更新时间
     */
    private Long updateTime;
}
