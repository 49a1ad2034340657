package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import lombok.Data;

/**
 * @ClassName PromotionPayBo
 * @Description 营销支付
 **/
@Data
public class PromotionPayBo {
    /**
     * 营销类型
     */
    private Integer promotionType;
}
