/*
 * Builds a settlement payment request whose group, store and business date fields default to the
 * current organisation and business date, read from BizBaseUtil once per instance at construction.
 * Lombok generates accessors, so callers can overwrite these defaults. checkParams validates the
 * company, amount, query info and optional payment subject, throwing a BusinessException with a
 * code at the first failure.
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
import org.apache.commons.lang3.StringUtils;

/**
 * Equality and hash code include BaseRequest's fields as well as the ones declared here.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SettlePayRequest extends BaseRequest {

    /** 组织id***/
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    /** 组织名称***/
    private String groupName = BizBaseUtil.getOrgInfo().getGroupName();
    /** 结算门店id***/
    private Long settleOrgId = BizBaseUtil.getOrgInfo().getOrgId();
    /** 结算门店名称***/
    private String settleOrgName = BizBaseUtil.getOrgInfo().getOrgName();
    /** 结算门店code***/
    private String settleOrgCode = BizBaseUtil.getOrgInfo().getOrgCode();
    /** 结算门店路径***/
    private String settleOrgPath = BizBaseUtil.getOrgInfo().getPath();
    /** 结算单号***/
    private String settleNo;
    /** 订单编号***/
    private String orderNo;
    /** 作业日期***/
    private Long workDate = BizBaseUtil.getBusinessDate();
    /** 结算类型***/
    private Integer settleType = 1;
    /** 结算单位id***/
    private Long companyId;
    /** 结算单位名称***/
    private String companyName;
    /** 员工流水***/
    private List<Long> employeeTransIdList;
    /** 结算查询信息***/
    private HoldSettleQueryRequest settleQueryInfo;
    /** 结算支付信息***/
    private PaySubjectRequest paySubject;
    /** 结算支付金额***/
    private BigDecimal settleAmount;
    /** 结算备注***/
    private String remark;
    /** 结算人id***/
    private Long operatorId;
    /** 结算人***/
    private String operator;

    /**
     * Checks run in a fixed order and stop at the first failure, so a request with several
     * problems reports only the earliest code.
     */
    @Override
    protected void checkParams() {
        // Both the id and a non-blank name are required; either one missing gives the same code.
        if (companyId == null || StringUtils.isBlank(companyName)) {
            throw new BusinessException("0101010937");
        }

        // Only null is rejected here, so any value, including zero or a negative amount, passes.
        if (settleAmount == null){
            throw new BusinessException("0101010900");
        }

        if (settleQueryInfo == null){
            throw new BusinessException("0101010961");
        }

        // The payment subject is optional; when it is null, none of its fields are checked and
        // validation ends here.
        if(this.paySubject != null){
            if(StringUtils.isBlank(this.paySubject.getPaySubjectGroupCode())){
                throw new BusinessException("0101010901");
            }
            // This reuses the missing-amount code from the settleAmount check, so both failures
            // look the same to the caller.
            if(this.paySubject.getPayAmount() == null){
                throw new BusinessException("0101010900");
            }

            // Membership cards need card id, card number and customer id. Every other category
            // but cash needs paySubjectCode instead; cash leaves it empty.
            if(PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode().equals(this.paySubject.getPaySubjectGroupCode())){
                if(this.paySubject.getCardId() == null){
                    throw new BusinessException("0101010601");
                }
                if(StringUtils.isBlank(this.paySubject.getCardNo())){
                    throw new BusinessException("0101010615");
                }
                if(this.paySubject.getCustomerId() == null){
                    throw new BusinessException("0101010616");
                }
            }else if(!PaySubjectCategoryEnum.CASH.getCode().equals(this.paySubject.getPaySubjectGroupCode())){
                if(StringUtils.isBlank(this.paySubject.getPaySubjectCode())){
                    throw new BusinessException("0101010901");
                }
            }
        }
    }
}
