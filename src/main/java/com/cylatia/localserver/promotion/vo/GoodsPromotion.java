/*
 * Records one applied Promotion together with three ids, its discount amount, a remark, an
 * authorizing login name and the actual receipt amount; ExecutePromotionContext collects these in
 * goodsPromotionList.
 */
package com.cylatia.localserver.promotion.vo;

import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Getter
@Setter
public class GoodsPromotion {

    private Long dataId;

    private Long detailId;

    private Long payId;

    private Promotion promotion;

    private BigDecimal discountAmount;

    private String promotionRemark;

    private String authLoginName;

    /**
     * 实收金额
     */
    private BigDecimal actualReceiptAmount;

}
