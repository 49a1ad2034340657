/*
 * Serializable container for three lists (promotion info, gift and engine objects) with Lombok
 * @Data accessors and no logic of its own.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class SyncEngineListBo  implements Serializable {

    /**
     * 推广信息列表
     */
    private List<SdkPromotionInfoBo> promotionInfos;

    /**
     * 活动的赠品
     */
    private List<SdkGiftInfoBo> gifts;
    /**
     * 引擎信息列表
     */
    private List<SdkPromotionEngineBo> engines;
}
