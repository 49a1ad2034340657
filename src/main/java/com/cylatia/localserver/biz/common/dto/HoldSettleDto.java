/*
 * Carries one request to settle held transactions for a company, with its group, the store being
 * settled, the transaction ids to settle, a nested time-range query over that store's
 * transactions, pay subjects, the amount, and the count of bills. When validated, groupId,
 * companyId, companyName and settleAmount must be non-null, and settleAmount must be at least 0.
 */
package com.cylatia.localserver.biz.common.dto;

import com.cylatia.localserver.biz.common.vo.PaySubjectVo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.DecimalMin;
import javax.validation.constraints.NotNull;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok generates the accessors, and with callSuper = true, equals and hashCode also compare the
 * BaseDto fields.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HoldSettleDto extends BaseDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 集团id
     */
    @NotNull(message = "集团id不能为空")
    private Long groupId;

    /**
     * 企业id
     */
    @NotNull(message = "企业id不能为空")
    private Long companyId;

    /**
     * Defaults to 1 when the caller leaves it unset.
     */
    private Integer settleType = 1;

    /**
     * 企业名
     */
    @NotNull(message = "企业名称不能为空")
    private String companyName;

    /**
     * 要结算的流水编号
     */
    private List<Long> employeeTransIdList;

    /**
     * 要结算的门店
     */
    private Long settleOrgId;

    /**
     * 门店名称
     */
    private String settleOrgName;

    /**
     * 该门店所有流水查询条件
     */
    private HoldSettleQueryDto settleQueryInfo;

    /**
     * 支付科目
     */
    @Valid
    private List<PaySubjectVo> paySubjects;

    /**
     * 结款金额
     */
    @NotNull(message = "结款金额不能为空")
    @DecimalMin(value = "0", message = "结款金额不能小于0")
    private BigDecimal settleAmount;

    /**
     * 出账日期
     */
    private Long workDate;

    /**
     * 结算备注
     */
    private String remark;

    /**
     * 结款笔数
     */
    private Long billCount;

}
