/*
 * Serializable share-configuration record holding a source and a target promotion type, their
 * names, a relation code and audit fields; Lombok @Data generates accessors, equals, hashCode and
 * toString.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;

@Data
public class SdkShareConfigBo implements Serializable {

    private Long id;
    private Long groupId;
    private Long planId;
    private String planName;
    private Integer promotionType;
    private String typeName;
    private Integer relation;
    private Integer targetPromotionType;
    private String targetTypeName;
    /**
     * Revision is a plain Integer that nothing in this class updates.
     */
    private Integer revision;
    private Integer isDel;
    private String createBy;
    /**
     * Timestamps are plain Long values.
     */
    private Long createTime;
    private String updateBy;
    private Long updateTime;

}
