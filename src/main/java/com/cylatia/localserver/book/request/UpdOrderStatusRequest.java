/*
 * Carries an order-status change, with a staff id, refund reason and SMS flag alongside it.
 * checkParams requires only a positive status and a non-null order number.
 */
package com.cylatia.localserver.book.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;
import lombok.Data;

import java.util.Objects;

@Data
public class UpdOrderStatusRequest extends BaseRequest {
    /**
     * 订单编号
     */
    private String orderNo;
    /**
     * 订单状态
     */
    private Integer orderStatus;
    /**
     * 门店workstaffId
     */
    private String updateBy;
    /**
     * 退款原因
     */
    private String refundReason;
    /**
     * 是否发送短信
     */
    private Integer sendSms;
    @Override
    protected void checkParams() {
        // The null test comes before the comparison, so unboxing cannot throw. Zero and negative
        // statuses fail here, and this check runs before the order-number check.
        if (!(orderStatus != null && orderStatus > 0)) {
            throw new BusinessException("0101012410",MessagesProperties.getMessage("0101012410"));
        }
        if (Objects.isNull(orderNo)) {
            throw new BusinessException("0101012409", MessagesProperties.getMessage("0101012409"));
        }

    }


}
