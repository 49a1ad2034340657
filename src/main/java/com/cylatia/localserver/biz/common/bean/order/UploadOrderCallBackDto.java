/*
 * Serializable Lombok data holder reporting one order upload's outcome: the order number, a
 * success flag, and a returned message.
 */
package com.cylatia.localserver.biz.common.bean.order;

import java.io.Serializable;

/** 上传订单回调结果 */
@lombok.Data
public class UploadOrderCallBackDto implements Serializable {

    private static final long serialVersionUID = -4290860379736413072L;
    /**
     * 订单号
     */
    private String orderNo;
    /**
     * 是否成功
     */
    private boolean success;
    /**
     * 返回消息
     */
    private String message;
}
