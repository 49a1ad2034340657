package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.io.Serializable;

import lombok.Data;

/**
 * 规格优惠门槛BO
 */
@Data
public class SdkLimitGiftBo implements Serializable {

    /**
     * 赠品id
     */
    private Long giftId;

    /**
     * 赠品名称
     */
    private String giftName;

    /**
     * 规格优惠条件
     */
    private Integer limitType;

}
