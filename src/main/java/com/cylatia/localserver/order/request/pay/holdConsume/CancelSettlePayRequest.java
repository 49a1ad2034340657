/*
 * Carries a request to cancel the payment of one saved company settlement, identified by its
 * settlement number and a single pay channel. Group id, settling shop id and settling shop name
 * are read from BizBaseUtil.getOrgInfo() when the object is constructed, and the setters can
 * replace them afterwards. The caller supplies the company id, the settlement number and the pay
 * subject. checkParams runs its checks in a fixed order and throws a BusinessException at the
 * first one that fails, so the error code reported is that of the earliest bad field.
 */
package com.cylatia.localserver.order.request.pay.holdConsume;

import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import org.apache.commons.lang3.StringUtils;

public class CancelSettlePayRequest extends BaseRequest {

    /**
     * 集团ID
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

    /**
     * 结算店家id
     */
    private Long settleOrgId = BizBaseUtil.getOrgInfo().getOrgId();

    /**
     * 结算店家名称
     */
    private String settleOrgName = BizBaseUtil.getOrgInfo().getOrgName();

    /**
     * 企业id
     */
    private Long companyId;

    /**
     * 保存结算的流水号
     */
    private String settleNo;

    /**
     * 结算支付渠道信息
     */
    private PaySubjectRequest paySubject;

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public void setPaySubject(PaySubjectRequest paySubject) {
        this.paySubject = paySubject;
    }

    public void setSettleNo(String settleNo) {
        this.settleNo = settleNo;
    }

    public void setSettleOrgId(Long settleOrgId) {
        this.settleOrgId = settleOrgId;
    }

    public void setSettleOrgName(String settleOrgName) {
        this.settleOrgName = settleOrgName;
    }

    public Long getGroupId() {
        return this.groupId;
    }

    public Long getSettleOrgId() {
        return this.settleOrgId;
    }

    public String getSettleOrgName() {
        return this.settleOrgName;
    }

    public Long getCompanyId() {
        return this.companyId;
    }

    public String getSettleNo() {
        return this.settleNo;
    }

    public PaySubjectRequest getPaySubject() {
        return this.paySubject;
    }

    /**
     * Only companyId, settleNo and paySubject are validated; the org-derived fields are taken as
     * they are.
     */
    @Override
    protected void checkParams() {
        // A zero id is rejected the same as a missing one, so 0L fails here.
        if (companyId == null || companyId == 0L) {
            throw new BusinessException("0101010937");
        }
        // isBlank covers null, empty and whitespace-only values, so a settleNo of "  " is
        // rejected.
        if (StringUtils.isBlank(settleNo)) {
            throw new BusinessException("0101010963");
        }
        if (paySubject == null) {
            throw new BusinessException("0101010901");
        }
        // This runs only after the null check above, so calling paySubject's getters cannot fail
        // on a null subject; a blank code or name gets the same code as a missing subject.
        if (StringUtils.isBlank(paySubject.getPaySubjectCode()) || StringUtils.isBlank(paySubject.getPaySubjectName())) {
            throw new BusinessException("0101010901");
        }
        // Only presence is checked, so a zero or negative amount passes here.
        if (paySubject.getPayAmount() == null) {
            throw new BusinessException("0101010900");
        }
        // As with companyId, a transId of 0L counts as missing.
        if (paySubject.getTransId() == null || paySubject.getTransId() == 0L) {
            throw new BusinessException("0101010602");
        }

    }
}
