/*
 * Serializable data holder for one line of a local table booking. Lombok @Data generates getters,
 * setters, equals, hashCode and toString for its fields, and the class has no logic of its own.
 */
package com.cylatia.localserver.book.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * @Description : 本地订台返回
 */
@Data
public class BookDetailResponse implements Serializable {

    private Long id;
    private Long detailId;
    private Long groupId;
    private String groupName;
    private Long orgId;
    private String orgName;
    private String orgCode;
    private String orderNo;
    private Long dataId;
    private Long goodsId;
    private String goodsCode;
    private String goodsName;
    private Long skuId;
    private String skuCode;
    private String specs;
    private Integer goodsType;
    private String saleUnit;
    /**
     * Price and quantity use BigDecimal, so decimal amounts are held exactly rather than rounded
     * as with floating point.
     */
    private BigDecimal salesPrice;
    private BigDecimal goodsQty;
    private String detailRemark;
    private Long relationDataId;
    private Long relationGoodsId;
    private String relationGoodsCode;
    private String relationGoodsName;
    private Long relationSkuId;
    private String practice;
    private Integer revision;
    private Integer isDel;
    private String createBy;
    /**
     * Creation and update times are stored as plain Long values, not date objects.
     */
    private Long createTime;
    private String updateBy;
    private Long updateTime;

}
