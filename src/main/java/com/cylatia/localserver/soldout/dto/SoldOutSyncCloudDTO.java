/*
 * Holds a sold-out sync request's type, meal date, operator, SKU ids and order number, with
 * Lombok-generated accessors.
 */
package com.cylatia.localserver.soldout.dto;

import com.cylatia.localserver.common.enums.YesNoEnum;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@Data
@NoArgsConstructor
public class SoldOutSyncCloudDTO {
    private Integer type;
    private String orderNo;
    private List<Long> skuIds;
    private Long mealDate;
    private String operatorName;

    public SoldOutSyncCloudDTO(Integer type, Long mealDate, String operatorName) {
        this.type = type;
        this.mealDate = mealDate;
        this.operatorName = operatorName;
    }

    /**
     * Stores the given list reference as is; orderNo is left null here.
     */
    public SoldOutSyncCloudDTO(Integer type, Long mealDate, String operatorName, List<Long> skuIds) {
        this.type = type;
        this.mealDate = mealDate;
        this.operatorName = operatorName;
        this.skuIds = skuIds;
    }

    /**
     * The initializer runs under every constructor, so each instance starts as YES.
     */
    private Integer isManualSync = YesNoEnum.YES.getCode();
}
