package com.cylatia.localserver.biz.common.enums.pay;

/**
 * 支付业务类型（按名称传递）
 */
public enum BusinessType {

    /** 会员卡 */
    CARD,

    /** 订单 */
    ORDER;
}
