/*
 * A view object that gathers everything shown for one issued coupon: the gift definition it was
 * issued from, the coupon's own record, and three status flags. Lombok's @Data generates getters,
 * setters, equals, hashCode and toString for the outer class and both nested classes. Because the
 * nested classes are @Data too, equals and hashCode on a detail compare every field of both nested
 * objects. The flags do not share one polarity. On isSales, 1 blocks the action. On isConsume, 1
 * allows it. On transValidStatus, 0 allows it, so callers must read each flag by its own coding.
 */
package com.cylatia.localserver.member.vo;

import java.math.BigDecimal;
import java.util.List;

import lombok.Data;

/**
 * All fields are wrapper types, so a flag that was never set is null rather than 0. For example, a
 * null isConsume is neither "can" nor "cannot" and must be checked before unboxing.
 */
@Data
public class CouponDetailInfoVo {

    /**
     * 券礼品信息
     */
    private QueryGiftInfoDetailVo giftInfo;
    /**
     * 券信息
     */
    private CouponBaseVo record;
    /**
     * 是否可售卖(1不能，0可以)
     */
    private Integer isSales;
    /**
     * 是否可核销(0不能，1可以)
     */
    private Integer isConsume;
    /**
     * 可否转赠(0可以，1不能)
     */
    private Integer transValidStatus;



    /**
     * Holds one issued coupon: its owner, its origin, how it was used or sold, and its balances.
     * Several values (giftId, giftName, giftType, giftFaceValue, giftRealValue, effectTime,
     * validUntilDate) also exist on QueryGiftInfoDetailVo. Nothing here keeps the two copies in
     * step, so each is filled independently.
     */
    @Data
    public static class CouponBaseVo {

        /**
         * Also present on the gift definition; the two are separate values with no check that they
         * match.
         */
        private Long groupId;

        private Long customerId;

        private Integer customerSex;

        private String customerName;

        /**
         * The numeric id and couponNo are separate fields; neither is derived from the other here.
         */
        private Long couponId;

        private String couponNo;

        private Long marketingId;

        private Integer marketingType;

        private String marketingName;

        private Long marketingDetailId;

        /**
         * Stored with getWayName as a code and its display text. Setting one does not update the
         * other, and the same holds for giftType/giftTypeName, couponStatus/couponStatusName and
         * payWayCode/payWayName.
         */
        private Integer getWay;

        private String getWayName;

        private String getRemark;

        private Long giftId;

        private String giftName;

        private Integer giftType;

        private String giftTypeName;

        /**
         * Together with validUntilDate, this bounds the coupon's validity as plain Long values; no
         * unit or ordering is enforced by this class.
         */
        private Long effectTime;

        private Long validUntilDate;

        /**
         * The sending organisation and the using organisation (usingOrgId) are kept apart, so a
         * coupon issued by one organisation and redeemed at another keeps both.
         */
        private Long sendOrgId;

        private String sendOrgName;

        private Long usingTime;

        private Long usingOrgId;

        private String usingOrgName;

        private Integer couponStatus;

        private String couponStatusName;

        private Long createTime;

        private String customerPhone;

        /**
         * Lombok's equals compares BigDecimal with BigDecimal.equals, which is scale-sensitive.
         * For example, 10.0 and 10.00 make two otherwise equal records unequal.
         */
        private BigDecimal giftFaceValue;

        private BigDecimal giftRealValue;

        private String transOrderNo;

        private String usingOrderNo;

        private Long couponPackageId;

        private String couponPackageName;

        private String couponPwd;

        private String batchNo;

        private BigDecimal price;

        private String seller;

        private Long sellTime;

        private String payWayCode;

        private String payWayName;

        /**
         * The gift balance and the money balance are separate amounts; no total is computed here.
         */
        private BigDecimal giveBalance;

        private BigDecimal moneyBalance;

        private Long lastConsumeTime;

        /**
         * Pairs with lastConsumeTime to describe repeated use; both are only carried, not updated,
         * by this class.
         */
        private Integer totalConsumeCount;

