package com.cylatia.localserver.order.dailysettlement.vo;

import lombok.Data;

import java.io.Serializable;

/**
 * 订单同步任务明细
 */
@Data
public class OrderSyncTaskDetailBo implements Serializable {


    /**
     * 同步订单号/退款单号
     */
    private String orderNo;

    /**
     * 同步状态:0-失败 1-成功
     */
    private Integer syncStatus;

    /**
     * 错误码
     */
    private String errorCode;

    /**
     * 错误信息
     */
    private String errorMessage;

}
