/*
 * Identifies an order detail query by organization, table and bill number; checkParams rejects a
 * null orgId or billNo, and tableId is not checked.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

import lombok.Data;

@Data
public class GetOrderDetailRequest extends BaseRequest {
    /**
     * 机构id
     */
    private Long orgId;
    /**
     * 餐桌id
     */
    private Long tableId;

    /**
     * 订单id
     */
    private String billNo;

    @Override
    protected void checkParams() {
        if (Objects.isNull(orgId)) {
            throw new BusinessException("0101010011");
        }
        // Only null is rejected here, so an empty or blank billNo passes.
        if (Objects.isNull(billNo)) {
            throw new BusinessException("0101010102");
        }
    }
}
