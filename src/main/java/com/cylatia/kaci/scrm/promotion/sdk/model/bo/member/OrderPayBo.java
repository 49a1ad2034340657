/*
 * Holds one payment entry: an isIncludeScore flag and the actual received amount.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo.member;

import lombok.Data;

import java.math.BigDecimal;

/**
 * 订单去支付的bo
 **/
@Data
public class OrderPayBo {
    private Integer isIncludeScore;
    private BigDecimal actualReceiptAmount;

}
