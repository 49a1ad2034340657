/*
 * Serializable value object holding one payment made against a settlement: its amount, pay
 * subject, time and date values, audit fields, and the IDs of the prepayment transaction and fund
 * record it came from.
 */
package com.cylatia.localserver.member.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over every field, so two
 * objects are equal only when all fields, audit values included, match.
 */
@Data
public class CompanySettledPayVo implements Serializable {
    /**
     * Changing this value breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 主键
     */
    private Long id;
    /**
     * 集团ID
     */
    private Long groupId;
    /**
     * 结算单Id
     */
    private Long settledId;
    /**
     * 结算单号
     */
    private String settledNo;
    /**
     * 付款金额
     */
    private BigDecimal paymentAmount;
    /**
     * 支付科目代码
     */
    private String paySubjectCode;
    /**
     * 支付科目名称
     */
    private String paySubjectName;
    /**
     * 付款时间(时间戳)
     */
    private Long payTime;
    /**
     * 付款日期
     */
    private Long payDate;
    /**
     * 备注
     */
    private String remark;
    /**
     * 重入锁
     */
    private Integer revision;
    /**
     * 删除标志
     */
    private Integer isDel;
    /**
     * 创建人姓名
     */
    private String createBy;
    /**
     * 创建时间(时间戳)
     */
    private Long createTime;
    /**
     * 修改人姓名
     */
    private String updateBy;
    /**
     * 更新时间(时间戳)
     */
    private Long updateTime;

    /**
     * 预付产生的流水单ID
     */
    private Long transId;
    /**
     * 预付流水产生的资金单ID
     */
    private Long cardId;
}
