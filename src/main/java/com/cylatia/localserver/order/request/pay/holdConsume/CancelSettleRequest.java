/*
 * Carries a request to cancel a saved company settlement by its settlement number. Lombok @Getter
 * generates the getters, while the setters are written out. groupId is read from the org info at
 * construction and can be overwritten. checkParams applies the same company and settlement-number
 * checks, with the same error codes, as the pay-cancel request, but needs no pay channel.
 */
package com.cylatia.localserver.order.request.pay.holdConsume;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import lombok.Getter;
import org.apache.commons.lang3.StringUtils;

@Getter
public class CancelSettleRequest extends BaseRequest {

    /**
     * 集团id
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

    /**
     * 企业id
     */
    private Long companyId;

    /**
     * 结算编号
     */
    private String settleNo;

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setSettleNo(String settleNo) {
        this.settleNo = settleNo;
    }

    @Override
    protected void checkParams() {
        // A companyId of 0L is treated as absent, and a blank or whitespace-only settleNo is
        // rejected next.
        if (companyId == null || companyId == 0L) {
            throw new BusinessException("0101010937");
        }
        if (StringUtils.isBlank(settleNo)) {
            throw new BusinessException("0101010963");
        }
    }
}
