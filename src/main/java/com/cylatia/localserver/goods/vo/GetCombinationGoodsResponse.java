/*
 * Describes one combination group of goods as a serializable response with Lombok accessors,
 * nesting its child items as CombineSonGoodsResponse entries in sonList.
 */
package com.cylatia.localserver.goods.vo;

import lombok.Getter;
import lombok.Setter;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@Getter
@Setter
public class GetCombinationGoodsResponse implements Serializable {

    private Long combinationId;

    private String combinationName;

    private Long goodsId;

    private Long skuId;

    private Integer comType;

    private Integer sortIndex;

    private Integer minChoice;

    private Integer maxChoice;

    private Integer isRepeat;

    private String remark;

    private BigDecimal combineGroupGoodsTotalCount;

    /**
     * No empty list is created by default, so this stays null until set.
     */
    private List<CombineSonGoodsResponse> sonList;

}
