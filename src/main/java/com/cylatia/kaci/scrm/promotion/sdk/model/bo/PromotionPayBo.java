package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

import java.io.Serializable;

/**
 * @ClassName PromotionPayBo
 * @Description 营销支付
 **/
@Data
public class PromotionPayBo implements Serializable {
    /**
     * 营销类型
     */
    private Integer promotionType;
}