        private Long giftRuleId;

        private Integer batchNumber;

        private String createBy;

        private String updateBy;

        private Long updateTime;

        /**
         * Together with rechargeToCardNo and rechargeTime, this records the target and time when
         * the coupon is moved onto a card; all stay null if that never happened.
         */
        private Long rechargeToCardId;

        private String rechargeToCardNo;

        private Long rechargeTime;
    }

    /**
     * Holds the gift definition a coupon comes from. This covers value, validity rules, grant
     * channels, usage limits, push settings, sharing and transfer settings. Most switches are
     * Integer codes whose meanings are given only in the field comments, so callers compare
     * against those literal numbers.
     */
    @Data
    public static class QueryGiftInfoDetailVo {

        /**
         * 权益礼品ID
         */
        private Long giftId;

        /**
         * 所属商家
         */
        private Long groupId;

        /**
         * 品牌Id
         */
        private Long categoryId;

        /**
         * 礼品类型
         */
        private Integer giftType;

        /**
         * 礼品名称
         */
        private String giftName;

        /**
         * 礼品展示码
         */
        private String giftCode;

        /**
         * 发券数量
         */
        private Integer giftCount;

        /**
         * 券价值类型
         */
        private String valueCurrencyType;

        /**
         * 面值
         */
        private BigDecimal giftFaceValue;

        /**
         * Has no description of its own; like the other Integer switches, it is null when unset.
         */
        private Integer onlyForDbb;

        /**
         * 核定价值
         */
        private BigDecimal giftRealValue;

        /**
         * 券状态 -1、全部 0、正常 1、已到期 2、已停用
         */
        private Integer giftStatus;

        /**
         * 礼品备注
         */
        private String giftRemark;
        /**
         * 礼品图片链接
         */

        private String giftImg;

        /**
         * 礼品生效时间（0 当天生效， 1次日生效或指定开始时间）
         */
        private Integer effectType;

        /**
         * 礼品生效时间动态计算 单位h
         */
        private Integer giftEffectTimeHours;

        /**
         * 礼品有效天数
         */
        private Integer giftValidUntilDayCount;

        /**
         * 生效时间
         */
        private Long effectTime;

        /**
         * 到期时间
         */
        private Long validUntilDate;

        /**
         * 手动投放 0否 1是
         */
        private Integer activeGrant;

        /**
         * 循环送 0否 1是
         */
        private Integer couponsGrant;

        /**
         * 手动赠送 0否 1是
         */
        private Integer manualGrant;

        /**
         * 渠道赠送 0否 1是
         */
        private Integer channelGrant;

        /**
         * 转赠限制
         */
        private Integer transferLimitType;

        /**
         * 总发送量
         */
        private Integer totalCount;

        /**
         * 已发送
         */
        private Integer sendTotalCount;

        /**
         * 已使用
         */
        private Integer usedTotalCount;

        /**
         * 使用场景（0无限制，1堂食，2外带）
         */
        private String usableScene;

        /**
         * 使用渠道
         */
        private String usableChannel;

        /**
         * 可用产品
         */
        private Integer usableProductType;

        /**
         * 可用人群
         */
        private Integer usableCustomerType;

        /**
         * 周期
         */
        private Integer cycleType;

        /**
         * 周期自定义时间
         */
        private String cycleValue;

        /**
         * 消费金额限制，0无限制 1现金支付金额大于等于 n
         */
        private Integer cashLimitType;

        /**
         * 消费金额值
         */
        private BigDecimal cashLimitValue;

        /**
         * 次数限制 0无限制 1单订单最多使用n次
         */
        private Integer usableBillCountLimit;

        /**
         * 天数限制
         */
        private Integer usableDayCountLimit;

        /**
         * 适用类型 0全部 1指定品类 2指定商品
         */
        private Integer usableType;

        /**
         * 服务订阅的赠送渠道
         */
        private Integer channelService;

        /**
         * 企微的赠送渠道
         */
        private Integer channelWxWork;

        /**
         * 短信的赠送渠道
         */
        private Integer channelSms;

