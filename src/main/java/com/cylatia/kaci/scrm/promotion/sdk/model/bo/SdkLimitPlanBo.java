package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Data;

/**
 * 配置限额方案BO
 */
@Data
public class SdkLimitPlanBo implements Serializable {

    /**
     * 主体ID
     */
    private Long orgId;

    /**
     * 主体名称
     */
    private String orgName;

    /**
     * 配置组id
     */
    private Long groupId;

    /**
     * 方案ID
     */
    private Long planId;

    /**
     * 方案名称
     */
    private String planName;

    /**
     * 整单：最多享受x份
     */
    private Integer orderLimitCount;

    /**
     * 整单：门槛份数
     */
    private Integer orderLimitLessCount;

    /**
     * 同一用户：最多享受x份
     */
    private Integer customerLimitCount;

    /**
     * 同一用户：满x份才可享受
     */
    private Integer customerLimitLessCount;

    /**
     * 同一用户购买间隔时间
     */
    private Integer customerLimitIntervalTime;

    /**
     * 同一桌：最多享受X份
     */
    private Integer tableLimitCount;

    /**
     * 同一桌：满 x 份才可享受
     */
    private Integer tableLimitLessCount;

    /**
     * 同一桌间隔时间
     */
    private Integer tableLimitIntervalTime;

    /**
     * 门槛展示信息
     */
    private String giftInfo;

    /**
     * 规格优惠门槛BO
     */
    private List<SdkLimitGiftBo> giftList;

    /**
     * 规格优惠门槛条件
     */
    private Map<Integer, Set<Long>> limitTypeMap;

    /**
     * 同一用户限制起始时间
     */
    private Long customerLimitStartTime;

    /**
     * 同一桌同一品牌限制起始时间
     */
    private Long tableBrandLimitStartTime;

}
