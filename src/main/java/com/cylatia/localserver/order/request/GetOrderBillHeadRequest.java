/*
 * Identifies which order's bill header to fetch. Its checkParams requires an order key unless the
 * business type is the fast-goods code and RequestContext reports a device, in which case the
 * check passes without a key.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

import lombok.Data;

import org.apache.commons.lang3.StringUtils;

@Data
public class GetOrderBillHeadRequest extends BaseRequest {
    /**
     * 机构id
     */
    private Long orgId;

    /**
     * 订单id
     */
    private String orderKey;

    /**
     * 业务类型 默认餐饮
     */
    private Integer bizType = BizTypeEnum.MEAL.getCode();

    /**
     * 餐桌id
     */
    private Long tableId;

    @Override
    protected void checkParams() {
        // Because bizType defaults to the meal code, a request that never sets it always needs an
        // order key.
        if (BizTypeEnum.FAST_GOODS.getCode().equals(bizType) && Objects.nonNull(RequestContext.getDevice())) {
            return;
        }
        if (StringUtils.isBlank(orderKey)) {
            throw new BusinessException("0101010102");
        }
    }
}
