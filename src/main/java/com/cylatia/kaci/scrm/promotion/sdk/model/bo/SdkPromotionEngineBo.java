/*
 * Serializable promotion engine entry with audit fields; Lombok @Data generates its accessors,
 * equals, hashCode and toString.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class SdkPromotionEngineBo implements Serializable {

    private Long id;
    private Long promotionId;
    private String promotionName;
    private Integer promotionType;
    private Long groupId;
    private Integer engineType;
    /**
     * The engine itself is carried as a single String.
     */
    private String engine;
    private Integer isDel;
    private String createBy;
    /**
     * Timestamps are plain Long values, not date objects.
     */
    private Long createTime;
    private String updateBy;
    private Long updateTime;

}
