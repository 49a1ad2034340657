/*
 * Request for confirming a shift handover, carrying group and org ids, the counted spare cash
 * amount and a handover remark.
 */
package com.cylatia.localserver.shiftDaily.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import lombok.Data;

import java.math.BigDecimal;

@Data
public class ShiftConfirmRequest extends BaseRequest {
    private Long groupId;

    private Long orgId;

    /**
     * 盘点备用零钱金额
     */
    private BigDecimal inSpareCashAmount;

    /**
     * 交班备注
     */
    private String shiftRemark;

    @Override
    protected void checkParams() {

    }
}
