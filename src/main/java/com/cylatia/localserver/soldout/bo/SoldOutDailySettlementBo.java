/*
 * Names the group, organization and meal date for a daily sold-out settlement; the date defaults
 * to the business date.
 */
package com.cylatia.localserver.soldout.bo;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import lombok.Data;

@Data
public class SoldOutDailySettlementBo {
    private Long groupId;
    private Long orgId;
    private Long mealDate = BizBaseUtil.getBusinessDate();
}
