/*
 * Describes an employee's charge-to-account transaction for a company, extending the online
 * payment view with the company, the employee, the amounts charged and refunded, each split into
 * actual and discount parts, and how much is confirmed.
 */
package com.cylatia.localserver.order.vo.pay;

import lombok.Getter;
import lombok.Setter;

import java.math.BigDecimal;

/**
 * No amount field here has a default value, so any amount that is never set stays null.
 */
@Getter
@Setter
public class HoldConsumeTransVo extends OnlinePayVo {
    /**
     * 员工消费交易单id
     */
    private Long employeeTransId;

    /**
     * 挂账公司编号
     */
    private Long companyId;
    /**
     * 挂账公司名称
     */
    private String companyName;
    /**
     * 挂账公司简称
     */
    private String companyShowName;

    /**
     * 员工编号
     */
    private Long employeeId;
    /**
     * 员工名称
     */
    private String employeeName;
    /**
     * 员工手机号
     */
    private String employeePhone;

    /**
     * 挂帐金额
     */
    private BigDecimal holdAmount;
    /**
     * 挂账实收金额
     */
    private BigDecimal holdActualAmount;
    /**
     * 挂账优惠金额
     */
    private BigDecimal holdDiscountAmount;
    /**
     * 退款挂账金额
     */
    private BigDecimal refundHoldAmount;
    /**
     * 退款挂账实收金额
     */
    private BigDecimal refundHoldActualAmount;
    /**
     * 退款挂账优惠金额
     */
    private BigDecimal refundHoldDiscountAmount;
    /**
     * 已确认收款金额
     */
    private BigDecimal settledAmount;
    /**
     * 未确认收款金额
     */
    private BigDecimal unsettledAmount;
    /**
     * 挂账交易单状态
     */
    private Integer transStatus;

}
