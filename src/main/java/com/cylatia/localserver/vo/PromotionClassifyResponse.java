/*
 * Holds the same three promotion groupings as the Lombok-annotated class through hand-written
 * accessors. The Lombok all-args constructor takes posDiscountList, promotionList and promotionMap
 * in that order. It defines no equals, hashCode or toString.
 */
package com.cylatia.localserver.vo;

import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import lombok.AllArgsConstructor;

import java.util.List;
import java.util.Map;

@AllArgsConstructor
public class PromotionClassifyResponse {

    private List<Promotion>      posDiscountList;

    private List<Promotion>      promotionList;

    private Map<Long, Promotion> promotionMap;

    public void setPosDiscountList(List<Promotion> posDiscountList) {
        this.posDiscountList = posDiscountList;
    }

    public void setPromotionList(List<Promotion> promotionList) {
        this.promotionList = promotionList;
    }

    public void setPromotionMap(Map<Long, Promotion> promotionMap) {
        this.promotionMap = promotionMap;
    }

    /**
     * Returns the stored list itself, so a caller's changes affect this response.
     */
    public List<Promotion> getPosDiscountList() {
        return posDiscountList;
    }

    public List<Promotion> getPromotionList() {
        return promotionList;
    }

    public Map<Long, Promotion> getPromotionMap() {
        return promotionMap;
    }
}
