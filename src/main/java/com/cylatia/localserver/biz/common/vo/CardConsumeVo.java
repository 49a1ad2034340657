/*
 * Serializable value object, with Lombok @Data generating getters, setters, equals, hashCode and
 * toString, that carries the result of a membership card consumption. It holds a response envelope
 * (code, message, success, trace id) and the card, customer and organisation identifiers. It also
 * holds the charged amount split into principal, gift, points and subsidy, balances before and
 * after, refund parts, cumulative totals and payment lists. The class computes and checks nothing,
 * so whoever fills it must keep these amounts consistent; only deductionGiftAmount starts at zero
 * and every other field starts null.
 */
package com.cylatia.localserver.biz.common.vo;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * @Description: 会员卡消费vo
 */
@Data
public class CardConsumeVo implements Serializable {
    /**
     * Java serialization compares this value when reading, so changing it makes previously
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -2614245815437651649L;
    
    /**
     * These four protected fields form the result envelope; a subclass can reach them directly,
     * while Lombok still generates public accessors.
     */
    protected String code;
    protected String message;
    /**
     * Boxed Boolean, so an unset result stays null rather than false, and Lombok names its getter
     * getSuccess instead of isSuccess.
     */
    protected Boolean success;
    protected String traceId;
    
    /**
     * 商户 id
     */
    private Long groupId;
    /**
     * 会员卡id
     */
    private Long cardId;
    /**
     * 会员id
     */
    private Long customerId;
    /**
     * 流水id
     */
    private String transId;
    
    /**
     * 组织机构Id
     */
    private Long transOrgId;
    /**
     * 组织名称
     */
    private String transOrgName;
    /**
     * 组织机构编码
     */
    private String transOrgCode;
    
    
    /**
     * 消费金额（交易总余额变化）
     */
    private BigDecimal transAmount;
    /**
     * 消费本金
     */
    private BigDecimal transMoneyAmount;
    /**
     * 消费赠送
     */
    private BigDecimal transGiveAmount;
    /**
     * 消费积分
     */
    private BigDecimal transPoint;
    /**
     * 积分金额
     */
    private BigDecimal transPointAmount;
    /**
     * 消费补贴
     */
    private BigDecimal transSubsidyAmount;
    /**
     * 抵扣礼物金额
     */
    private BigDecimal deductionGiftAmount = BigDecimal.ZERO;
    /**
     * 消耗的积分金额
     */
    private BigDecimal consumePointAmount;
    /**
     * 其他金额（储值赠送，代扣，补贴，其他支付）
     */
    private BigDecimal transOtherAmount;
    
    
    /**
     * 交易前本金余额
     */
    private BigDecimal transBeforeMoneyBalance;
    /**
     * 交易前赠送余额
     */
    private BigDecimal transBeforeGiveBalance;
    /**
     * 交易后本金余额
     */
    private BigDecimal transAfterMoneyBalance;
    /**
     * 积分变更类型
     */
    private Integer changePointType;
    /**
     * 交易前积分
     */
    private BigDecimal transBeforePoint;
    /**
     * 交易后积分
     */
    private BigDecimal transAfterPoint;
    
    /**
     * 退款赠送
     */
    private BigDecimal refundGiveAmount;
    /**
     * 退款本金
     */
    private BigDecimal refundMoneyAmount;
    /**
     * 退款积分
     */
    private BigDecimal refundPointAmount;
    /**
     * 交易后赠送余额
     */
    private BigDecimal transAfterGiveBalance;
    /**
     * 交易时间
     */
    private Long transTime;
    /**
     * 交易支付数据
     */
    private List<CardConsumePayVo> pays;
    /**
     * 支付科目列表
     */
    private List<PaySubjectVo> paySubjectVos;
    
    /**
     * 累计交易消费总金额
     */
    private BigDecimal totalTransAmount;
    /**
     * 累计交易消费本金
     */
    private BigDecimal totalTransMoneyAmount;
    /**
     * 累计交易消费赠送
     */
    private BigDecimal totalTransGiveAmount;
    /**
     * 累计交易使用积分
     */
    private BigDecimal totalTransPoint;
    /**
     * 累计交易积分金额
     */
    private BigDecimal totalTransPointAmount;
    
    /**
     * 交易状态
     */
    private Integer transStatus;
}
