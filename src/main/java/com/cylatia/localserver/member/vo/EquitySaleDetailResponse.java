package com.cylatia.localserver.member.vo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 权益销售详情响应VO
 */
@Data
public class EquitySaleDetailResponse {
    
    /**
     * 赠送礼品列表
     */
    private List<EquitySaleGiftVo> gifts;
    
    /**
     * 销售范围门店列表
     */
    private List<EquitySalesOrgScopeShopVo> orgScopes;
    
    /**
     * 权益销售ID
     */
    private Long marketingId;
    
    /**
     * 权益销售名称
     */
    private String marketingName;
    
    /**
     * 销售开始时间
     */
    private Long marketingStartDate;
    
    /**
     * 销售结束时间
     */
    private Long marketingEndDate;
    
    /**
     * 权益销售描述
     */
    private String marketingRemark;
    
    /**
     * 权益销售售价
     */
    private BigDecimal salesPrice;
    
    /**
     * 过期退款规则
     */
    private Integer expireRefundRule;
    
    /**
     * 顾客主动退款规则
     */
    private Integer customerRefundRule;
    
    /**
     * 赠送频率
     */
    private Integer sendRule;
    
    /**
     * 赠送周期时效
     */
    private Integer sendCycleType;
    
    /**
     * 周期天数
     */
    private String sendCycleDays;
    
    /**
     * 赠送发放时间点
     */
    private String sendTime;
    
    /**
     * 周期次数
     */
    private Integer sendCycleCount;
    
    /**
     * 卡等级ID
     */
    private Long cardLevelId;
    
    /**
     * 卡等级名称
     */
    private String cardLevelName;
    
    /**
     * 规则展示名称
     */
    private String showRuleName;
    
    /**
     * 规则展示描述
     */
    private String showRuleDesc;
    
    /**
     * 退款规则详细说明
     */
    private String ruleExplain;
    
    /**
     * 协议ids
     */
    private String protocolIds;
    
    /**
     * 结算账户ID
     */
    private Long settleId;
    
    /**
     * 结算账户类型
     */
    private Integer settleType;
    
    /**
     * 结算账户名称
     */
    private String settleName;
    
    /**
     * 商户号
     */
    private String mchId;
    
    /**
     * 是否在售
     */
    private Integer isSales;
    
    /**
     * 不在售提示信息
     */
    private String notSalesMessage;
    
    /**
     * 分享海报主标题
     */
    private String shareTitle;
    
    /**
     * 分享海报副标题
     */
    private String shareSubtitle;
    
    /**
     * 分享海报图片
     */
    private String shareImg;
    
    /**
     * 权益销售封面图
     */
    private String marketingImg;
}
