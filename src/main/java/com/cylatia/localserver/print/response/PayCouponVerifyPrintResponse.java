/*
 * Groups payment statistics rows for printing into two lists of OrderPayStatisticsPrintResponse:
 * general results and platform coupons.
 */
package com.cylatia.localserver.print.response;

import lombok.AllArgsConstructor;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * @Title: PayCouponVerifyPrintResponse.java
 * @Description: 支付数量-Response类
 */
@Data
@AllArgsConstructor
public class PayCouponVerifyPrintResponse implements Serializable {

    /**
     * Only an all-args constructor exists, so this list is its first argument.
     */
    private List<OrderPayStatisticsPrintResponse> resultList;
    /**
     * 平台券
     */
    private List<OrderPayStatisticsPrintResponse> platformCouponstList;



}
