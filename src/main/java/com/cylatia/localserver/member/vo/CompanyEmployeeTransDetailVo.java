/*
 * Carries one employee transaction record (company, employee, card, amounts, dates and status) as
 * a Lombok-generated data object with no logic of its own.
 */
package com.cylatia.localserver.member.vo;

import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Lombok generates getters, setters, toString, equals and hashCode, and callSuper = true makes
 * equality and hashing include the BaseVo fields as well as these.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyEmployeeTransDetailVo extends BaseVo implements Serializable{
    /**
     * Fixed so serialized instances stay readable after compatible changes; altering it makes
     * older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long groupId;

    private Long transOrgId;

    private String transOrgName;

    private Long companyId;

    private String companyName;

    private String companyCode;

    private Long employeeId;

    private String employeeName;

    private String employeePhone;

    private Long employeeTransId;
    /**
     * 支付渠道
     */
    private Integer channel;
    /**
     * 交易类型:1-待结算消费，2-待结算退货，3-待结算充值，4-已结算消费 ，5-结算账单，6-已结算充值  ,7-撤消消费，8-撤消退货，9-商务卡扣费，10-商务卡扣费退货 ，11-撤消充值,'12-拓展员工调整'
     */
    private Integer transType;

    private String transTypeStr;

    /**
     * 交易状态:1生成中; 2已成功;3已撤销
     */
    private Integer transStatus;

    private String transStatusStr;

    /**
     * Dates and times are boxed Long, so unset values stay null rather than zero.
     */
    private Long agreedPaymentDate;

    private Long agreedRepaymentEndDay;

    private Long finalPaymentDate;


    private Long transDate;


    private Long transTime;


    /**
     * Amounts use BigDecimal for exact decimals, and the generated equals compares scale too, so
     * 1.0 and 1.00 make two records unequal.
     */
    private BigDecimal orderAmount;



    private BigDecimal discount;

    private BigDecimal holdAmount;


    private BigDecimal holdActualAmount;


    private BigDecimal holdDiscountAmount;

    private BigDecimal refundOrderAmount;


    private BigDecimal refundHoldAmount;


    private BigDecimal refundHoldActualAmount;


    private BigDecimal refundHoldDiscountAmount;


    private BigDecimal settledAmount;


    private BigDecimal unsettledAmount;

    /**
     * 交易流水号;外部流水号
     */
    private String transOrderNo;
    /**
     * 关联的消费员工交易id
     */
    private Long linkEmployeeTransId;

    /**
     * 备注信息
     */
    private String remark;

    private Integer revision;

    /**
     * 是否删除（1-否，0-是）
     */
    private Integer isDel;

    private String createBy;

    private Long createTime;

    private String updateBy;

    private Long updateTime;

    private Long cardId;

    private String cardNo;

    private Long workDate;

    private BigDecimal beforeBalanceAmount;

    private BigDecimal afterBalanceAmount;

}
