/*
 * Lombok data holder for one transaction result. Business, order, pay, way and status fields are
 * typed by the pay enums. Amounts are BigDecimal, and an error code and message are carried
 * alongside.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.localserver.biz.common.enums.pay.BusinessType;
import com.cylatia.localserver.biz.common.enums.pay.OrderType;
import com.cylatia.localserver.biz.common.enums.pay.PayStatus;
import com.cylatia.localserver.biz.common.enums.pay.PayType;
import com.cylatia.localserver.biz.common.enums.pay.PayWay;
import com.cylatia.localserver.biz.common.enums.pay.SubPayWay;
import com.cylatia.localserver.biz.common.enums.pay.TransStatus;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class BscTransResponse {
    private Long groupId;
    private Long orgId;
    private BusinessType businessType;
    private OrderType orderType;
    private String orderNo;
    private String refundNo;
    private String transSn;
    private String tradeNo;
    private PayType payType;
    private TransStatus transStatus;
    private PayWay payWay;
    /**
     * The lower-case "w" in subPayway makes Lombok generate getSubPayway and setSubPayway, unlike
     * payWay's accessors.
     */
    private SubPayWay subPayway;
    /**
     * BigDecimal keeps total and received amounts as exact decimals for comparison and
     * subtraction.
     */
    private BigDecimal totalAmount;
    private BigDecimal receiveAmount;
    private PayStatus payStatus;
    private Long payTime;
    private String  errorCode;
    private String  errorMsg;
}
