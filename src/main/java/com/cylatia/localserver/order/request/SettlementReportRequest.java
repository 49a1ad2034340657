/*
 * Validates a settlement report request that needs a merchant id and at least one data dimension.
 * The dimension list defaults to business data, and accountIds is optional and unchecked. The
 * default comes from Collections.singletonList, which cannot be modified, so a caller that wants
 * other dimensions must replace the list rather than add to it.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.enums.ShiftPrintTypeEnum;

import java.util.Collections;
import java.util.List;

import lombok.Data;

import org.apache.commons.collections.CollectionUtils;

/**
 * 结算报表请求
 */
@Data
public class SettlementReportRequest extends BaseRequest {
    /**
     * 商户id
     */
    private Long orgId;

    /**
     * 要获取的数据统计维度，默认业务数据
     */
    private List<Integer> showDataTypeList = Collections.singletonList(ShiftPrintTypeEnum.BUSINESS_DATA.getCode());

    /**
     * 账号id列表
     */
    private List<Long> accountIds;

    @Override
    protected void checkParams() {
        // Both failures share one error code; setting showDataTypeList to null or to an empty list
        // overrides the default and is rejected.
        if (this.orgId == null || CollectionUtils.isEmpty(this.showDataTypeList)) {
            throw new BusinessException("0101010003");
        }
    }
}
