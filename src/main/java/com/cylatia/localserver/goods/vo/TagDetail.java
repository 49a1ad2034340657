/*
 * Plain holder that maps a tag to a goods item or SKU, with its display name, price, unit and
 * default-recommendation flag, plus an optional nested SKU lookup result. Each field is read and
 * written only through its own getter and setter, and none of them validates or derives anything.
 */
package com.cylatia.localserver.goods.vo;

import java.math.BigDecimal;

/**
 * 标签映射商品项
 */
public class TagDetail {

    /**
     * 标签id
     */
    private Long tagId;

    /**
     * 商品id(兼容单规格)
     */
    private Long goodsId;

    /**
     * skuId
     */
    private Long tagSkuId;

    /**
     * 标签商品名称
     */
    private String tagGoodsName;

    /**
     * 标签商品价格
     */
    private BigDecimal salePrice;

    /**
     * 单位名称
     */
    private String saleUnit;

    /**
     * 是否默认推荐
     */
    private Integer isDefaultRec;

    /**
     * 查询结果-规格商品信息
     */
    private GetGoodsItemResponse skuInfo;

    public Long getTagId() {
        return tagId;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public Long getTagSkuId() {
        return tagSkuId;
    }

    public String getTagGoodsName() {
        return tagGoodsName;
    }

    /**
     * Returns the stored BigDecimal as it is, so its scale is whatever the caller set.
     */
    public BigDecimal getSalePrice() {
        return salePrice;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public Integer getIsDefaultRec() {
        return isDefaultRec;
    }

    /**
     * Stays null unless setSkuInfo is called, because no constructor or other member fills it.
     */
    public GetGoodsItemResponse getSkuInfo() {
        return skuInfo;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setIsDefaultRec(Integer isDefaultRec) {
        this.isDefaultRec = isDefaultRec;
    }

    public void setSalePrice(BigDecimal salePrice) {
        this.salePrice = salePrice;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    public void setSkuInfo(GetGoodsItemResponse skuInfo) {
        this.skuInfo = skuInfo;
    }

    public void setTagGoodsName(String tagGoodsName) {
        this.tagGoodsName = tagGoodsName;
    }

    public void setTagId(Long tagId) {
        this.tagId = tagId;
    }

    /**
     * Setters store values as given, including null, with no check against goodsId or tagId.
     */
    public void setTagSkuId(Long tagSkuId) {
        this.tagSkuId = tagSkuId;
    }
}
