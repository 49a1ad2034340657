package com.cylatia.localserver.member.dto;

import com.cylatia.localserver.biz.common.enums.ClientTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * 权益售卖下单入参
 */
@Data
public class EquitySaleOrderDto {
    /**
     * 集团id
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();

    /**
     * 集团名称
     */
    private String groupName = BizBaseUtil.getOrgInfo().getGroupName();


    /**
     * 组织id
     */
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();

    /**
     * 组织编码
     */
    private String orgCode = BizBaseUtil.getOrgInfo().getOrgCode();

    /**
     * 组织名称
     */
    private String orgName = BizBaseUtil.getOrgInfo().getOrgName();

    /**
     * 组织路径lineKey
     */
    private String orgPath = BizBaseUtil.getOrgInfo().getPath();

    /**
     * 营销id
     */
    private Long marketingId;

    /**
     * 赠送价
     */
    private BigDecimal giftSalesPrice;

    /**
     * 交易实付总金额
     */
    private BigDecimal transPayAmount;

    /**
     * 方案id
     */
    private Long cardSchemeId;

    /**
     * 等级Id
     */
    private Long cardLevelId;

    /**
     * 等级名称
     */
    private String cardLevelName;

    /**
     * 会员Id
     */
    private Long customerId;

    /**
     * 会员卡Id
     */
    private Long cardId;

    /**
     * 会员卡
     */
    private String cardNo;

    /**
     * 会员手机号
     */
    private String customerPhone;

    /**
     * 会员名称
     */
    private String customerName;

    /**
     * 流入来源POS、一体机
     */
    private Integer channel = ClientTypeEnum.POS.getType();

    /**
     * 营业日期
     */
    private Long workDate = BizBaseUtil.getBusinessDate();


    /**
     * 支付明细
     */
    private List<PaymentInfoDto> paymentInfos;
}
