package com.cylatia.localserver.biz.common.error;

/**
 * 云后台业务错误码
 */
public class CloudBizErrorCode {
    /**
     * 订单已完成
     */
    public static final String ORDER_COMPLETED = "030070005";
}
