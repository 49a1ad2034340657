/*
 * Holds a meal date and SKU ids for a sold-out stock query; Lombok adds accessors and a
 * no-argument constructor.
 */
package com.cylatia.localserver.soldout.bo;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
public class QuerySoldOutStockListBo {

    private Long mealDate;
    private List<Long> skuIds;

    public QuerySoldOutStockListBo(Long mealDate, List<Long> skuIds) {
        this.mealDate = mealDate;
        this.skuIds = skuIds;
    }
}
