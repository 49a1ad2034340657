/*
 * Holds the inputs for one promotion calculation: brand and group, platform, execution source,
 * type and content, the order, member card, coupons, payments, prior execution results, extra
 * parameters and the calculation control parameters. Lombok generates the accessors, except the
 * brand getter, which is hand-written so the brand falls back to the order's brand and then to 0.
 * Several integer flags start at 0, so an unset flag reads as 0 rather than null.
 */
package com.cylatia.kaci.scrm.promotion.sdk.model.bo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import lombok.Data;

/**
 * Lombok does not generate getBrandId because one is declared below. The generated equals,
 * hashCode and toString call getters when they exist, so they see the resolved brand, such as 0
 * when both sources are null.
 */
@Data
public class PromotionCalrBo implements Serializable {

    /**
     * 品牌id，未设置时取订单的品牌id
     */
    private Long brandId;

    /**
     * 分组id
     */
    private Long groupId;

    /**
     * 流程跳转标记
     */
    private Integer jumpValid;

    /**
     * 请求平台：{@link PlatformEnum}
     */
    private Integer platform;

    /**
     * 执行来源，见：ExeSourceEnum
     */
    private Integer executeSource;

    /**
     * 执行类型，见：ExeSourceTypeEnum;
     */
    private Integer executeType;

    /**
     * 执行内容，见：{@code ExeContentEnum}
     */
    private Integer executeContent;

    /**
     * 会员卡信息，非必填
     */
    private CustomerCardBo cardInfo;

    /**
     * 订单实体类
     */
    private OrderBo order;

    /**
     * 优惠券密码，非必填
     */
    private String couponPwd;

    /**
     * 密码获取到的优惠券bo
     */
    private CouponBo couponByPwd;

    /**
     * 执行上下文，{@link ExecuteCalrResultBo}
     */
    private List<ExecuteCalrResultBo> executeHistorys;

    /**
     * 扩展业务参数
     */
    private Map<String, Object> extendParam;

    /**
     * 预先计算赠品Bo
     */
    private List<PreCalrGiftBo> preCalrGifts;

    /**
     * 凭证券Bo
     */
    private CertificateCouponBo certificateCoupon;

    /**
     * 优惠计算控制参数实体
     */
    private PromotionCalrParam calrParam;

    /**
     * 选择支付方式
     * {@link com.cylatia.kaci.scrm.promotion.sdk.enums.ChoosePayTypeEnum}
     */
    private Integer choosePayType;

    /**
     * 团购优惠计算标识 0-否，1-是
     */
    private Integer groupBuyCalr = 0;

    /**
     * 历史订单，团购订单过滤标记 0，所有，1：只要普通优惠券，2：只要团购优惠券
     */
    private Integer hisGroupBuyCalr = 0;

    /**
     * 团购券列表
     */
    private List<CouponBo> groupBuyCoupons;

    /**
     * 历史订单优惠较多券的过期处理，0-默认，到期，1-未到期
     */
    private Integer hisUnRuleDeal = 0;

    /**
     * 不过滤多会员优惠券，0过滤，1不过滤
     */
    private Integer moreCustomerCouponLimit = 0;

    /**
     * 是否使用余额,0:使用,1:不使用
     */
    private Integer unUseBalance = 0;

    /**
     * 计算时使用的支付列表
     */
    private List<PromotionPayBo> pays;

    /**
     * 计算时使用的限制方案配置
     */
    private SdkLimitPlanBo sdkLimitPlan;

    /**
     * 会员上次购买的商品信息
     */
    private GoodsBo lastBuyGoodsInfo;

    /**
     * 排除自动执行的活动,需传活动类型,{@link com.cylatia.kaci.scrm.promotion.sdk.model.enums.PromotionTypeEnum}
     */
    private List<Integer> excludeAutoPromotions;

    /**
     * 获取品牌id；
     * 已设置的品牌Id，优先级高；
     * 次级：订单的品牌id；都没有时返回0。
     */
    public Long getBrandId() {
        // An explicitly set brandId wins even when the order carries a different brand.
        if (Objects.nonNull(brandId)) {
            return brandId;
        }
        // The order is checked for null before it is read. For example, with brandId null and an
        // order brand of 7, this returns 7.
        if (Objects.nonNull(order) && Objects.nonNull(order.getBrandId())) {
            return order.getBrandId();
        }
        // The getter never returns null, so callers can unbox the result without a null check.
        return 0L;
    }
}
