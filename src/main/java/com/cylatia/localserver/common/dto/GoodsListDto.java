/*
 * Carries the filters for a goods query: category ids, sku ids to include, exclude or disable, a
 * feature type, a search key with an exact-or-normal flag, a sku code and a paging flag. It is a
 * plain holder with a getter and a setter for each field and no logic of its own, so any meaning
 * of a null or empty filter is decided by whatever code reads it.
 */
package com.cylatia.localserver.common.dto;

import java.util.List;
import java.util.Set;

public class GoodsListDto {

    /**
     * 一级菜品类目ID
     **/
    private Long categoryId;

    /**
     * 一级菜品分类ID 层级关系 V3
     **/
    private List<Long> categoryIds;

    /**
     * 禁用的skuId
     */
    private Set<Long> disableSkuIds;

    /**
     * skuId排除列表
     */
    private List<Long> excludeSkuIdList;

    /**
     * 菜品特色分类
     **/
    private Integer featureType;

    /**
     * 搜索是否精确搜索, 0-精准搜索, 1-普通搜索
     */
    private Integer isAccurateSearch;

    /**
     * 搜索码(菜名)
     */
    private String searchKey;

    /**
     * 是否分页, 0:不分页, 1: 分页
     */
    private Integer isPage;

    /**
     * skuCode
     */
    private String skuCode;

    /**
     * 商品skuId, 在菜品查询时, 根据传的参数确定是否只获取相关商品
     */
    private List<Long> skuIdList;

    /**
     * No setter checks its argument, and no field has an initial value, so a filter that was never
     * set reads back as null.
     */
    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryIds(List<Long> categoryIds) {
        this.categoryIds = categoryIds;
    }

    /**
     * Being a Set, the disabled ids hold each sku id at most once, unlike the two id lists, which
     * keep duplicates.
     */
    public void setDisableSkuIds(Set<Long> disableSkuIds) {
        this.disableSkuIds = disableSkuIds;
    }

    public void setExcludeSkuIdList(List<Long> excludeSkuIdList) {
        this.excludeSkuIdList = excludeSkuIdList;
    }

    public void setFeatureType(Integer featureType) {
        this.featureType = featureType;
    }

    public void setIsAccurateSearch(Integer isAccurateSearch) {
        this.isAccurateSearch = isAccurateSearch;
    }

    public void setIsPage(Integer isPage) {
        this.isPage = isPage;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    /**
     * The given list is stored itself rather than copied, so later changes made by the caller show
     * up in this object.
     */
    public void setSkuIdList(List<Long> skuIdList) {
        this.skuIdList = skuIdList;
    }

    /**
     * Getters return the stored references, so changing a returned list or set changes this
     * object's filter too.
     */
    public Long getCategoryId() {
        return categoryId;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public Integer getFeatureType() {
        return featureType;
    }

    public Integer getIsAccurateSearch() {
        return isAccurateSearch;
    }

    public List<Long> getCategoryIds() {
        return categoryIds;
    }

    public Set<Long> getDisableSkuIds() {
        return disableSkuIds;
    }

    public List<Long> getExcludeSkuIdList() {
        return excludeSkuIdList;
    }

    public List<Long> getSkuIdList() {
        return skuIdList;
    }

    public Integer getIsPage() {
        return isPage;
    }
}
