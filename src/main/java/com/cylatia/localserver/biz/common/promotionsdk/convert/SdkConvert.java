/*
 * Declares the MapStruct conversions between the promotion SDK's Bo classes and the local database
 * row classes, mostly with a single-object and a list form for each type. MapStruct supplies the
 * implementation and copies properties whose names match on both sides, so a property named
 * differently on one side is left unset unless a mapping is declared here. SdkEngineDbServiceImpl
 * uses these conversions through INSTANCE on every read and write.
 */
package com.cylatia.localserver.biz.common.promotionsdk.convert;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkExcShareConfigBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkExecuteOrderBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkGiftInfoBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkLimitPlanBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionEngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionInfoBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkShareConfigBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.SdkPointRuleBo;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.dao.po.GiftInfo;
import com.cylatia.localserver.dao.po.MemberCardSchemePointRule;
import com.cylatia.localserver.dao.po.PromotionEngine;
import com.cylatia.localserver.dao.po.PromotionExcShareConfig;
import com.cylatia.localserver.dao.po.PromotionInfo;
import com.cylatia.localserver.dao.po.PromotionLimitPlan;
import com.cylatia.localserver.dao.po.PromotionTypeExecuteOrder;
import com.cylatia.localserver.dao.po.PromotionTypeShareConfig;

import java.util.List;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface SdkConvert {
    /**
     * Mappers.getMapper loads the MapStruct implementation of this interface once, and this
     * constant is the shared entry point.
     */
    SdkConvert INSTANCE = Mappers.getMapper(SdkConvert.class);

    PromotionInfo sdkPromotion2Db(SdkPromotionInfoBo bo);

    SdkPromotionInfoBo promotionDb2Sdk(PromotionInfo bo);

    /**
     * List methods map each element through the matching single-object method; by MapStruct's
     * default a null list maps to null, which is why the service checks for emptiness before
     * converting.
     */
    List<SdkPromotionInfoBo> listPromotionDb2Sdk(List<PromotionInfo> bo);

    List<PromotionInfo> listSdkPromotion2Db(List<SdkPromotionInfoBo> bo);

    /**
     * The source here is the business Promotion bean rather than the PromotionInfo row, so its own
     * property names decide what reaches SdkPromotionInfoBo.
     */
    List<SdkPromotionInfoBo> listPromotion2Sdk(List<Promotion> bos);

    GiftInfo sdkGift2Db(SdkGiftInfoBo bo);

    SdkGiftInfoBo giftDb2Sdk(GiftInfo giftInfo);

    List<SdkGiftInfoBo> listGiftDb2Sdk(List<GiftInfo> giftInfo);

    List<GiftInfo> listSdkGift2Db(List<SdkGiftInfoBo> bo);

    SdkPromotionEngineBo engineDb2Sdk(PromotionEngine promotionEngine);

    PromotionEngine sdkEngine2Db(SdkPromotionEngineBo promotionEngine);

    List<SdkPromotionEngineBo> listEngineDb2Sdk(List<PromotionEngine> engines);

    List<PromotionEngine> listSdkEngine2Db(List<SdkPromotionEngineBo> engines);

    List<PromotionTypeShareConfig> listSdkShare2Db(List<SdkShareConfigBo> bo);

    List<SdkShareConfigBo> listShareDb2Sdk(List<PromotionTypeShareConfig> bo);

    SdkShareConfigBo shareDb2Sdk(PromotionTypeShareConfig bo);

    PromotionTypeShareConfig sdkShare2Db(SdkShareConfigBo bo);

    PromotionExcShareConfig sdkExcShare2Db(SdkExcShareConfigBo excShareConfig);

    /**
     * Takes a stored PromotionExcShareConfig and returns an SdkExcShareConfigBo, the reverse
     * direction of sdkExcShare2Db.
     */
    SdkExcShareConfigBo shareSdk2Db(PromotionExcShareConfig excShareConfig);

    PromotionTypeExecuteOrder sdkExecuteOrder2Db(SdkExecuteOrderBo excShareConfig);

    SdkExecuteOrderBo executeOrderDb2Sdk(PromotionTypeExecuteOrder excShareConfig);

    List<PromotionTypeExecuteOrder> listSdkExecuteOrder2Db(List<SdkExecuteOrderBo> bo);

    List<PromotionExcShareConfig> listSdkExcShare2Db(List<SdkExcShareConfigBo> bo);

    List<SdkExecuteOrderBo> listExecuteOrderDb2Sdk(List<PromotionTypeExecuteOrder> bo);

    List<SdkExcShareConfigBo> listExcShareDb2Sdk(List<PromotionExcShareConfig> bo);

    /**
     * When this mapping leaves the row's otherJson blank, SdkEngineDbServiceImpl stores the
     * serialized bo in it.
     */
    MemberCardSchemePointRule sdkPointRule2Db(SdkPointRuleBo bo);

    SdkPointRuleBo pointRuleDb2Sdk(MemberCardSchemePointRule pointRule);

    List<MemberCardSchemePointRule> listSdkPointRule2Db(List<SdkPointRuleBo> bo);

    /**
     * Limit plans have no list forms, since the service writes and reads one plan per call.
     */
    PromotionLimitPlan sdkLimitPlan2Db(SdkLimitPlanBo bo);

    SdkLimitPlanBo limitPlanDb2Sdk(PromotionLimitPlan limitPlan);
}
