/*
 * Mutable holder for the state of one SDK calculation: the order input, the engines that produced
 * results, the mutex/share rules, the certificate engine, the auto-issued coupon, the sync
 * decision and the execution type. Lombok @Data generates the accessors. The no-arg constructor
 * leaves every field null.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import com.cylatia.kaci.scrm.promotion.sdk.enums.SdkExecuteEnum;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * sdk计算bo
 *
 */
@Data
@NoArgsConstructor
public class SdkCalrBo {
    /**
     * 营销订单计算对象
     */
    private PromotionCalrBo promotionCalrBo;
    /**
     * 有执行结果的引擎
     */
    private List<EngineBo> engineBoList;
    /**
     * 引擎结果
     */
    private List<EngineBo> vipRemainEngineList;
    /**
     * 互斥bo
     */
    private MutexShareBo mutexShareBo;
    /**
     * (用户全部卡增量)结果
     */
    private EngineBo certificateEngine;
    /**
     * 自动发券策略优惠券
     */
    private CouponBo coupon;
    /**
     * 本次执行操作是否需要同步
     */
    private SdkSyncBo syncBo;
    /**
     * sdk执行类型
     */
    private SdkExecuteEnum sdkExecuteEnum;

    /**
     * Sets six of the eight fields. vipRemainEngineList and coupon stay null until their setters
     * run, so readers must allow for null.
     */
    public SdkCalrBo(PromotionCalrBo promotionCalrBo, List<EngineBo> engineBoList, MutexShareBo mutexShareBo,
                     EngineBo certificateEngine, SdkSyncBo syncBo, SdkExecuteEnum sdkExecuteEnum) {
        this.promotionCalrBo = promotionCalrBo;
        // Stores the caller's list reference, so later changes to that list show through this
        // object.
        this.engineBoList = engineBoList;
        this.mutexShareBo = mutexShareBo;
        this.certificateEngine = certificateEngine;
        this.syncBo = syncBo;
        this.sdkExecuteEnum = sdkExecuteEnum;
    }
}
