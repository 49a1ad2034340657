package com.cylatia.kaci.scrm.promotion.sdk.template;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.LimitCountQueryBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.PromotionCalrBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.QueryAvailableCouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkExcShareConfigBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkExecuteOrderBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkGiftInfoBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkLimitPlanBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionEngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionInfoBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkShareConfigBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkValidJoinCountBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SyncShareListBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.SdkPointRuleBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.LimitCountEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.QueryCustomerGiftEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.SdkValidJoinCountEntity;

import java.util.List;

/**
 * sdk数据库接口：活动、礼品、引擎、分摊、执行顺序、积分规则、限额方案的存取
 */
public interface ISdkEngineDbService {

    void deletedAndCreatePromotions(List<SdkPromotionInfoBo> bo, Long groupId);

    void deletedPromotionById(Long promotionId);

    void createPromotion(SdkPromotionInfoBo bo);

    List<SdkPromotionInfoBo> getPromotionInfos(Long groupId, Long promotionId);

    void deletedAndCreateGifts(List<SdkGiftInfoBo> bo, Long groupId);

    void deletedGiftById(Long giftId);

    void createGift(SdkGiftInfoBo bo);

    List<SdkGiftInfoBo> getGiftInfos(Long promotionId, List<Long> giftIds);

    void deletedAndCreateEngines(List<SdkPromotionEngineBo> bo, Long groupId);

    void deletedEnginesByPromotionId(Long promotionId);

    List<SdkPromotionEngineBo> getPromotionEngines(Long promotionId, List<Long> engineIds);

    void createEngines(List<SdkPromotionEngineBo> bos);

    void deletedAndCreateShares(List<SdkShareConfigBo> shares, Long groupId);

    List<SdkShareConfigBo> getTypeShareConfigs(Long groupId, Long promitionType);

    void deletedAndCreateExcShares(List<SdkExcShareConfigBo> bo, Long groupId);

    List<SdkExcShareConfigBo> getExcShareConfigs(Long groupId, Long promitionType);

    void deletedAndCreateExecuteOrders(List<SdkExecuteOrderBo> bo, Long groupId);

    List<SdkExecuteOrderBo> getExecuteOrders(Long groupId, Long promitionType);

    void deletedAndCreatePointRules(List<SdkPointRuleBo> bo, Long groupId);

    void deletedPointRuleById(Long ruleId);

    void createPointRule(SdkPointRuleBo bo);

    SdkPointRuleBo getPointRuleById(Long pointRuleId);

    void deletedAndCreateLimitPlans(SdkLimitPlanBo bo, Long groupId);

    SdkLimitPlanBo getLimitPlan(Long groupId, Long planId, String extra);

    List<EngineBo> buildEngines(PromotionCalrBo bo);

    List<EngineBo> buildGiftEngines(Long calrPromotionId, List<Long> calcIds);

    SyncShareListBo getShareConfigAndExcs(Long promotionId, Long groupId);

    QueryCustomerGiftEntity queryCustomerGift(QueryAvailableCouponBo bo);

    SdkValidJoinCountEntity validJoinCount(SdkValidJoinCountBo bo);

    LimitCountEntity queryLimitUseCount(LimitCountQueryBo bo);
}
