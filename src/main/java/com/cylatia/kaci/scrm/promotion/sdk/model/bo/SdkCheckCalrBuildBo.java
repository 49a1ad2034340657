package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import com.cylatia.kaci.scrm.promotion.sdk.enums.SdkExecuteEnum;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * SdkCheckCalr实体
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class SdkCheckCalrBuildBo {
    /*** 促销相关参数*/
    private PromotionCalrBo promotionCalrBo;
    /*** 已核销的优惠券id*/
    private List<Long> verifiedCouponIdList;
    /*** sdk同步信息*/
    private SdkSyncBo sdkSync;
    /*** sdk执行方式*/
    private SdkExecuteEnum sdkExecuteEnum;
}
