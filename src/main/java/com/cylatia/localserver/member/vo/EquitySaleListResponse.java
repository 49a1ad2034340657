package com.cylatia.localserver.member.vo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * 权益列表返回类
 */
@Data
public class EquitySaleListResponse {

    /**
     * 权益售卖ID
     */
    private Long groupId;
    /**
     * 营销活动id
     */
    private Long marketingId;
    /**
     * 营销活动名字
     */
    private String marketingName;

    /**
     * 营销活动wap展现名
     */
    private String marketingShowName;

    /**
     * 营销活动主图
     */
    private String marketingImg;

    /**
     * 营销活动开始时间
     */
    private Long marketingStartDate;

    /**
     * 营销活动结束时间
     */
    private Long marketingEndDate;

    /**
     * 权益售卖状态1-未开始、2-进行中、3-已结束、4-已下架
     */
    private Integer marketingStatus;

    /**
     * 分享标题，用图片的方式生成需如下格式：<img=http://www.example.com/example.png />
     */
    private String shareTitle;

    /**
     * 分享简介，用图片的方式生成需如下格式：<img=http://www.example.com/example.png />
     */
    private String shareSubtitle;

    /**
     * 分享图片
     */
    private String shareImg;

    /**
     * 营销活动来源
     */
    private String sourceType;

    /**
     * 跳转地址
     */
    private String jumpUrl;

    /**
     * 售卖价（元）
     */
    private BigDecimal salesPrice;

    /**
     * 过期退款规则（1-不允许退款、2-立即退款、3-下期消耗退款）
     */
    private Integer expireRefundRule;

    /**
     * 顾客申请退款规则（1-不允许退款、2-允许退款）
     */
    private Integer customerRefundRule;

    /**
     * 结算模式Id
     */
    private Long settleId;

    /**
     * 账号类型（1-门店、2-品牌、3-组织）
     */
    private Integer settleType;

    /**
     * 结算名称
     */
    private String settleName;

    /**
     * 收款MchId
     */
    private String mchId;
    /**
     * 权益消耗内容
     */
    private List<EquitySaleGiftVo> gifts;

}
