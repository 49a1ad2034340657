/*
 * A request carrying the detail ids to act on, plus an operation status and time, with org, table
 * and order number context.
 */
package com.cylatia.localserver.order.request;

import com.alibaba.excel.util.StringUtils;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

import org.apache.commons.collections.CollectionUtils;

@Data
@NoArgsConstructor
public class BaseOrderGoodsOptRequest extends BaseRequest {

    private List<Long> detailIds;

    private Integer optStatus;

    private Long optTime;

    private Long orgId;

    private Long tableId;

    private String orderNo;

    /**
     * This sets only optStatus and optTime. detailIds and orderNo must be filled before
     * checkParams, which otherwise throws.
     */
    public BaseOrderGoodsOptRequest(Integer optStatus, Long optTime) {
        this.optStatus = optStatus;
        this.optTime = optTime;
    }

    @Override
    protected void checkParams() {
        // A null or empty id list is rejected first, and then a blank orderNo.
        if (CollectionUtils.isEmpty(detailIds)) {
            throw new BusinessException("0101010108");
        }

        if (StringUtils.isBlank(orderNo)){
            throw new BusinessException("0101010123");
        }
    }
}
