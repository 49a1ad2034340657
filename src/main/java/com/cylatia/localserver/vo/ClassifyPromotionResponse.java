/*
 * Groups promotions into two lists plus a map keyed by Long. It can be built only through the
 * all-args constructor, in declaration order.
 */
package com.cylatia.localserver.vo;

import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

import java.util.List;
import java.util.Map;

@Getter
@Setter
@AllArgsConstructor
public class ClassifyPromotionResponse {

    private List<Promotion>      posDiscountList;

    private List<Promotion>      promotionList;

    private Map<Long, Promotion> promotionMap;
}
