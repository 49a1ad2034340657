/*
 * Result of executing promotions, carrying the settlement, goods lines, applied promotions, option
 * entries and error messages, with Lombok getters and setters.
 */
package com.cylatia.localserver.promotion.vo;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.OrderSettle;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import lombok.Getter;
import lombok.Setter;

import java.util.Collections;
import java.util.List;

@Getter
@Setter
public class ExecutePromotionResponse {
    private OrderSettle orderSettle;

    private List<GoodsDetail> detailList;

    private List<Promotion> promotionList;

    private List<GetPromotionResponse.OptionPromotion> optionList;

    /**
     * Defaults to an immutable empty list, so calling add on it throws
     * UnsupportedOperationException; assign a new list with setErrorList instead.
     */
    private List<String> errorList = Collections.emptyList();

    /**
     * These three flags start at 1 and keep that value unless a setter changes them.
     */
    private Integer balanceCanUse = 1;
    private Integer giftCardCanUse = 1;
    private Integer pointCanUse = 1;
}
