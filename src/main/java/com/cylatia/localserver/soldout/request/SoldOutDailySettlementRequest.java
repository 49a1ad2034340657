/*
 * Request for the daily sold-out settlement, carrying the meal date and operator name. The
 * no-argument and operator-only constructors default the meal date to the current business date,
 * and checkParams rejects a null meal date.
 */
package com.cylatia.localserver.soldout.request;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import java.util.Objects;

import lombok.Data;

@Data
public class SoldOutDailySettlementRequest extends BaseRequest {

    private Long mealDate;

    private String operatorName;

    public SoldOutDailySettlementRequest(Long mealDate, String operatorName) {
        this.mealDate = BizBaseUtil.getBusinessDate();
        // The caller's meal date replaces the business date, so passing null leaves it null and
        // checkParams throws 0101011503.
        this.mealDate = mealDate;
        this.operatorName = operatorName;
    }

    public SoldOutDailySettlementRequest() {
        this.mealDate = BizBaseUtil.getBusinessDate();
    }

    public SoldOutDailySettlementRequest(String operatorName) {
        this.mealDate = BizBaseUtil.getBusinessDate();
        this.operatorName = operatorName;
    }

    @Override
    protected void checkParams() {
        if (Objects.isNull(mealDate)) {
            throw new BusinessException("0101011503");
        }
    }

}
