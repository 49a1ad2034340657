package com.cylatia.localserver.order.vo.pay;

import lombok.Getter;
import lombok.Setter;

/**
 * 推送localValue对象
 */
@Setter
@Getter
public class CsbLocalValue {


    /**
     * 单据号
     */
    private String billNo;

    /**
     * 订单编号
     */
    private String orderNo;

    /**
     * 座位号
     */
    private String tableCode;

    /**
     * 平台类型
     */
    private Integer platformType;

    /**
     * 收银员id
     */
    private Long cashierId;

    /**
     * 收银员名称
     */
    private String cashierName;

    /**
     * 请求头会员信息
     */
    private String reqHeader;
}
