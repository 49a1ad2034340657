/*
 * Holds the business result of the consume (payment) call. It carries a status block of code,
 * message, success flag and trace id, then the transaction serial, third-party number and deducted
 * amounts split into money, gift amount and points. Lombok @Data generates its accessors.
 */
package com.cylatia.localserver.biz.common.vo;

import java.io.Serializable;
import java.math.BigDecimal;

import lombok.Data;
import lombok.ToString;

/**
 * 【消费接口】响应的业务结果
 */
@Data
@ToString
public class CardConsumePayVo implements Serializable {
    /**
     * Java serialization checks this id against the class, so changing it stops earlier serialized
     * instances from being read back.
     */
    private static final long serialVersionUID = -2614245815437651649L;

    /**
     * 结果: code
     */
    protected String code;
    /**
     * 结果: message
     */
    protected String message;
    /**
     * 结果: success
     */
    protected Boolean success;
    /**
     * 结果: traceId，跟踪id
     */
    protected String traceId;

    /**
     * 交易流水
     */
    private Long transId;

    /**
     * 三方单号
     */
    private String transPayNo;

    /**
     * 实扣总额
     */
    private BigDecimal transAmount;

    /**
     * 实扣：金额
     */
    private BigDecimal transMoneyAmount;

    /**
     * 实扣：赠送金额
     */
    private BigDecimal transGiveAmount;

    /**
     * 扣积分数
     */
    private BigDecimal transPoint;

    /**
     * 积分抵扣金额
     */
    private BigDecimal transPointAmount;
    /**
     * 补贴金额
     */
    private BigDecimal subsidyAmount;
}
