/*
 * Describes a company settlement to be saved: the company, the employee transaction ids it covers,
 * the query used to select them, the pay channels and the total amount. Org fields and the
 * business date are read from BizBaseUtil when the object is constructed, and settleType starts at
 * 1; all of them can be replaced through the Lombok-generated setters. checkParams throws a
 * BusinessException at the first failing check, in this order: company, amount, query info, then
 * each pay subject.
 */
package com.cylatia.localserver.order.request.pay.holdConsume;

import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.request.BaseRequest;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.exception.BusinessException;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

@Data
@EqualsAndHashCode(callSuper = true)
public class CompanySettledRequest extends BaseRequest {

    /**
     * 集团ID
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

    /**
     * 集团名称
     */
    private String groupName = BizBaseUtil.getOrgInfo().getGroupName();

    /**
     * 结算店家id
     */
    private Long settleOrgId = BizBaseUtil.getOrgInfo().getOrgId();

    /**
     * 结算店家名称
     */
    private String settleOrgName = BizBaseUtil.getOrgInfo().getOrgName();

    /**
     * 结算店家编码
     */
    private String settleOrgCode = BizBaseUtil.getOrgInfo().getOrgCode();

    /**
     * 结算店家path
     */
    private String settleOrgPath = BizBaseUtil.getOrgInfo().getPath();

    /**
     * 营业日
     */
    private Long workDate = BizBaseUtil.getBusinessDate();

    /**
     * 结算来源类型
     */
    private Integer settleType = 1;

    /**
     * 企业id
     */
    private Long companyId;
    /**
     * 企业名称
     */
    private String companyName;
    /**
     * 流水id集合
     */
    private List<Long> employeeTransIdList;

    /**
     * 保存查询条件
     */
    private HoldSettleQueryRequest settleQueryInfo;

    /**
     * 结算渠道信息
     */
    private List<PaySubjectRequest> paySubjects;

    /**
     * 结算金额
     */
    private BigDecimal settleAmount;

    /**
     * 备注
     */
    private String remark;
    /**
     * 操作人ID
     */
    private Long operatorId;
    /**
     * 操作人
     */
    private String operator;

    @Override
    protected void checkParams() {
        // Unlike the cancel requests, a companyId of 0L passes, but a blank company name fails
        // with the same code as a missing id.
        if (this.companyId == null
                || StringUtils.isBlank(this.companyName)) {
            throw new BusinessException("0101010937");
        }

        // signum ignores scale, so both 0 and 0.00 are rejected while 0.01 passes.
        if (this.settleAmount == null || this.settleAmount.signum() <= 0) {
            throw new BusinessException("0101010900");
        }
        // The saved query conditions are required even though the transaction id list is not
        // checked here.
        if (settleQueryInfo == null) {
            throw new BusinessException("0101010961");
        }

        // Pay subjects are optional, and a null or empty list skips the loop. Each one given needs
        // a positive amount and, unless it is cash, a code, but its name is not checked.
        if (CollectionUtils.isNotEmpty(paySubjects)) {
            for (PaySubjectRequest paySubject : paySubjects) {
                // compareTo ignores scale, so 0.00 counts as zero and is rejected.
                if (paySubject.getPayAmount() == null || paySubject.getPayAmount().compareTo(BigDecimal.ZERO) <= 0) {
                    throw new BusinessException("0101010900");
                }
                // A blank code passes only when the group code equals the CASH category code;
                // equals is called on the enum's code, so a null group code with a blank code is
                // rejected.
                if (StringUtils.isBlank(paySubject.getPaySubjectCode())
                        && !PaySubjectCategoryEnum.CASH.getCode().equals(paySubject.getPaySubjectGroupCode())) {
                    throw new BusinessException("0101010901");
                }
            }
        }
    }
}
