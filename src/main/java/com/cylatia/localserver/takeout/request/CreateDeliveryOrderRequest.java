/*
 * Holds options for creating a delivery order: the delivery type defaults to self-delivery, the
 * tip to zero and isAdd to NO, so a new instance has non-null values for these three, while
 * logisticList and riderName stay null until set.
 */
package com.cylatia.localserver.takeout.request;

import com.cylatia.localserver.biz.common.request.BaseOrderRequest;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.takeout.enums.DeliveryTypeEnum;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class CreateDeliveryOrderRequest extends BaseOrderRequest {
    /**
     * 聚合运力
     */
    private Integer deliveryType = DeliveryTypeEnum.SELF_DELIVERY.getCode();

    /**
     * 小费（选填）
     */
    private BigDecimal tipsAmount = BigDecimal.ZERO;

    /**
     * 快递位置集合(若指定)
     */
    private List<String> logisticList;

    /**
     * 骑手姓名
     */
    private String riderName;

    /**
     * 1-追单
     */
    private Integer isAdd = YesNoEnum.NO.getCode();

}
