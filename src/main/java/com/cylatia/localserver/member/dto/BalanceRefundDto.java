package com.cylatia.localserver.member.dto;

import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 消费卡余额退款实体
 */
@Data
public class BalanceRefundDto implements Serializable {
    /**
     * 集团id
     */
    private Long groupId = BizBaseUtil.getOrgInfo().getGroupId();
    /**
     * 集团名称
     */
    private String groupName = BizBaseUtil.getOrgInfo().getGroupName();
    /**
     * 门店id
     */
    private Long orgId = BizBaseUtil.getOrgInfo().getOrgId();
    /**
     * 门店号
     */
    private String orgCode = BizBaseUtil.getOrgInfo().getOrgCode();
    /**
     * 门店名称
     */
    private String orgName = BizBaseUtil.getOrgInfo().getOrgName();
    /**
     * 组织层级路径
     */
    private String orgPath = BizBaseUtil.getOrgInfo().getPath();
    /**
     * 工作日
     */
    private Long workDate;
    /**
     * 会员id
     */
    private Long customerId;
    /**
     * 会员卡id
     */
    private Long cardId;
    /**
     * 消费卡id
     */
    private String cardNo;
    /**
     * 退款钱
     */
    private BigDecimal refundMoneyAmount;
    /**
     * 退款赠送钱
     */
    private BigDecimal refundGiveAmount;
    /**
     * 退款积分
     */
    private BigDecimal refundPointAmount;
    /**
     * 原支付方式编码
     */
    private String paySubjectCode;
    /**
     * 操作员
     */
    private String operator;
    /**
     * 备注
     */
    private String remark;
}
