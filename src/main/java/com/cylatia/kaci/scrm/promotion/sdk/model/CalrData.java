package com.cylatia.kaci.scrm.promotion.sdk.model;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecuteCalrResultBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.MutexShareBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.PromotionCalrEntity;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 计算上下文：规则脚本中的"请求参数"，由验证、过滤、计算各步骤共同读写。
 * 中文名的属性供脚本读取（如 符合商品.为空）。
 */
@Data
public class CalrData {

    /**
     * 计算请求
     */
    private PromotionCalrBo promotionCalrBo;

    /**
     * 当前执行的活动引擎
     */
    private EngineBo current;

    /**
     * 当前的计算结果
     */
    private PromotionCalrEntity calrEntity;

    /**
     * 互斥共享配置
     */
    private MutexShareBo mutexShareBo;

    /**
     * 本次执行的历史
     */
    private ExecuteCalrResultBo executeHistory;

    /**
     * 执行选项，见 YesOrNoEnum
     */
    private Integer executeOption;

    /**
     * 活动的优惠券
     */
    private List<CouponBo> coupons;

    private Long promotionId;

    private Integer promotionType;

    private Integer ruleType;

    private Integer optimalRule;

    /**
     * 计算规则，见 CalrRuleEnum
     */
    private Integer calrRule;

    /**
     * 金额规则，见 AmountRuleEnum
     */
    private Integer amountRule;

    private BigDecimal maxPromotion;

    private Integer maxPromotionRule;

    private BigDecimal maxGoodsPromotion;

    private Integer maxGoodsPromotionRule;

    private BaseInfoExt ext;

    /**
     * 参与门槛的商品类型，见 CalrGoodsTypeEnum
     */
    private List<Integer> conditionParts;

    /**
     * 参与优惠的商品类型，见 CalrGoodsTypeEnum
     */
    private List<Integer> promotionParts;

    /**
     * 不打折商品是否参与，见 UnDiscountGoodsJoinEnum
     */
    private Integer unDiscountGoodsJoin;

    /**
     * 组合活动按参与标记分组的门槛商品
     */
    private Map<Integer, List<GoodsBo>> conditionJoinGoodsMap;

    /**
     * 商品范围，见 GoodsApplyTypeEnum
     */
    private Integer goodsScope;

    /**
     * 是否有打折商品的配置
     */
    private boolean discount;

    private List<GoodsBo> discountGoods;

    private List<GoodsBo> gives;

    private List<GoodsBo> exchangeGoods;

    /**
     * 配送费商品
     */
    private GoodsBo distributionGoods;

    /**
     * 剩余可优惠金额
     */
    private BigDecimal lessAmount;

    private Integer scene;

    private Long cardLevelId;

    /**
     * 次卡卡等级设置，见 CardLevelJoinTypeEnum
     */
    private Integer cardLevelJoinType;

    /**
     * 会员余额
     */
    private BigDecimal totalBalance;

    /**
     * 余额限制规则，见 BalanceLimittRuleEnum
     */
    private Integer balanceLimit;

    private BigDecimal balanceLimitAmount;

    /**
     * 过滤后没有符合的商品
     */
    private boolean 为空;

    private BigDecimal 参与计算金额;

    private List<GoodsBo> 商品列表;

    private BigDecimal 总数量;

    private BigDecimal 总金额;

    private ExecuteCalrResultEntity 计算结果;
}
