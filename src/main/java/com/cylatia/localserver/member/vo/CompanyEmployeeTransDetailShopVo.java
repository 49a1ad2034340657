package com.cylatia.localserver.member.vo;

import com.alibaba.excel.annotation.ExcelProperty;
import com.cylatia.kaci.base.domain.BaseVo;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.LinkedHashMap;

/**
 * 门店查询的员工挂账交易明细（含导出列）
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class CompanyEmployeeTransDetailShopVo extends BaseVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long id;

    private Long groupId;

    private Long transOrgId;

    private Long companyId;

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

    private Long transDate;

    private BigDecimal holdDiscountAmount;

    private BigDecimal refundOrderAmount;

    private BigDecimal refundHoldAmount;

    private BigDecimal refundHoldActualAmount;

    private BigDecimal refundHoldDiscountAmount;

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

    /*************************************导出列*******************************************/

    /**
     * 交易时间
     */
    @ExcelProperty("消费时间")
    private Long transTime;

    /**
     * 消费门店
     */
    @ExcelProperty("消费门店")
    private String transOrgName;

    /**
     * 交易流水号;外部流水号
     */
    @ExcelProperty("账单号")
    private String transOrderNo;

    /**
     * 客户编码
     */
    @ExcelProperty("客户编码")
    private String companyCode;

    @ExcelProperty("客户名称")
    private String companyName;

    @ExcelProperty("消费金额")
    private BigDecimal orderAmount;

    @ExcelProperty("挂帐消费金额")
    private BigDecimal holdAmount;

    @ExcelProperty("消费折扣")
    private BigDecimal discount;

    @ExcelProperty("应收金额")
    private BigDecimal holdActualAmount;

    @ExcelProperty("交易类型")
    private String transStatusStr;

    @ExcelProperty("账单截止日")
    private Long agreedPaymentDate;

    @ExcelProperty("约定收款日")
    private Long agreedRepaymentEndDay;

    @ExcelProperty("完成收款日")
    private Long finalPaymentDate;

    @ExcelProperty("已收款金额")
    private BigDecimal settledAmount;

    @ExcelProperty("未结算金额")
    private BigDecimal unsettledAmount;

    /**
     * 导出列：属性名 -> 表头
     */
    public LinkedHashMap<String, String> getAttrMap() {
        LinkedHashMap<String, String> colMap = new LinkedHashMap<>();
        for (Field f : this.getClass().getDeclaredFields()) {
            ExcelProperty annotation = f.getAnnotation(ExcelProperty.class);
            if (annotation != null) {
                colMap.put(f.getName(), annotation.value()[0]);
            }
        }
        return colMap;
    }
}
