/*
 * Input bundle from which an SDK calculation is built. Lombok generates the accessors and both a
 * no-arg and an all-args constructor; the all-args one takes the six fields in declaration order.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import com.cylatia.kaci.scrm.promotion.sdk.enums.SdkExecuteEnum;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * sdk构筑对象
 *
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SdkCalrBuildBo {

    /**
     * 订单营销详情
     */
    private PromotionCalrBo promotionCalrBo;

    /**
     * 营销信息
     */
    private List<SdkPromotionInfoBo> promotionList;
    /**
     * 已核销的券 (包含了未使用或者准备要生成的券id集合）
     */
    private List<Long> verifiedCouponIdList;
    /**
     * 执行来源
     */
    private Integer executeSource;
    /**
     * 自动发券，同步策略
     */
    private SdkSyncBo sdkSync;
    /**
     * 执行类型
     */
    private SdkExecuteEnum sdkExecuteEnum;


    /**
     * Shorter entry point that fills only the order detail, the sync strategy and the execution
     * type. promotionList, verifiedCouponIdList and executeSource stay null until they are set.
     */
    public SdkCalrBuildBo(PromotionCalrBo promotionCalrBo, SdkSyncBo sdkSync,
                          SdkExecuteEnum sdkExecuteEnum) {
        this.promotionCalrBo = promotionCalrBo;
        this.sdkSync = sdkSync;
        this.sdkExecuteEnum = sdkExecuteEnum;
    }
}
