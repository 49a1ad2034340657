/*
 * Serializable promotion-control holder whose accessors, equals, hashCode and toString come from
 * Lombok @Data.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class SdkPromotionControlBo implements Serializable {

    private Long promotionId;
    private Long groupId;
    private Integer controlType;
    /**
     * Start and end times stay unparsed strings.
     */
    private String startTime;
    private String endTime;
    private Integer controlCount;

}
