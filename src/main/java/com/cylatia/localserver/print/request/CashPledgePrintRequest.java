package com.cylatia.localserver.print.request;

import java.math.BigDecimal;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * @Function 押金打印
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString
public class CashPledgePrintRequest extends PrintRequest {
    /**
     * 商户名称
     */
    private String orgName;

    /**
     * 单据名称
     */
    private String billType;

    /**
     * 打印时间
     */
    private String printTime;

    /**
     * 支付金额
     */
    private BigDecimal payMoney;

    /**
     * 支付方式名称
     */
    private String payName;

    /**
     * 点单人
     */
    private String orderCreateBy;

    /**
     * 班次名称
     */
    private String shiftName;

    /**
     * 客户名
     */
    private String customerName;

    /**
     * 手机号
     */
    private String phoneNum;

    /**
     * 押金备注
     */
    private String orderRemark;

    /**
     * 条形码
     */
    private String barcode;

    /**
     * 状态
     */
    private String pledgeStatus;

    /**
     * 质押时间
     */
    private Long pledgeTime;
}
