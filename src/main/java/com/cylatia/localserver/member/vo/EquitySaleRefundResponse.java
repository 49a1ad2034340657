package com.cylatia.localserver.member.vo;

import lombok.Data;

/**
 * @title EquitySaleRefundResponse
 * @description 权益售卖退款
 */
@Data
public class EquitySaleRefundResponse {


    /**
    * 订单号
     */
    private String orderNo;

    /**
     * 退款状态
     * 0-客户申请退款，1-退款已通过
     */
    private Integer refundStatus;

}
