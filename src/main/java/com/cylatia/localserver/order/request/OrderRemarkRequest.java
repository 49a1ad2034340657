/*
 * Carries a remark to attach to an order, identified by bill number, plus a goods batch number;
 * checkParams, overridden from BaseRequest, rejects the request when a required text field is
 * blank.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.config.i18n.MessagesProperties;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class OrderRemarkRequest extends BaseRequest {

    /**
     * 订单号
     */
    private String billNo;

    /**
     * 备注
     */
    private String orderRemark;

    /**
     * 批次号
     */
    private Integer goodsBatchNo;

    @Override
    protected void checkParams() {
        // Checks stop at the first blank field, so with billNo and orderRemark both blank only
        // 0101010102 is raised; goodsBatchNo is never checked.
        if (StringUtils.isBlank(billNo)) {
            throw new BusinessException("0101010102", MessagesProperties.getMessage("0101010102"));
        } else if (StringUtils.isBlank(orderRemark)) {
            throw new BusinessException("0101010104", MessagesProperties.getMessage("0101010104"));
        } else if (StringUtils.isBlank(actionBy)) {
            throw new BusinessException("0101010018", MessagesProperties.getMessage("0101010018"));
        }
    }
}
