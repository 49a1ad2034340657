/*
 * Carries one share plan's identity, status, organisation details and two configuration lists,
 * with Lombok's @Data supplying accessors, equals, hashCode and toString.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.io.Serializable;
import java.util.List;
import lombok.Data;

@Data
public class SyncShareListBo implements Serializable {
    private Long planId;
    private Long groupId;
    private String planName;
    private String remark;
    private Integer orgScope;
    private Integer planStatus;
    /**
     * Java serialization of this object needs every element of both lists to be serializable too.
     */
    private List<SdkShareConfigBo> configList;
    private List<SdkExcShareConfigBo> excConfigList;
    private Long orgId;
    private String orgName;
    private String createBy;
    private Long createTime;
    private Integer orgCount;
    private Integer isDefault;
    private Integer isGroup;
}
