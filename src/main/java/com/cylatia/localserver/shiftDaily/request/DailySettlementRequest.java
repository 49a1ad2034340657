/*
 * Request read by DailySettlementRecordsService.dailySettlementCheck, which uses orgId to look up
 * existing settlements and skips the shift-completion check only when flag is 1.
 */
package com.cylatia.localserver.shiftDaily.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

@Setter
@Getter
public class DailySettlementRequest extends BaseRequest {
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

    /**
     * 标志（1：跳过班次交班检查）
     */
    private Integer flag;

    @Override
    protected void checkParams() {

    }
}