        /**
         * 收到礼品
         */
        private Integer pushGiftGet;

        /**
         * 核销礼品
         */
        private Integer pushGiftUsed;

        /**
         * 礼品即将到期
         */
        private Integer pushGiftExpiring;

        /**
         * 礼品到期
         */
        private Integer pushGiftExpired;

        /**
         * 数据版本
         */
        private Integer revision;

        /**
         * 创建人
         */
        private String createBy;

        /**
         * 创建时间
         */
        private Long createTime;

        /**
         * 更新人
         */
        private String updateBy;

        /**
         * 更新时间
         */
        private Long updateTime;

        /**
         * 权益作用范围（1 全部，2 指定门店, 3排除门店）
         */
        private Integer orgScope;

        /**
         * 商品作用范围
         */
        private Integer goodsScope;

        /**
         * 最优原则 0否 1是
         */
        private Integer optimalRule;

        /**
         * 补贴类型 0无 1商家补贴 2第三方补贴
         */
        private Integer subsidyType;

        /**
         * 补贴值
         */
        private BigDecimal subsidyValue;

        /**
         * 有效时间手动配置 =1 ,动态配置 =2
         */
        private Integer usableTimeType;

        /**
         * 第三方折扣营销创建返回字段
         */
        private String promotionOtherParts;

        /**
         * 条件营销创建返回的券活动标识
         */
        private String conditionOtherParts;

        /**
         * 不可叠券
         */
        private Integer unDiscountGoodsJoin;

        /**
         * 参与商品周期规则
         */
        private Integer joinGoodsCalrType;

        /**
         * 参与商品周期数量
         */
        private Integer joinGoodsCalrCount;

        /**
         * 可用周期规则
         */
        private Integer amountRule;

        /**
         * 是否支持赠礼
         */
        private Integer jardiniereJoinType;

        /**
         * 是否支持包装
         */
        private Integer packingJoinType;

        /**
         * 是否支持配送费
         */
        private Integer distributionJointype;

        /**
         * 是否支持服务费
         */
        private Integer serviceJoinType;

        /**
         * 是否支持加价
         */
        private Integer markupJoinType;

        /**
         * 是否支持套餐
         */
        private Integer flavourJoinType;

        List<QueryGiftInfoDetailVo> giftInfoDetailEntities;

        /**
         * 是否可以与其他券同时使用 0否 1是
         */
        private Integer usableJointOrder;


        /**
         * 分享标题
         */
        private String shareTitle;

        /**
         * 分享副标题
         */

        private String shareSubtitle;

        /**
         * 分享图片
         */
        private String shareImg;

        /**
         * 礼品面值币种
         */
        private Integer giftFaceType;

        /**
         * 服务商id
         */
        private Long settleId;

        /**
         * 服务商类型
         */
        private Integer settleType;

        /**
         * 服务商名称
         */
        private String settleName;

        /**
         * 商户Id
         */
        private String mchId;

        /**
         * 礼品卡使用方式 0无限制 1不可跨店消费
         */
        private Integer cardConsumeType;

        /**
         * 过期后可延期N天
         */
        private Integer cancelRuleDay;

        /**
         * 密码长度
         */
        private Integer passwordLength;

        /**
         * 是否支持钱包提货: 0否、1是
         */
        private Integer isExchangeOnline;

        /**
         * 最大让利金额
         */
        private BigDecimal maxPromotion;

        /**
         * 是否三方系统的系列券
         */
        private Integer isTrdGift;

        /**
         * 三方系统的系列券id
         */
        private String trdGiftId;

        /**
         * 可转让次数
         */
        private Integer maxTransferTimes;

        /**
         * 转赠说明
         */
        private String transferNotice;

        /**
         * 转赠图片
         */
        private String transferImg;

        /***
         *  默认关闭转赠功能    false：不需要修改可转次数   true:需要修改可转次数
         * **/
        private boolean transferGiftStatus=false;

        /***
         * 转赠id
         * **/
        private Long transferId;



    }
}
