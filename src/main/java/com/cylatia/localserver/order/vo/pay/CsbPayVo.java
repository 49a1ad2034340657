/*
 * Reply to a QR code payment: outcome code, message, success flag and trace id, plus order type,
 * order number, QR code and expiry.
 */
package com.cylatia.localserver.order.vo.pay;

import com.cylatia.localserver.biz.common.enums.pay.OrderType;
import lombok.Getter;
import lombok.Setter;

/**
 * 二维码支付返回
 */
@Setter
@Getter
public class CsbPayVo {


    private String code;

    private String message;

    private Boolean success;

    private String traceId;

    private OrderType orderType;

    private String orderNo;

    private String qrCode;

    private Long expireTime;

}
