/*
 * Holds one sold-out stock record for a SKU at a store, with store, goods, category and SKU
 * identity, daily sales, usable and occupied stock, meal date and segment, a warning threshold and
 * status flags. Creator and updater names are filled in when the object is built. It is
 * Serializable so it can be passed as one value.
 */
package com.cylatia.localserver.soldout.entity;

import com.cylatia.localserver.biz.common.request.RequestContext;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Lombok generates getters, setters, equals, hashCode and toString from all fields. Because of the
 * initializers at the end, each new instance reads RequestContext.getUser().getUserName(), so a
 * user must be present at construction.
 */
@Data
public class SoldOutStockEntity implements Serializable {

    /**
     * 主键id
     */
    private Long soldOutStocksId;
    /**
     * 组id
     */
    private Long groupId;
    /**
     * 店id
     */
    private Long orgId;
    /**
     * 店名称
     */
    private String orgName;

    /**
     * Store code, kept alongside orgId and orgName.
     */
    private String orgCode;

    /**
     * 商品id
     */
    private Long goodsId;
    /**
     * 商品名称
     */
    private String goodsName;

    /**
     * Goods code, alongside goodsId and goodsName.
     */
    private String goodsCode;
    /**
     * 商品类型id
     */
    private Long goodsCategoryId;
    /**
     * 商品类型名称
     */
    private String goodsCategoryName;

    /**
     * Category code, alongside its id and name.
     */
    private String goodsCategoryCode;
    /**
     * 销售单位
     */
    private String saleUnit;
    /**
     * 商品SKU的id
     */
    private Long skuId;

    /**
     * SKU code, alongside skuId.
     */
    private String skuCode;
    /**
     * sku规格商品名
     */
    private String skuContent;
    /**
     * 日均售卖数
     */
    private BigDecimal dailySaleNum;
    /**
     * 可用库存
     */
    private BigDecimal usableNum;
    /**
     * 占用库存
     */
    private BigDecimal occupyNum;
    /**
     * 餐期
     */
    private Long mealDate;
    /**
     * 售罄预警数
     */
    private BigDecimal soldOutWarnNum;
    /**
     * 餐段开始
     */
    private Long mealSegmentStart;
    /**
     * 餐段结束
     */
    private Long mealSegmentEnd;
    /**
     * 当前售罄状态
     */
    private Integer soldOutType;
    /**
     * 是否有售卖数量限制
     */
    private Integer isLimitSale;
    /**
     * 创建人
     */
    private String createBy = RequestContext.getUser().getUserName();
    /**
     * 更新人
     */
    private String updateBy = RequestContext.getUser().getUserName();
    
}
