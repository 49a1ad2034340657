/*
 * Serializable data holder for a limit plan: status fields (code, message, success) sit beside
 * per-order, per-customer and per-table participation counts, amount thresholds and interval
 * values, the plan's gift list, and a map from limit type to a set of ids. It contains no logic of
 * its own.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.entity;

import lombok.Data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Data
public class SdkLimitPlanEntity implements Serializable {
    /**
     * 错误码
     */
    protected String code;
    /**
     * 错误信息
     */
    protected String message;
    /**
     * 成功
     */
    protected boolean success;
    /**
     * 方案id
     */
    private Long planId;

    /**
     * 方案名称
     */
    private String planName;

    /**
     * 每单最多领取次数
     */
    private Integer orderLimitCount;
    /**
     * 每单多少金额获取一次
     */
    private Integer orderLimitLessCount;
    /**
     * 参与人次
     */
    private Integer customerLimitCount;
    /**
     * 参与人次-多少金额获取一次
     */
    private Integer customerLimitLessCount;
    /**
     * 整个活动内，每个人最多参与？次
     */
    private Integer customerLimitIntervalTime;
    /**
     * 桌次参与次数
     */
    private Integer tableLimitCount;
    /**
     * 桌次参与-多少金额获取一次
     */
    private Integer tableLimitLessCount;
    /**
     * 整个活动内，每个桌最多参与？次
     */
    private Integer tableLimitIntervalTime;
    /**
     * 限制方案内的礼品
     */
    private List<SdkLimitGiftEntity> giftList;
    /**
     * 限制类型 -> 对应的id集合
     */
    private Map<Integer, Set<Long>> limitTypeMap;

    /**
     * 客户商品参与活动期间
     */
    private Long customerLimitStartTime;

    /**
     * 桌次商品参与活动期间
     */
    private Long tableBrandLimitStartTime;

}
