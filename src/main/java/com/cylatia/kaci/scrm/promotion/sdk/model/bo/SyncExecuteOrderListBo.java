/*
 * Serializable plan record holding scope, status, creator data and a list of execution-order
 * entries; Lombok @Data supplies accessors, equals, hashCode and toString. The flags such as
 * isDefault and isGroup are Integer wrappers, so they may be null as well as hold a value.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 推广计划信息
 *  
 */
@Data
public class SyncExecuteOrderListBo  implements Serializable {

    /**
     * Kept separate from orgId further down, so one plan object can carry both a group id and a
     * store id at once.
     */
    private Long groupId;

    /**
     * 推广计划id
     */
    private Long planId;

    /**
     * 推广计划名称
     */
    private String planName;

    /**
     * 备注
     */
    private String remark;

    /**
     * 适用组织范围
     */
    private Integer orgScope;

    /**
     * 执行顺序集合
     */
    private List<SdkExecuteOrderBo> execOrderList;

    /**
     * 组织名称
     */
    private String orgName;

    /**
     * 创建人
     */
    private String createBy;


    /**
     * 创建时间
     */
    private Long createTime;

    /**
     * 适用的组织数量
     */
    private Integer orgCount;

    /**
     * 策略状态
     */
    private Integer planStatus;

    /**
     * 是否默认策略
     *
     */
    private Integer isDefault;

    /**
     * 门店的ID
     */
    private Long orgId;

    /**
     * 是否为组织
     *
     */
    private Integer isGroup;

}
