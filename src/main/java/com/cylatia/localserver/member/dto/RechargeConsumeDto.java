/*
 * Holds the data for one member recharge or consume transaction: who, which card, amounts, times,
 * payment lines and request source. On construction the group and transaction-organisation fields
 * are filled from the current organisation info, and five source fields get fixed defaults; every
 * field can be changed afterwards through the generated setters.
 */
package com.cylatia.localserver.member.dto;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all fields, including the
 * pre-filled organisation fields.
 */
@Data
public class RechargeConsumeDto {

    /**
     * Each organisation field calls getOrgInfo() on its own, so one instance makes six calls; if
     * it returns null, construction fails with a NullPointerException.
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

    private String groupName = BizBaseUtil.getOrgInfo().getGroupName();

    private Long transOrgId = BizBaseUtil.getOrgInfo().getOrgId();

    private String transOrgCode = BizBaseUtil.getOrgInfo().getOrgCode();

    private String transOrgPath = BizBaseUtil.getOrgInfo().getPath();

    private String transOrgName = BizBaseUtil.getOrgInfo().getOrgName();

    /**
     * 会员ID
     */
    private Long customerId;

    /**
     * 会员姓名
     */
    private String customerName;

    /**
     * 卡ID
     */
    private Long cardId;

    /**
     * 卡号
     */
    private String cardNo;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 操作人ID
     */
    private Long operatorId;

    /**
     * 操作人姓名
     */
    private String operatorName;

    /**
     * 充值套餐ID
     */
    private Long rechargePackageId;

    /**
     * 充值套餐名称
     */
    private String rechargePackageName;

    /**
     * 台次
     */
    private Integer stalls;

    /**
     * 交易金额
     */
    private BigDecimal transAmount;

    /**
     * 备注
     */
    private String transRemark;

    /**
     * 赠送金额
     */
    private BigDecimal transGiveAmount;

    /**
     * 返点点数
     */
    private BigDecimal transReturnPoint;

    /**
     * 交易类型
     */
    private Integer transType;

    /**
     * 订单号
     */
    private String transOrderNo;

    /**
     * 消费单创建时间
     */
    private Long transOrderTime;

    /**
     * 实付金额
     */
    private BigDecimal transPayAmount;

    /**
     * 支付时间
     */
    private Long transPayTime;

    /**
     * 业务时间
     */
    private Long workDate;

    /**
     * 系统时间
     */
    private Long transDate;

    /**
     * 储值卡号
     */
    private String giftCardNo;

    /**
     * 密码
     */
    private String giftPWD;

    /**
     * Starts as null, since no initializer or constructor step sets it.
     */
    private List<PaymentInfoDto> paymentInfos;

    /**
     * 交易现金金额
     */
    private BigDecimal transMoneyAmount;

    /**
     * 证件代码
     */
    private String certificateNo;

    /**
     * Set by the constructor rather than here, together with sourceWay, sourceType, clientType and
     * platform.
     */
    private Integer channel;

    private Integer sourceWay;

    private Integer sourceType;

    private Integer clientType;

    private String clientIp;

    private Integer platform;

    /**
     * 销售顾问ID
     */
    private String salesConsultantId;

    /**
     * 销售顾问姓名
     */
    private String salesConsultantName;

    /**
     * 创建人
     */
    private String createBy;


    /**
     * Runs after the field initializers, so the organisation fields are already set; clientIp is
     * not given a default and stays null.
     */
    public RechargeConsumeDto(){
        channel = 1;
        sourceWay = 0;
        sourceType = 1;
        clientType = 1;
        platform = 1;
    }
}
