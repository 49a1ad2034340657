package com.cylatia.localserver.takeout.response;

import lombok.Data;

/**
 * <p>
 * 配送模型
 * </p>
 */
@Data
public class DeliveryResponse {
    /** 配送单号 */
    private String deliveryOrderNo;
    /** 骑手电话 */
    private String shipperPhone;
    /** 骑手姓名 */
    private String shipperName;
    /** 配送状态 */
    private Integer deliveryStatus;
    /** 是否补配 */
    private Integer isAdd;
    /** 物流名称 */
    private String logisticName;
}
