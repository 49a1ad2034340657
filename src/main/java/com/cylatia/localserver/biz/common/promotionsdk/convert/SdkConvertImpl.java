/*
 * Converts promotion data in both directions between the promotion SDK's Sdk...Bo objects and the
 * local dao.po row classes: promotions, gifts, engines, share and ExcShare configs, execution
 * orders, member-card point rules and limit plans. Every single-object method returns null for
 * null input, builds a new target, and copies a property only when its getter yields non-null.
 * Every other target property keeps the target's own initial value. Every list method returns null
 * for a null list and otherwise runs each element, in order, through the matching single-object
 * method. The class keeps no fields, so calls share no state and need no particular order.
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

import java.util.ArrayList;
import java.util.List;

/**
 * Implements every SdkConvert method, plus one protected helper that listPromotion2Sdk uses. With
 * no fields and no constructor arguments, one instance has nothing to carry from one call to the
 * next. A conversion added to SdkConvert must get a body here, or this class no longer compiles.
 */
public class SdkConvertImpl implements SdkConvert {

    /**
     * Builds a PromotionInfo row from an SDK promotion by copying 52 like-named properties one by
     * one. Each copy is guarded, so a null on the SDK side never overwrites the row's initial
     * value. Example: an SDK promotion with promotionName "Spring" and a null id yields a row
     * whose promotionName is "Spring" and whose id is whatever new PromotionInfo() set. The order
     * of the copies carries no meaning.
     */
    @Override
    public PromotionInfo sdkPromotion2Db(SdkPromotionInfoBo source) {
        // A null promotion maps to null, not to an empty row, so callers get null back and must
        // check for it.
        if ( source == null ) {
            return null;
        }

        // The result is a new PromotionInfo on every call; the SDK object passed in is only read,
        // never written.
        PromotionInfo promotionInfo = new PromotionInfo();

        // The keys id, promotionId and groupId come first, each copied only when present. An SDK
        // object without an id therefore produces a row whose id is whatever PromotionInfo starts
        // with.
        if ( source.getId() != null ) {
            promotionInfo.setId( source.getId() );
        }
        if ( source.getPromotionId() != null ) {
            promotionInfo.setPromotionId( source.getPromotionId() );
        }
        if ( source.getGroupId() != null ) {
            promotionInfo.setGroupId( source.getGroupId() );
        }
        if ( source.getPromotionCode() != null ) {
            promotionInfo.setPromotionCode( source.getPromotionCode() );
        }
        // Names, show name, image, type and description values are copied without trimming or
        // length checks in this method.
        if ( source.getPromotionName() != null ) {
            promotionInfo.setPromotionName( source.getPromotionName() );
        }
        if ( source.getPromotionShowName() != null ) {
            promotionInfo.setPromotionShowName( source.getPromotionShowName() );
        }
        if ( source.getPromotionImg() != null ) {
            promotionInfo.setPromotionImg( source.getPromotionImg() );
        }
        if ( source.getPromotionType() != null ) {
            promotionInfo.setPromotionType( source.getPromotionType() );
        }
        if ( source.getPromotionTypeName() != null ) {
            promotionInfo.setPromotionTypeName( source.getPromotionTypeName() );
        }
        if ( source.getPromotionDesc() != null ) {
            promotionInfo.setPromotionDesc( source.getPromotionDesc() );
        }
        if ( source.getPromotionTypeCategoryCode() != null ) {
            promotionInfo.setPromotionTypeCategoryCode( source.getPromotionTypeCategoryCode() );
        }
        if ( source.getPromotionTypeCategoryName() != null ) {
            promotionInfo.setPromotionTypeCategoryName( source.getPromotionTypeCategoryName() );
        }
        if ( source.getCategoryId() != null ) {
            promotionInfo.setCategoryId( source.getCategoryId() );
        }
        if ( source.getCategoryName() != null ) {
            promotionInfo.setCategoryName( source.getCategoryName() );
        }
        if ( source.getPromotionStatus() != null ) {
            promotionInfo.setPromotionStatus( source.getPromotionStatus() );
        }
        // No conversion happens on the start and end times: the getter's result goes straight to
        // the setter. Time zone and precision are whatever the SDK object holds.
        if ( source.getPromotionStartTime() != null ) {
            promotionInfo.setPromotionStartTime( source.getPromotionStartTime() );
        }
        if ( source.getPromotionEndTime() != null ) {
            promotionInfo.setPromotionEndTime( source.getPromotionEndTime() );
        }
        if ( source.getOrgCount() != null ) {
            promotionInfo.setOrgCount( source.getOrgCount() );
        }
        if ( source.getOrgScope() != null ) {
            promotionInfo.setOrgScope( source.getOrgScope() );
        }
        if ( source.getGoodsScope() != null ) {
            promotionInfo.setGoodsScope( source.getGoodsScope() );
        }
        if ( source.getGoodsCount() != null ) {
            promotionInfo.setGoodsCount( source.getGoodsCount() );
        }
        if ( source.getCustomerScope() != null ) {
            promotionInfo.setCustomerScope( source.getCustomerScope() );
        }
        // Rule and limit properties are copied as they are: optimalRule, autoExecute, auditStatus,
        // maxPromotion, maxGoodsPromotion and amountRule. Nothing here checks maxGoodsPromotion
        // against maxPromotion or validates amountRule.
        if ( source.getOptimalRule() != null ) {
            promotionInfo.setOptimalRule( source.getOptimalRule() );
        }
        if ( source.getAutoExecute() != null ) {
            promotionInfo.setAutoExecute( source.getAutoExecute() );
        }
        if ( source.getAuditStatus() != null ) {
            promotionInfo.setAuditStatus( source.getAuditStatus() );
        }
        if ( source.getMaxPromotion() != null ) {
            promotionInfo.setMaxPromotion( source.getMaxPromotion() );
        }
        if ( source.getMaxGoodsPromotion() != null ) {
            promotionInfo.setMaxGoodsPromotion( source.getMaxGoodsPromotion() );
        }
        if ( source.getAmountRule() != null ) {
            promotionInfo.setAmountRule( source.getAmountRule() );
        }
        if ( source.getViewType() != null ) {
            promotionInfo.setViewType( source.getViewType() );
        }
        if ( source.getViewId() != null ) {
            promotionInfo.setViewId( source.getViewId() );
        }
        if ( source.getSortIndex() != null ) {
            promotionInfo.setSortIndex( source.getSortIndex() );
        }
        // testFlag is copied like any other property; no branch in this method treats test
        // promotions differently.
        if ( source.getTestFlag() != null ) {
            promotionInfo.setTestFlag( source.getTestFlag() );
        }
        // The audit columns (revision, isDel, creator and update stamps) are carried from the SDK
        // object too. This method does not stamp creation or update times itself, so a null stamp
        // leaves the row's initial value.
        if ( source.getRevision() != null ) {
            promotionInfo.setRevision( source.getRevision() );
        }
        if ( source.getIsDel() != null ) {
            promotionInfo.setIsDel( source.getIsDel() );
        }
        if ( source.getCreateBy() != null ) {
            promotionInfo.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            promotionInfo.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            promotionInfo.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            promotionInfo.setUpdateTime( source.getUpdateTime() );
        }
        // The two OtherParts properties are moved as single values without inspection, whatever
        // they hold.
        if ( source.getPromotionOtherParts() != null ) {
            promotionInfo.setPromotionOtherParts( source.getPromotionOtherParts() );
        }
        if ( source.getConditionOtherParts() != null ) {
            promotionInfo.setConditionOtherParts( source.getConditionOtherParts() );
        }
        if ( source.getCustomerCount() != null ) {
            promotionInfo.setCustomerCount( source.getCustomerCount() );
        }
        if ( source.getUnDiscountGoodsJoin() != null ) {
            promotionInfo.setUnDiscountGoodsJoin( source.getUnDiscountGoodsJoin() );
        }
        // The subsidy and participation-limit properties are copied independently of one another.
        // No check here ties a cycle type to its cycle count, so a count without a type passes
        // through as is, and so does the reverse.
        if ( source.getSubsidyType() != null ) {
            promotionInfo.setSubsidyType( source.getSubsidyType() );
        }
        if ( source.getSubsidyValue() != null ) {
            promotionInfo.setSubsidyValue( source.getSubsidyValue() );
        }
        if ( source.getMaxPartTimes() != null ) {
            promotionInfo.setMaxPartTimes( source.getMaxPartTimes() );
        }
        if ( source.getMaxCycleType() != null ) {
            promotionInfo.setMaxCycleType( source.getMaxCycleType() );
        }
        if ( source.getMaxCyclePartTimes() != null ) {
            promotionInfo.setMaxCyclePartTimes( source.getMaxCyclePartTimes() );
        }
        if ( source.getCustomerPartTimes() != null ) {
            promotionInfo.setCustomerPartTimes( source.getCustomerPartTimes() );
        }
        if ( source.getCustomerCycleType() != null ) {
            promotionInfo.setCustomerCycleType( source.getCustomerCycleType() );
        }
        if ( source.getCustomerCyclePartTimes() != null ) {
            promotionInfo.setCustomerCyclePartTimes( source.getCustomerCyclePartTimes() );
        }
        if ( source.getBalanceLimitRule() != null ) {
            promotionInfo.setBalanceLimitRule( source.getBalanceLimitRule() );
        }
        if ( source.getOrgPartTimes() != null ) {
            promotionInfo.setOrgPartTimes( source.getOrgPartTimes() );
        }

        return promotionInfo;
    }

    /**
     * Maps a list of SDK promotions to rows in the same order. A null list yields null, and an
     * empty list yields a new empty ArrayList. A null element becomes a null entry: input [a,
     * null, b] gives [row(a), null, row(b)], three entries, so callers iterating the result must
     * allow for nulls.
     */
    @Override
    public List<PromotionInfo> listSdkPromotion2Db(List<SdkPromotionInfoBo> source) {
        // This check must precede source.size() below, which would otherwise throw on a null list.
        if ( source == null ) {
            return null;
        }

        // Sizing the ArrayList to source.size() only reserves capacity so the loop never regrows
        // it. The list still starts empty and is filled by add.
        List<PromotionInfo> list = new ArrayList<PromotionInfo>( source.size() );
        // Each element goes through sdkPromotion2Db, so a change to the single-object mapping
        // applies to lists as well.
        for ( SdkPromotionInfoBo sdkPromotionInfoBo : source ) {
            list.add( sdkPromotion2Db( sdkPromotionInfoBo ) );
        }

        return list;
    }

    /**
     * Reverse of sdkPromotion2Db: reads a stored PromotionInfo row and fills a new
     * SdkPromotionInfoBo. It touches the same 52 properties as the forward method, in a different
     * sequence, so going row to SDK and back reads and writes the same set. Example: a row with
     * promotionStatus set and viewId null gives an SDK object with that status and viewId at
     * SdkPromotionInfoBo's initial value.
     */
    @Override
    public SdkPromotionInfoBo promotionDb2Sdk(PromotionInfo source) {
        // Without this guard the first getter call would throw NullPointerException, and
        // listPromotionDb2Sdk would then fail on any list holding a null row.
        if ( source == null ) {
            return null;
        }

        // The SDK object is created with the no-argument constructor. Any property skipped below
        // because it is null keeps whatever default that constructor gives.
        SdkPromotionInfoBo sdkPromotionInfoBo = new SdkPromotionInfoBo();

        if ( source.getId() != null ) {
            sdkPromotionInfoBo.setId( source.getId() );
        }
        if ( source.getPromotionId() != null ) {
            sdkPromotionInfoBo.setPromotionId( source.getPromotionId() );
        }
        if ( source.getGroupId() != null ) {
            sdkPromotionInfoBo.setGroupId( source.getGroupId() );
        }
        if ( source.getPromotionCode() != null ) {
            sdkPromotionInfoBo.setPromotionCode( source.getPromotionCode() );
        }
        if ( source.getPromotionName() != null ) {
            sdkPromotionInfoBo.setPromotionName( source.getPromotionName() );
        }
        if ( source.getPromotionShowName() != null ) {
            sdkPromotionInfoBo.setPromotionShowName( source.getPromotionShowName() );
        }
        if ( source.getPromotionImg() != null ) {
            sdkPromotionInfoBo.setPromotionImg( source.getPromotionImg() );
        }
        if ( source.getPromotionType() != null ) {
            sdkPromotionInfoBo.setPromotionType( source.getPromotionType() );
        }
        if ( source.getPromotionTypeName() != null ) {
            sdkPromotionInfoBo.setPromotionTypeName( source.getPromotionTypeName() );
        }
        if ( source.getPromotionDesc() != null ) {
            sdkPromotionInfoBo.setPromotionDesc( source.getPromotionDesc() );
        }
        if ( source.getPromotionTypeCategoryCode() != null ) {
            sdkPromotionInfoBo.setPromotionTypeCategoryCode( source.getPromotionTypeCategoryCode() );
        }
        if ( source.getPromotionTypeCategoryName() != null ) {
            sdkPromotionInfoBo.setPromotionTypeCategoryName( source.getPromotionTypeCategoryName() );
        }
        if ( source.getCategoryId() != null ) {
            sdkPromotionInfoBo.setCategoryId( source.getCategoryId() );
        }
        if ( source.getCategoryName() != null ) {
            sdkPromotionInfoBo.setCategoryName( source.getCategoryName() );
        }
        if ( source.getPromotionStatus() != null ) {
            sdkPromotionInfoBo.setPromotionStatus( source.getPromotionStatus() );
        }
        if ( source.getPromotionStartTime() != null ) {
            sdkPromotionInfoBo.setPromotionStartTime( source.getPromotionStartTime() );
        }
        if ( source.getPromotionEndTime() != null ) {
            sdkPromotionInfoBo.setPromotionEndTime( source.getPromotionEndTime() );
        }
        // The three scopes are copied here, while their counts are separate guarded copies:
        // customerCount right after, orgCount and goodsCount further down. A scope can therefore
        // arrive without its count, and the other way round.
        if ( source.getOrgScope() != null ) {
            sdkPromotionInfoBo.setOrgScope( source.getOrgScope() );
        }
        if ( source.getGoodsScope() != null ) {
            sdkPromotionInfoBo.setGoodsScope( source.getGoodsScope() );
        }
        if ( source.getCustomerScope() != null ) {
            sdkPromotionInfoBo.setCustomerScope( source.getCustomerScope() );
        }
        if ( source.getCustomerCount() != null ) {
            sdkPromotionInfoBo.setCustomerCount( source.getCustomerCount() );
        }
        if ( source.getOptimalRule() != null ) {
            sdkPromotionInfoBo.setOptimalRule( source.getOptimalRule() );
        }
        if ( source.getAutoExecute() != null ) {
            sdkPromotionInfoBo.setAutoExecute( source.getAutoExecute() );
        }
        if ( source.getAuditStatus() != null ) {
            sdkPromotionInfoBo.setAuditStatus( source.getAuditStatus() );
        }
        if ( source.getViewType() != null ) {
            sdkPromotionInfoBo.setViewType( source.getViewType() );
        }
        if ( source.getViewId() != null ) {
            sdkPromotionInfoBo.setViewId( source.getViewId() );
        }
        if ( source.getSortIndex() != null ) {
            sdkPromotionInfoBo.setSortIndex( source.getSortIndex() );
        }
        // No row is skipped based on isDel or any other value; the method converts whatever row it
        // is given.
        if ( source.getRevision() != null ) {
            sdkPromotionInfoBo.setRevision( source.getRevision() );
        }
        if ( source.getIsDel() != null ) {
            sdkPromotionInfoBo.setIsDel( source.getIsDel() );
        }
        if ( source.getCreateBy() != null ) {
            sdkPromotionInfoBo.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            sdkPromotionInfoBo.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            sdkPromotionInfoBo.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            sdkPromotionInfoBo.setUpdateTime( source.getUpdateTime() );
        }
        if ( source.getMaxPromotion() != null ) {
            sdkPromotionInfoBo.setMaxPromotion( source.getMaxPromotion() );
        }
        if ( source.getMaxGoodsPromotion() != null ) {
            sdkPromotionInfoBo.setMaxGoodsPromotion( source.getMaxGoodsPromotion() );
        }
        if ( source.getAmountRule() != null ) {
            sdkPromotionInfoBo.setAmountRule( source.getAmountRule() );
        }
        if ( source.getOrgCount() != null ) {
            sdkPromotionInfoBo.setOrgCount( source.getOrgCount() );
        }
        if ( source.getGoodsCount() != null ) {
            sdkPromotionInfoBo.setGoodsCount( source.getGoodsCount() );
        }
        if ( source.getTestFlag() != null ) {
            sdkPromotionInfoBo.setTestFlag( source.getTestFlag() );
        }
        if ( source.getPromotionOtherParts() != null ) {
            sdkPromotionInfoBo.setPromotionOtherParts( source.getPromotionOtherParts() );
        }
        if ( source.getConditionOtherParts() != null ) {
            sdkPromotionInfoBo.setConditionOtherParts( source.getConditionOtherParts() );
        }
        if ( source.getUnDiscountGoodsJoin() != null ) {
            sdkPromotionInfoBo.setUnDiscountGoodsJoin( source.getUnDiscountGoodsJoin() );
        }
        if ( source.getSubsidyType() != null ) {
            sdkPromotionInfoBo.setSubsidyType( source.getSubsidyType() );
        }
        if ( source.getSubsidyValue() != null ) {
            sdkPromotionInfoBo.setSubsidyValue( source.getSubsidyValue() );
        }
        if ( source.getMaxPartTimes() != null ) {
            sdkPromotionInfoBo.setMaxPartTimes( source.getMaxPartTimes() );
        }
        if ( source.getMaxCycleType() != null ) {
            sdkPromotionInfoBo.setMaxCycleType( source.getMaxCycleType() );
        }
        if ( source.getMaxCyclePartTimes() != null ) {
            sdkPromotionInfoBo.setMaxCyclePartTimes( source.getMaxCyclePartTimes() );
        }
        if ( source.getCustomerPartTimes() != null ) {
            sdkPromotionInfoBo.setCustomerPartTimes( source.getCustomerPartTimes() );
        }
        if ( source.getOrgPartTimes() != null ) {
            sdkPromotionInfoBo.setOrgPartTimes( source.getOrgPartTimes() );
        }
        if ( source.getCustomerCycleType() != null ) {
            sdkPromotionInfoBo.setCustomerCycleType( source.getCustomerCycleType() );
        }
        if ( source.getCustomerCyclePartTimes() != null ) {
            sdkPromotionInfoBo.setCustomerCyclePartTimes( source.getCustomerCyclePartTimes() );
        }
        if ( source.getBalanceLimitRule() != null ) {
            sdkPromotionInfoBo.setBalanceLimitRule( source.getBalanceLimitRule() );
        }

        return sdkPromotionInfoBo;
    }

    /**
     * Converts stored promotion rows to SDK objects element by element via promotionDb2Sdk. A null
     * list gives null, not an empty list, and an empty list gives an empty list. A null row gives
     * a null entry at the same index, so index i of the result always corresponds to index i of
     * the input.
     */
    @Override
    public List<SdkPromotionInfoBo> listPromotionDb2Sdk(List<PromotionInfo> source) {
        if ( source == null ) {
            return null;
        }

        List<SdkPromotionInfoBo> list = new ArrayList<SdkPromotionInfoBo>( source.size() );
        for ( PromotionInfo promotionInfo : source ) {
            list.add( promotionDb2Sdk( promotionInfo ) );
        }

        return list;
    }

    /**
     * Converts business Promotion beans, not database rows, to SDK promotions through
     * promotionToSdkPromotionInfoBo, which copies only three properties. The resulting SDK objects
     * are sparse. For a Promotion with promotionId, name and type set, the SDK object holds those
     * three and leaves the other 49 promotion properties, including id and groupId, at their
     * initial values.
     */
    @Override
    public List<SdkPromotionInfoBo> listPromotion2Sdk(List<Promotion> source) {
        if ( source == null ) {
            return null;
        }

        List<SdkPromotionInfoBo> list = new ArrayList<SdkPromotionInfoBo>( source.size() );
        for ( Promotion promotion : source ) {
            // Delegates per element; the helper returns null for a null Promotion, so null entries
            // keep their place in the result.
            list.add( promotionToSdkPromotionInfoBo( promotion ) );
        }

        return list;
    }

    /**
     * Builds a GiftInfo row from an SDK gift by copying 58 like-named properties, each only when
     * non-null. Value, count and usage-limit properties are moved as given, with no arithmetic or
     * range check. For instance, a usedTotalCount larger than totalCount is stored unchanged.
     */
    @Override
    public GiftInfo sdkGift2Db(SdkGiftInfoBo source) {
        if ( source == null ) {
            return null;
        }

        GiftInfo giftInfo = new GiftInfo();

        if ( source.getId() != null ) {
            giftInfo.setId( source.getId() );
        }
        if ( source.getGiftId() != null ) {
            giftInfo.setGiftId( source.getGiftId() );
        }
        if ( source.getGroupId() != null ) {
            giftInfo.setGroupId( source.getGroupId() );
        }
        if ( source.getCategoryId() != null ) {
            giftInfo.setCategoryId( source.getCategoryId() );
        }
        if ( source.getGiftType() != null ) {
            giftInfo.setGiftType( source.getGiftType() );
        }
        if ( source.getGiftName() != null ) {
            giftInfo.setGiftName( source.getGiftName() );
        }
        if ( source.getGiftCode() != null ) {
            giftInfo.setGiftCode( source.getGiftCode() );
        }
        if ( source.getValueCurrencyType() != null ) {
            giftInfo.setValueCurrencyType( source.getValueCurrencyType() );
        }
        // Face value and real value travel separately, and neither is derived from the other. A
        // gift with only giftFaceValue set keeps the row's initial giftRealValue.
        if ( source.getGiftFaceValue() != null ) {
            giftInfo.setGiftFaceValue( source.getGiftFaceValue() );
        }
        if ( source.getGiftRealValue() != null ) {
            giftInfo.setGiftRealValue( source.getGiftRealValue() );
        }
        if ( source.getGiftStatus() != null ) {
            giftInfo.setGiftStatus( source.getGiftStatus() );
        }
        if ( source.getGiftRemark() != null ) {
            giftInfo.setGiftRemark( source.getGiftRemark() );
        }
        if ( source.getGiftImg() != null ) {
            giftInfo.setGiftImg( source.getGiftImg() );
        }
        if ( source.getAuditStatus() != null ) {
            giftInfo.setAuditStatus( source.getAuditStatus() );
        }
        if ( source.getAuditAdvice() != null ) {
            giftInfo.setAuditAdvice( source.getAuditAdvice() );
        }
        if ( source.getAuditTime() != null ) {
            giftInfo.setAuditTime( source.getAuditTime() );
        }
        // The four grant switches (active, coupons, manual, channel) are copied independently;
        // nothing here requires any of them to be set.
        if ( source.getActiveGrant() != null ) {
            giftInfo.setActiveGrant( source.getActiveGrant() );
        }
        if ( source.getCouponsGrant() != null ) {
            giftInfo.setCouponsGrant( source.getCouponsGrant() );
        }
        if ( source.getManualGrant() != null ) {
            giftInfo.setManualGrant( source.getManualGrant() );
        }
        if ( source.getChannelGrant() != null ) {
            giftInfo.setChannelGrant( source.getChannelGrant() );
        }
        if ( source.getTransferLimitType() != null ) {
            giftInfo.setTransferLimitType( source.getTransferLimitType() );
        }
        // The counters are copied as snapshots: the row receives the SDK's totalCount,
        // sendTotalCount and usedTotalCount as they are at conversion time. Nothing increments
        // them or compares them with values already held elsewhere.
        if ( source.getTotalCount() != null ) {
            giftInfo.setTotalCount( source.getTotalCount() );
        }
        if ( source.getSendTotalCount() != null ) {
            giftInfo.setSendTotalCount( source.getSendTotalCount() );
        }
        if ( source.getUsedTotalCount() != null ) {
            giftInfo.setUsedTotalCount( source.getUsedTotalCount() );
        }
        if ( source.getUsableScene() != null ) {
            giftInfo.setUsableScene( source.getUsableScene() );
        }
        if ( source.getUsableChannel() != null ) {
            giftInfo.setUsableChannel( source.getUsableChannel() );
        }
        if ( source.getUsableProductType() != null ) {
            giftInfo.setUsableProductType( source.getUsableProductType() );
        }
        if ( source.getUsableCustomerType() != null ) {
            giftInfo.setUsableCustomerType( source.getUsableCustomerType() );
        }
        if ( source.getOrgScope() != null ) {
            giftInfo.setOrgScope( source.getOrgScope() );
        }
        if ( source.getGoodsScope() != null ) {
            giftInfo.setGoodsScope( source.getGoodsScope() );
        }
        if ( source.getOptimalRule() != null ) {
            giftInfo.setOptimalRule( source.getOptimalRule() );
        }
        if ( source.getMaxPromotion() != null ) {
            giftInfo.setMaxPromotion( source.getMaxPromotion() );
        }
        // The cycle and cash-limit properties come in type/value pairs, but each half is guarded
        // alone. A cycleValue or cashLimitValue whose type is null is still copied.
        if ( source.getCycleType() != null ) {
            giftInfo.setCycleType( source.getCycleType() );
        }
        if ( source.getCycleValue() != null ) {
            giftInfo.setCycleValue( source.getCycleValue() );
        }
        if ( source.getCashLimitType() != null ) {
            giftInfo.setCashLimitType( source.getCashLimitType() );
        }
        if ( source.getCashLimitValue() != null ) {
            giftInfo.setCashLimitValue( source.getCashLimitValue() );
        }
        if ( source.getUsableBillCountLimit() != null ) {
            giftInfo.setUsableBillCountLimit( source.getUsableBillCountLimit() );
        }
        if ( source.getUsableDayCountLimit() != null ) {
            giftInfo.setUsableDayCountLimit( source.getUsableDayCountLimit() );
        }
        if ( source.getSortIndex() != null ) {
            giftInfo.setSortIndex( source.getSortIndex() );
        }
        if ( source.getSourceType() != null ) {
            giftInfo.setSourceType( source.getSourceType() );
        }
        if ( source.getRevision() != null ) {
            giftInfo.setRevision( source.getRevision() );
        }
        if ( source.getIsDel() != null ) {
            giftInfo.setIsDel( source.getIsDel() );
        }
        if ( source.getCreateBy() != null ) {
            giftInfo.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            giftInfo.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            giftInfo.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            giftInfo.setUpdateTime( source.getUpdateTime() );
        }
        if ( source.getOrgCount() != null ) {
            giftInfo.setOrgCount( source.getOrgCount() );
        }
        // genRuleStatus, usableTimeType and the rule properties after them sit below the audit
        // columns but are copied the same way; their position has no effect on the result.
        if ( source.getGenRuleStatus() != null ) {
            giftInfo.setGenRuleStatus( source.getGenRuleStatus() );
        }
        if ( source.getUsableTimeType() != null ) {
            giftInfo.setUsableTimeType( source.getUsableTimeType() );
        }
        if ( source.getPromotionOtherParts() != null ) {
            giftInfo.setPromotionOtherParts( source.getPromotionOtherParts() );
        }
        if ( source.getConditionOtherParts() != null ) {
            giftInfo.setConditionOtherParts( source.getConditionOtherParts() );
        }
        if ( source.getUnDiscountGoodsJoin() != null ) {
            giftInfo.setUnDiscountGoodsJoin( source.getUnDiscountGoodsJoin() );
        }
        if ( source.getSubsidyType() != null ) {
            giftInfo.setSubsidyType( source.getSubsidyType() );
        }
        if ( source.getSubsidyValue() != null ) {
            giftInfo.setSubsidyValue( source.getSubsidyValue() );
        }
        if ( source.getJoinGoodsCalrType() != null ) {
            giftInfo.setJoinGoodsCalrType( source.getJoinGoodsCalrType() );
        }
        if ( source.getJoinGoodsCalrCount() != null ) {
            giftInfo.setJoinGoodsCalrCount( source.getJoinGoodsCalrCount() );
        }
        if ( source.getAmountRule() != null ) {
            giftInfo.setAmountRule( source.getAmountRule() );
        }
        if ( source.getAutoExecute() != null ) {
            giftInfo.setAutoExecute( source.getAutoExecute() );
        }

        return giftInfo;
    }

    /**
     * List form of sdkGift2Db. A null list returns null; otherwise the result is a new list of the
     * same length. Example: two SDK gifts give two GiftInfo rows in the same order, and an input
     * of [] gives a new empty list, not null.
     */
    @Override
    public List<GiftInfo> listSdkGift2Db(List<SdkGiftInfoBo> source) {
        if ( source == null ) {
            return null;
        }

        List<GiftInfo> list = new ArrayList<GiftInfo>( source.size() );
        for ( SdkGiftInfoBo sdkGiftInfoBo : source ) {
            list.add( sdkGift2Db( sdkGiftInfoBo ) );
        }

        return list;
    }

    /**
     * Reverse of sdkGift2Db over the same 58 properties, copied in a different sequence. It reads
     * only from the row and writes only to the new SdkGiftInfoBo. A null row gives null, and a row
     * whose properties are all null gives an SDK object still in its freshly constructed state.
     */
    @Override
    public SdkGiftInfoBo giftDb2Sdk(GiftInfo source) {
        if ( source == null ) {
            return null;
        }

        SdkGiftInfoBo sdkGiftInfoBo = new SdkGiftInfoBo();

        if ( source.getId() != null ) {
            sdkGiftInfoBo.setId( source.getId() );
        }
        if ( source.getGiftId() != null ) {
            sdkGiftInfoBo.setGiftId( source.getGiftId() );
        }
        if ( source.getGroupId() != null ) {
            sdkGiftInfoBo.setGroupId( source.getGroupId() );
        }
        if ( source.getCategoryId() != null ) {
            sdkGiftInfoBo.setCategoryId( source.getCategoryId() );
        }
        if ( source.getGiftType() != null ) {
            sdkGiftInfoBo.setGiftType( source.getGiftType() );
        }
        if ( source.getGiftName() != null ) {
            sdkGiftInfoBo.setGiftName( source.getGiftName() );
        }
        if ( source.getGiftCode() != null ) {
            sdkGiftInfoBo.setGiftCode( source.getGiftCode() );
        }
        if ( source.getValueCurrencyType() != null ) {
            sdkGiftInfoBo.setValueCurrencyType( source.getValueCurrencyType() );
        }
        if ( source.getGiftFaceValue() != null ) {
            sdkGiftInfoBo.setGiftFaceValue( source.getGiftFaceValue() );
        }
        if ( source.getGiftRealValue() != null ) {
            sdkGiftInfoBo.setGiftRealValue( source.getGiftRealValue() );
        }
        if ( source.getGiftStatus() != null ) {
            sdkGiftInfoBo.setGiftStatus( source.getGiftStatus() );
        }
        if ( source.getGiftRemark() != null ) {
            sdkGiftInfoBo.setGiftRemark( source.getGiftRemark() );
        }
        if ( source.getGiftImg() != null ) {
            sdkGiftInfoBo.setGiftImg( source.getGiftImg() );
        }
        if ( source.getAuditStatus() != null ) {
            sdkGiftInfoBo.setAuditStatus( source.getAuditStatus() );
        }
        if ( source.getAuditAdvice() != null ) {
            sdkGiftInfoBo.setAuditAdvice( source.getAuditAdvice() );
        }
        if ( source.getAuditTime() != null ) {
            sdkGiftInfoBo.setAuditTime( source.getAuditTime() );
        }
        if ( source.getActiveGrant() != null ) {
            sdkGiftInfoBo.setActiveGrant( source.getActiveGrant() );
        }
        if ( source.getCouponsGrant() != null ) {
            sdkGiftInfoBo.setCouponsGrant( source.getCouponsGrant() );
        }
        if ( source.getManualGrant() != null ) {
            sdkGiftInfoBo.setManualGrant( source.getManualGrant() );
        }
        if ( source.getChannelGrant() != null ) {
            sdkGiftInfoBo.setChannelGrant( source.getChannelGrant() );
        }
        if ( source.getTransferLimitType() != null ) {
            sdkGiftInfoBo.setTransferLimitType( source.getTransferLimitType() );
        }
        if ( source.getTotalCount() != null ) {
            sdkGiftInfoBo.setTotalCount( source.getTotalCount() );
        }
        if ( source.getSendTotalCount() != null ) {
            sdkGiftInfoBo.setSendTotalCount( source.getSendTotalCount() );
        }
        if ( source.getUsedTotalCount() != null ) {
            sdkGiftInfoBo.setUsedTotalCount( source.getUsedTotalCount() );
        }
        if ( source.getUsableScene() != null ) {
            sdkGiftInfoBo.setUsableScene( source.getUsableScene() );
        }
        if ( source.getUsableChannel() != null ) {
            sdkGiftInfoBo.setUsableChannel( source.getUsableChannel() );
        }
        if ( source.getUsableProductType() != null ) {
            sdkGiftInfoBo.setUsableProductType( source.getUsableProductType() );
        }
        if ( source.getUsableCustomerType() != null ) {
            sdkGiftInfoBo.setUsableCustomerType( source.getUsableCustomerType() );
        }
        if ( source.getCycleType() != null ) {
            sdkGiftInfoBo.setCycleType( source.getCycleType() );
        }
        if ( source.getCycleValue() != null ) {
            sdkGiftInfoBo.setCycleValue( source.getCycleValue() );
        }
        if ( source.getCashLimitType() != null ) {
            sdkGiftInfoBo.setCashLimitType( source.getCashLimitType() );
        }
        if ( source.getCashLimitValue() != null ) {
            sdkGiftInfoBo.setCashLimitValue( source.getCashLimitValue() );
        }
        if ( source.getUsableBillCountLimit() != null ) {
            sdkGiftInfoBo.setUsableBillCountLimit( source.getUsableBillCountLimit() );
        }
        if ( source.getUsableDayCountLimit() != null ) {
            sdkGiftInfoBo.setUsableDayCountLimit( source.getUsableDayCountLimit() );
        }
        if ( source.getSortIndex() != null ) {
            sdkGiftInfoBo.setSortIndex( source.getSortIndex() );
        }
        if ( source.getSourceType() != null ) {
            sdkGiftInfoBo.setSourceType( source.getSourceType() );
        }
        // The audit stamps are copied from the row as stored, so the SDK object reports the row's
        // own creator, update user and times.
        if ( source.getRevision() != null ) {
            sdkGiftInfoBo.setRevision( source.getRevision() );
        }
        if ( source.getCreateBy() != null ) {
            sdkGiftInfoBo.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            sdkGiftInfoBo.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            sdkGiftInfoBo.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            sdkGiftInfoBo.setUpdateTime( source.getUpdateTime() );
        }
        if ( source.getOrgScope() != null ) {
            sdkGiftInfoBo.setOrgScope( source.getOrgScope() );
        }
        if ( source.getGoodsScope() != null ) {
            sdkGiftInfoBo.setGoodsScope( source.getGoodsScope() );
        }
        if ( source.getMaxPromotion() != null ) {
            sdkGiftInfoBo.setMaxPromotion( source.getMaxPromotion() );
        }
        if ( source.getOptimalRule() != null ) {
            sdkGiftInfoBo.setOptimalRule( source.getOptimalRule() );
        }
        if ( source.getGenRuleStatus() != null ) {
            sdkGiftInfoBo.setGenRuleStatus( source.getGenRuleStatus() );
        }
        if ( source.getOrgCount() != null ) {
            sdkGiftInfoBo.setOrgCount( source.getOrgCount() );
        }
        if ( source.getUsableTimeType() != null ) {
            sdkGiftInfoBo.setUsableTimeType( source.getUsableTimeType() );
        }
        if ( source.getPromotionOtherParts() != null ) {
            sdkGiftInfoBo.setPromotionOtherParts( source.getPromotionOtherParts() );
        }
        if ( source.getConditionOtherParts() != null ) {
            sdkGiftInfoBo.setConditionOtherParts( source.getConditionOtherParts() );
        }
        if ( source.getUnDiscountGoodsJoin() != null ) {
            sdkGiftInfoBo.setUnDiscountGoodsJoin( source.getUnDiscountGoodsJoin() );
        }
        if ( source.getJoinGoodsCalrType() != null ) {
            sdkGiftInfoBo.setJoinGoodsCalrType( source.getJoinGoodsCalrType() );
        }
        if ( source.getJoinGoodsCalrCount() != null ) {
            sdkGiftInfoBo.setJoinGoodsCalrCount( source.getJoinGoodsCalrCount() );
        }
        if ( source.getAmountRule() != null ) {
            sdkGiftInfoBo.setAmountRule( source.getAmountRule() );
        }
        if ( source.getSubsidyType() != null ) {
            sdkGiftInfoBo.setSubsidyType( source.getSubsidyType() );
        }
        if ( source.getSubsidyValue() != null ) {
            sdkGiftInfoBo.setSubsidyValue( source.getSubsidyValue() );
        }
        // isDel and autoExecute are the last two copies. Like the rest, they are guarded only
        // against null, so a row whose isDel is set is still converted.
        if ( source.getIsDel() != null ) {
            sdkGiftInfoBo.setIsDel( source.getIsDel() );
        }
        if ( source.getAutoExecute() != null ) {
            sdkGiftInfoBo.setAutoExecute( source.getAutoExecute() );
        }

        return sdkGiftInfoBo;
    }

    /**
     * Runs each stored gift through giftDb2Sdk, preserving order and length; a null list in gives
     * null out.
     */
    @Override
    public List<SdkGiftInfoBo> listGiftDb2Sdk(List<GiftInfo> source) {
        if ( source == null ) {
            return null;
        }

        List<SdkGiftInfoBo> list = new ArrayList<SdkGiftInfoBo>( source.size() );
        for ( GiftInfo giftInfo : source ) {
            list.add( giftDb2Sdk( giftInfo ) );
        }

        return list;
    }

    /**
     * Builds a PromotionEngine row from an SDK engine object by copying 12 properties: ids,
     * promotion name and type, group, engineType, engine and the audit columns. The engine value
     * is passed through unparsed, so its format is whatever the SDK object carries. No check here
     * ties engineType to the content of engine.
     */
    @Override
    public PromotionEngine sdkEngine2Db(SdkPromotionEngineBo source) {
        if ( source == null ) {
            return null;
        }

        PromotionEngine promotionEngine = new PromotionEngine();

        if ( source.getId() != null ) {
            promotionEngine.setId( source.getId() );
        }
        if ( source.getPromotionId() != null ) {
            promotionEngine.setPromotionId( source.getPromotionId() );
        }
        if ( source.getPromotionName() != null ) {
            promotionEngine.setPromotionName( source.getPromotionName() );
        }
        if ( source.getPromotionType() != null ) {
            promotionEngine.setPromotionType( source.getPromotionType() );
        }
        if ( source.getGroupId() != null ) {
            promotionEngine.setGroupId( source.getGroupId() );
        }
        if ( source.getEngineType() != null ) {
            promotionEngine.setEngineType( source.getEngineType() );
        }
        if ( source.getEngine() != null ) {
            promotionEngine.setEngine( source.getEngine() );
        }
        if ( source.getIsDel() != null ) {
            promotionEngine.setIsDel( source.getIsDel() );
        }
        if ( source.getCreateBy() != null ) {
            promotionEngine.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            promotionEngine.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            promotionEngine.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            promotionEngine.setUpdateTime( source.getUpdateTime() );
        }

        return promotionEngine;
    }

    /**
     * Maps SDK engines to rows one by one. An input of size n gives a result of size n, nulls stay
     * null, and a null list returns null.
     */
    @Override
    public List<PromotionEngine> listSdkEngine2Db(List<SdkPromotionEngineBo> source) {
        if ( source == null ) {
            return null;
        }

        List<PromotionEngine> list = new ArrayList<PromotionEngine>( source.size() );
        for ( SdkPromotionEngineBo sdkPromotionEngineBo : source ) {
            list.add( sdkEngine2Db( sdkPromotionEngineBo ) );
        }

        return list;
    }

    /**
     * Reverse of sdkEngine2Db over the same 12 properties in the same sequence; engine and
     * engineType come back exactly as the row holds them.
     */
    @Override
    public SdkPromotionEngineBo engineDb2Sdk(PromotionEngine source) {
        if ( source == null ) {
            return null;
        }

        SdkPromotionEngineBo sdkPromotionEngineBo = new SdkPromotionEngineBo();

        if ( source.getId() != null ) {
            sdkPromotionEngineBo.setId( source.getId() );
        }
        if ( source.getPromotionId() != null ) {
            sdkPromotionEngineBo.setPromotionId( source.getPromotionId() );
        }
        if ( source.getPromotionName() != null ) {
            sdkPromotionEngineBo.setPromotionName( source.getPromotionName() );
        }
        if ( source.getPromotionType() != null ) {
            sdkPromotionEngineBo.setPromotionType( source.getPromotionType() );
        }
        if ( source.getGroupId() != null ) {
            sdkPromotionEngineBo.setGroupId( source.getGroupId() );
        }
        if ( source.getEngineType() != null ) {
            sdkPromotionEngineBo.setEngineType( source.getEngineType() );
        }
        if ( source.getEngine() != null ) {
            sdkPromotionEngineBo.setEngine( source.getEngine() );
        }
        if ( source.getIsDel() != null ) {
            sdkPromotionEngineBo.setIsDel( source.getIsDel() );
        }
        if ( source.getCreateBy() != null ) {
            sdkPromotionEngineBo.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            sdkPromotionEngineBo.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            sdkPromotionEngineBo.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            sdkPromotionEngineBo.setUpdateTime( source.getUpdateTime() );
        }

        return sdkPromotionEngineBo;
    }

    /**
     * Turns stored engines into SDK engines via engineDb2Sdk. They come back in the order the list
     * was given, not sorted by id or engineType.
     */
    @Override
    public List<SdkPromotionEngineBo> listEngineDb2Sdk(List<PromotionEngine> source) {
        if ( source == null ) {
            return null;
        }

        List<SdkPromotionEngineBo> list = new ArrayList<SdkPromotionEngineBo>( source.size() );
        for ( PromotionEngine promotionEngine : source ) {
            list.add( engineDb2Sdk( promotionEngine ) );
        }

        return list;
    }

    /**
     * Builds a PromotionTypeShareConfig row from an SDK share config: 15 properties pairing a
     * promotionType with a targetPromotionType through a relation under a plan. The relation is
     * copied as one value and not mirrored. A config from type A to type B yields exactly one row,
     * A to B, and no row B to A.
     */
    @Override
    public PromotionTypeShareConfig sdkShare2Db(SdkShareConfigBo source) {
        if ( source == null ) {
            return null;
        }

        PromotionTypeShareConfig promotionTypeShareConfig = new PromotionTypeShareConfig();

        if ( source.getId() != null ) {
            promotionTypeShareConfig.setId( source.getId() );
        }
        if ( source.getGroupId() != null ) {
            promotionTypeShareConfig.setGroupId( source.getGroupId() );
        }
        if ( source.getPlanId() != null ) {
            promotionTypeShareConfig.setPlanId( source.getPlanId() );
        }
        if ( source.getPlanName() != null ) {
            promotionTypeShareConfig.setPlanName( source.getPlanName() );
        }
        if ( source.getPromotionType() != null ) {
            promotionTypeShareConfig.setPromotionType( source.getPromotionType() );
        }
        if ( source.getTypeName() != null ) {
            promotionTypeShareConfig.setTypeName( source.getTypeName() );
        }
        // relation, targetPromotionType and targetTypeName are guarded separately, so a row can
        // get a relation without a target type when the SDK object lacks one.
        if ( source.getRelation() != null ) {
            promotionTypeShareConfig.setRelation( source.getRelation() );
        }
        if ( source.getTargetPromotionType() != null ) {
            promotionTypeShareConfig.setTargetPromotionType( source.getTargetPromotionType() );
        }
        if ( source.getTargetTypeName() != null ) {
            promotionTypeShareConfig.setTargetTypeName( source.getTargetTypeName() );
        }
        if ( source.getRevision() != null ) {
            promotionTypeShareConfig.setRevision( source.getRevision() );
        }
        if ( source.getIsDel() != null ) {
            promotionTypeShareConfig.setIsDel( source.getIsDel() );
        }
        if ( source.getCreateBy() != null ) {
            promotionTypeShareConfig.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            promotionTypeShareConfig.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            promotionTypeShareConfig.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            promotionTypeShareConfig.setUpdateTime( source.getUpdateTime() );
        }

        return promotionTypeShareConfig;
    }

    /**
     * Maps a list of share configs to rows in input order. Duplicates are not merged, so two
     * identical SDK configs give two separate rows with equal properties.
     */
    @Override
    public List<PromotionTypeShareConfig> listSdkShare2Db(List<SdkShareConfigBo> source) {
        if ( source == null ) {
            return null;
        }

        List<PromotionTypeShareConfig> list = new ArrayList<PromotionTypeShareConfig>( source.size() );
        for ( SdkShareConfigBo sdkShareConfigBo : source ) {
            list.add( sdkShare2Db( sdkShareConfigBo ) );
        }

        return list;
    }

    /**
     * Reverse of sdkShare2Db over the same 15 properties. The type names travel alongside the
     * types as stored, with no lookup, so whatever typeName the row holds reaches the SDK object
     * unchanged.
     */
    @Override
    public SdkShareConfigBo shareDb2Sdk(PromotionTypeShareConfig source) {
        if ( source == null ) {
            return null;
        }

        SdkShareConfigBo sdkShareConfigBo = new SdkShareConfigBo();

        if ( source.getId() != null ) {
            sdkShareConfigBo.setId( source.getId() );
        }
        if ( source.getGroupId() != null ) {
            sdkShareConfigBo.setGroupId( source.getGroupId() );
        }
        if ( source.getPlanId() != null ) {
            sdkShareConfigBo.setPlanId( source.getPlanId() );
        }
        if ( source.getPlanName() != null ) {
            sdkShareConfigBo.setPlanName( source.getPlanName() );
        }
        if ( source.getPromotionType() != null ) {
            sdkShareConfigBo.setPromotionType( source.getPromotionType() );
        }
        if ( source.getTypeName() != null ) {
            sdkShareConfigBo.setTypeName( source.getTypeName() );
        }
        if ( source.getRelation() != null ) {
            sdkShareConfigBo.setRelation( source.getRelation() );
        }
        if ( source.getTargetPromotionType() != null ) {
            sdkShareConfigBo.setTargetPromotionType( source.getTargetPromotionType() );
        }
        if ( source.getTargetTypeName() != null ) {
            sdkShareConfigBo.setTargetTypeName( source.getTargetTypeName() );
        }
        if ( source.getRevision() != null ) {
            sdkShareConfigBo.setRevision( source.getRevision() );
        }
        if ( source.getIsDel() != null ) {
            sdkShareConfigBo.setIsDel( source.getIsDel() );
        }
        if ( source.getCreateBy() != null ) {
            sdkShareConfigBo.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            sdkShareConfigBo.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            sdkShareConfigBo.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            sdkShareConfigBo.setUpdateTime( source.getUpdateTime() );
        }

        return sdkShareConfigBo;
    }

    /**
     * Stored share configs go to SDK configs via shareDb2Sdk; a null list gives null, and each
     * null row gives a null entry.
     */
    @Override
    public List<SdkShareConfigBo> listShareDb2Sdk(List<PromotionTypeShareConfig> source) {
        if ( source == null ) {
            return null;
        }

        List<SdkShareConfigBo> list = new ArrayList<SdkShareConfigBo>( source.size() );
        for ( PromotionTypeShareConfig promotionTypeShareConfig : source ) {
            list.add( shareDb2Sdk( promotionTypeShareConfig ) );
        }

        return list;
    }

    /**
     * Builds a PromotionExcShareConfig row from an SDK ExcShare config, copying 21 properties,
     * each only when non-null. Unlike the type-level share config, it names individual promotions
     * on both sides. One side is promotionId, code, name and type; the other is targetType plus
     * target promotion id, code, name and type.
     */
    @Override
    public PromotionExcShareConfig sdkExcShare2Db(SdkExcShareConfigBo source) {
        if ( source == null ) {
            return null;
        }

        PromotionExcShareConfig promotionExcShareConfig = new PromotionExcShareConfig();

        if ( source.getId() != null ) {
            promotionExcShareConfig.setId( source.getId() );
        }
        if ( source.getGroupId() != null ) {
            promotionExcShareConfig.setGroupId( source.getGroupId() );
        }
        if ( source.getPlanId() != null ) {
            promotionExcShareConfig.setPlanId( source.getPlanId() );
        }
        if ( source.getPlanName() != null ) {
            promotionExcShareConfig.setPlanName( source.getPlanName() );
        }
        if ( source.getPromotionId() != null ) {
            promotionExcShareConfig.setPromotionId( source.getPromotionId() );
        }
        if ( source.getPromotionCode() != null ) {
            promotionExcShareConfig.setPromotionCode( source.getPromotionCode() );
        }
        if ( source.getPromotionName() != null ) {
            promotionExcShareConfig.setPromotionName( source.getPromotionName() );
        }
        // sourceType and targetType are copied as given; no check here compares them with the
        // promotion ids on either side.
        if ( source.getSourceType() != null ) {
            promotionExcShareConfig.setSourceType( source.getSourceType() );
        }
        if ( source.getPromotionType() != null ) {
            promotionExcShareConfig.setPromotionType( source.getPromotionType() );
        }
        if ( source.getRelation() != null ) {
            promotionExcShareConfig.setRelation( source.getRelation() );
        }
        if ( source.getTargetType() != null ) {
            promotionExcShareConfig.setTargetType( source.getTargetType() );
        }
        if ( source.getTargetPromotionId() != null ) {
            promotionExcShareConfig.setTargetPromotionId( source.getTargetPromotionId() );
        }
        if ( source.getTargetPromotionCode() != null ) {
            promotionExcShareConfig.setTargetPromotionCode( source.getTargetPromotionCode() );
        }
        if ( source.getTargetPromotionName() != null ) {
            promotionExcShareConfig.setTargetPromotionName( source.getTargetPromotionName() );
        }
        if ( source.getTargetPromotionType() != null ) {
            promotionExcShareConfig.setTargetPromotionType( source.getTargetPromotionType() );
        }
        if ( source.getRevision() != null ) {
            promotionExcShareConfig.setRevision( source.getRevision() );
        }
        if ( source.getIsDel() != null ) {
            promotionExcShareConfig.setIsDel( source.getIsDel() );
        }
        if ( source.getCreateBy() != null ) {
            promotionExcShareConfig.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            promotionExcShareConfig.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            promotionExcShareConfig.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            promotionExcShareConfig.setUpdateTime( source.getUpdateTime() );
        }

        return promotionExcShareConfig;
    }

    /**
     * List form of sdkExcShare2Db, with the same null and order rules. Each element gets its own
     * new PromotionExcShareConfig, so the entries of the result are distinct objects.
     */
    @Override
    public List<PromotionExcShareConfig> listSdkExcShare2Db(List<SdkExcShareConfigBo> source) {
        if ( source == null ) {
            return null;
        }

        List<PromotionExcShareConfig> list = new ArrayList<PromotionExcShareConfig>( source.size() );
        for ( SdkExcShareConfigBo sdkExcShareConfigBo : source ) {
            list.add( sdkExcShare2Db( sdkExcShareConfigBo ) );
        }

        return list;
    }

    /**
     * Reads a stored PromotionExcShareConfig and returns a new SdkExcShareConfigBo, so it runs
     * from row to SDK. listExcShareDb2Sdk relies on it for that direction. It copies the same 21
     * properties as sdkExcShare2Db, in the same sequence.
     */
    @Override
    public SdkExcShareConfigBo shareSdk2Db(PromotionExcShareConfig source) {
        if ( source == null ) {
            return null;
        }

        // This SDK object is the one returned; the PromotionExcShareConfig passed in is only read.
        SdkExcShareConfigBo sdkExcShareConfigBo = new SdkExcShareConfigBo();

        if ( source.getId() != null ) {
            sdkExcShareConfigBo.setId( source.getId() );
        }
        if ( source.getGroupId() != null ) {
            sdkExcShareConfigBo.setGroupId( source.getGroupId() );
        }
        if ( source.getPlanId() != null ) {
            sdkExcShareConfigBo.setPlanId( source.getPlanId() );
        }
        if ( source.getPlanName() != null ) {
            sdkExcShareConfigBo.setPlanName( source.getPlanName() );
        }
        if ( source.getPromotionId() != null ) {
            sdkExcShareConfigBo.setPromotionId( source.getPromotionId() );
        }
        if ( source.getPromotionCode() != null ) {
            sdkExcShareConfigBo.setPromotionCode( source.getPromotionCode() );
        }
        if ( source.getPromotionName() != null ) {
            sdkExcShareConfigBo.setPromotionName( source.getPromotionName() );
        }
        if ( source.getSourceType() != null ) {
            sdkExcShareConfigBo.setSourceType( source.getSourceType() );
        }
        if ( source.getPromotionType() != null ) {
            sdkExcShareConfigBo.setPromotionType( source.getPromotionType() );
        }
        if ( source.getRelation() != null ) {
            sdkExcShareConfigBo.setRelation( source.getRelation() );
        }
        if ( source.getTargetType() != null ) {
            sdkExcShareConfigBo.setTargetType( source.getTargetType() );
        }
        if ( source.getTargetPromotionId() != null ) {
            sdkExcShareConfigBo.setTargetPromotionId( source.getTargetPromotionId() );
        }
        if ( source.getTargetPromotionCode() != null ) {
            sdkExcShareConfigBo.setTargetPromotionCode( source.getTargetPromotionCode() );
        }
        if ( source.getTargetPromotionName() != null ) {
            sdkExcShareConfigBo.setTargetPromotionName( source.getTargetPromotionName() );
        }
        if ( source.getTargetPromotionType() != null ) {
            sdkExcShareConfigBo.setTargetPromotionType( source.getTargetPromotionType() );
        }
        if ( source.getRevision() != null ) {
            sdkExcShareConfigBo.setRevision( source.getRevision() );
        }
        if ( source.getIsDel() != null ) {
            sdkExcShareConfigBo.setIsDel( source.getIsDel() );
        }
        if ( source.getCreateBy() != null ) {
            sdkExcShareConfigBo.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            sdkExcShareConfigBo.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            sdkExcShareConfigBo.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            sdkExcShareConfigBo.setUpdateTime( source.getUpdateTime() );
        }

        return sdkExcShareConfigBo;
    }

    /**
     * Converts stored ExcShare rows to SDK objects by calling shareSdk2Db per element. Swapping
     * that call for sdkExcShare2Db would not compile, because that method takes the SDK type as
     * its parameter.
     */
    @Override
    public List<SdkExcShareConfigBo> listExcShareDb2Sdk(List<PromotionExcShareConfig> source) {
        if ( source == null ) {
            return null;
        }

        List<SdkExcShareConfigBo> list = new ArrayList<SdkExcShareConfigBo>( source.size() );
        for ( PromotionExcShareConfig promotionExcShareConfig : source ) {
            list.add( shareSdk2Db( promotionExcShareConfig ) );
        }

        return list;
    }

    /**
     * Builds a PromotionTypeExecuteOrder row from an SDK execute-order object, copying 14
     * properties: plan, promotion type and type name, group, execOrder, remark, autoExec and the
     * audit columns. execOrder is copied as given. This method does not renumber, sort or check
     * for two types sharing one position.
     */
    @Override
    public PromotionTypeExecuteOrder sdkExecuteOrder2Db(SdkExecuteOrderBo source) {
        if ( source == null ) {
            return null;
        }

        // Each call yields a new row, so converting the same SDK object twice gives two distinct
        // row objects.
        PromotionTypeExecuteOrder promotionTypeExecuteOrder = new PromotionTypeExecuteOrder();

        if ( source.getId() != null ) {
            promotionTypeExecuteOrder.setId( source.getId() );
        }
        if ( source.getPlanId() != null ) {
            promotionTypeExecuteOrder.setPlanId( source.getPlanId() );
        }
        if ( source.getPromotionType() != null ) {
            promotionTypeExecuteOrder.setPromotionType( source.getPromotionType() );
        }
        if ( source.getTypeName() != null ) {
            promotionTypeExecuteOrder.setTypeName( source.getTypeName() );
        }
        if ( source.getGroupId() != null ) {
            promotionTypeExecuteOrder.setGroupId( source.getGroupId() );
        }
        if ( source.getExecOrder() != null ) {
            promotionTypeExecuteOrder.setExecOrder( source.getExecOrder() );
        }
        if ( source.getRemark() != null ) {
            promotionTypeExecuteOrder.setRemark( source.getRemark() );
        }
        // autoExec here is a property of its own, distinct from the autoExecute carried by
        // promotions and gifts; it is copied only from the SDK object's autoExec.
        if ( source.getAutoExec() != null ) {
            promotionTypeExecuteOrder.setAutoExec( source.getAutoExec() );
        }
        if ( source.getRevision() != null ) {
            promotionTypeExecuteOrder.setRevision( source.getRevision() );
        }
        if ( source.getIsDel() != null ) {
            promotionTypeExecuteOrder.setIsDel( source.getIsDel() );
        }
        if ( source.getCreateBy() != null ) {
            promotionTypeExecuteOrder.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            promotionTypeExecuteOrder.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            promotionTypeExecuteOrder.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            promotionTypeExecuteOrder.setUpdateTime( source.getUpdateTime() );
        }

        return promotionTypeExecuteOrder;
    }

    /**
     * Maps execute-order objects to rows in list order, which may differ from execOrder order.
     * Example: an input whose execOrder values are 3 then 1 gives rows with 3 then 1, in that
     * sequence.
     */
    @Override
    public List<PromotionTypeExecuteOrder> listSdkExecuteOrder2Db(List<SdkExecuteOrderBo> source) {
        if ( source == null ) {
            return null;
        }

        List<PromotionTypeExecuteOrder> list = new ArrayList<PromotionTypeExecuteOrder>( source.size() );
        for ( SdkExecuteOrderBo sdkExecuteOrderBo : source ) {
            list.add( sdkExecuteOrder2Db( sdkExecuteOrderBo ) );
        }

        return list;
    }

    /**
     * Reverse of sdkExecuteOrder2Db over the same 14 properties. autoExec and execOrder come back
     * as stored, and null ones leave SdkExecuteOrderBo's initial values.
     */
    @Override
    public SdkExecuteOrderBo executeOrderDb2Sdk(PromotionTypeExecuteOrder source) {
        if ( source == null ) {
            return null;
        }

        SdkExecuteOrderBo sdkExecuteOrderBo = new SdkExecuteOrderBo();

        if ( source.getId() != null ) {
            sdkExecuteOrderBo.setId( source.getId() );
        }
        if ( source.getPlanId() != null ) {
            sdkExecuteOrderBo.setPlanId( source.getPlanId() );
        }
        if ( source.getPromotionType() != null ) {
            sdkExecuteOrderBo.setPromotionType( source.getPromotionType() );
        }
        if ( source.getTypeName() != null ) {
            sdkExecuteOrderBo.setTypeName( source.getTypeName() );
        }
        if ( source.getGroupId() != null ) {
            sdkExecuteOrderBo.setGroupId( source.getGroupId() );
        }
        if ( source.getExecOrder() != null ) {
            sdkExecuteOrderBo.setExecOrder( source.getExecOrder() );
        }
        if ( source.getRemark() != null ) {
            sdkExecuteOrderBo.setRemark( source.getRemark() );
        }
        if ( source.getAutoExec() != null ) {
            sdkExecuteOrderBo.setAutoExec( source.getAutoExec() );
        }
        if ( source.getRevision() != null ) {
            sdkExecuteOrderBo.setRevision( source.getRevision() );
        }
        if ( source.getIsDel() != null ) {
            sdkExecuteOrderBo.setIsDel( source.getIsDel() );
        }
        if ( source.getCreateBy() != null ) {
            sdkExecuteOrderBo.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            sdkExecuteOrderBo.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            sdkExecuteOrderBo.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            sdkExecuteOrderBo.setUpdateTime( source.getUpdateTime() );
        }

        return sdkExecuteOrderBo;
    }

    /**
     * Converts stored execution orders to SDK objects index for index; the result is not sorted by
     * execOrder.
     */
    @Override
    public List<SdkExecuteOrderBo> listExecuteOrderDb2Sdk(List<PromotionTypeExecuteOrder> source) {
        if ( source == null ) {
            return null;
        }

        List<SdkExecuteOrderBo> list = new ArrayList<SdkExecuteOrderBo>( source.size() );
        for ( PromotionTypeExecuteOrder promotionTypeExecuteOrder : source ) {
            list.add( executeOrderDb2Sdk( promotionTypeExecuteOrder ) );
        }

        return list;
    }

    /**
     * Builds a MemberCardSchemePointRule row from an SDK point rule by copying 39 properties. They
     * cover card scheme and rule ids, overwrite status and content, and the pointGet,
     * pointDeduction and pointClear statuses. They also cover the multipleBirthday and
     * multipleMember settings, rounding rules, deduction percent and limits, levelJson, goodsJson,
     * crmExclusive and the audit columns. Values are guarded only for null, not range-checked, so
     * a pointDeductionPercent of 150 passes through as 150.
     */
    @Override
    public MemberCardSchemePointRule sdkPointRule2Db(SdkPointRuleBo source) {
        if ( source == null ) {
            return null;
        }

        MemberCardSchemePointRule memberCardSchemePointRule = new MemberCardSchemePointRule();

        if ( source.getId() != null ) {
            memberCardSchemePointRule.setId( source.getId() );
        }
        if ( source.getGroupId() != null ) {
            memberCardSchemePointRule.setGroupId( source.getGroupId() );
        }
        if ( source.getCardSchemeId() != null ) {
            memberCardSchemePointRule.setCardSchemeId( source.getCardSchemeId() );
        }
        if ( source.getPointRuleId() != null ) {
            memberCardSchemePointRule.setPointRuleId( source.getPointRuleId() );
        }
        // The overwrite content is copied whether or not pointRuleOverwriteStatus is set. The two
        // are independent guarded copies, so content can be stored alongside a null status.
        if ( source.getPointRuleOverwriteContent() != null ) {
            memberCardSchemePointRule.setPointRuleOverwriteContent( source.getPointRuleOverwriteContent() );
        }
        if ( source.getActiveStatus() != null ) {
            memberCardSchemePointRule.setActiveStatus( source.getActiveStatus() );
        }
        if ( source.getPointRuleOverwriteStatus() != null ) {
            memberCardSchemePointRule.setPointRuleOverwriteStatus( source.getPointRuleOverwriteStatus() );
        }
        if ( source.getPointGetStatus() != null ) {
            memberCardSchemePointRule.setPointGetStatus( source.getPointGetStatus() );
        }
        if ( source.getPointDeductionStatus() != null ) {
            memberCardSchemePointRule.setPointDeductionStatus( source.getPointDeductionStatus() );
        }
        if ( source.getPointClearStatus() != null ) {
            memberCardSchemePointRule.setPointClearStatus( source.getPointClearStatus() );
        }
        if ( source.getPointGetLimit() != null ) {
            memberCardSchemePointRule.setPointGetLimit( source.getPointGetLimit() );
        }
        if ( source.getMultipleStatus() != null ) {
            memberCardSchemePointRule.setMultipleStatus( source.getMultipleStatus() );
        }
        // The multipleBirthday and multipleMember settings each split into a flag, a type and a
        // value, with multipleMemberDay added for the member case. Every part is copied alone, so
        // a half-filled setting reaches the row half-filled.
        if ( source.getMultipleBirthday() != null ) {
            memberCardSchemePointRule.setMultipleBirthday( source.getMultipleBirthday() );
        }
        if ( source.getMultipleBirthdayType() != null ) {
            memberCardSchemePointRule.setMultipleBirthdayType( source.getMultipleBirthdayType() );
        }
        if ( source.getMultipleBirthdayValue() != null ) {
            memberCardSchemePointRule.setMultipleBirthdayValue( source.getMultipleBirthdayValue() );
        }
        if ( source.getMultipleMember() != null ) {
            memberCardSchemePointRule.setMultipleMember( source.getMultipleMember() );
        }
        if ( source.getMultipleMemberType() != null ) {
            memberCardSchemePointRule.setMultipleMemberType( source.getMultipleMemberType() );
        }
        if ( source.getMultipleMemberDay() != null ) {
            memberCardSchemePointRule.setMultipleMemberDay( source.getMultipleMemberDay() );
        }
        if ( source.getMultipleMemberValue() != null ) {
            memberCardSchemePointRule.setMultipleMemberValue( source.getMultipleMemberValue() );
        }
        if ( source.getPointGetRoundingRule() != null ) {
            memberCardSchemePointRule.setPointGetRoundingRule( source.getPointGetRoundingRule() );
        }
        if ( source.getPointGetType() != null ) {
            memberCardSchemePointRule.setPointGetType( source.getPointGetType() );
        }
        if ( source.getGoodsScope() != null ) {
            memberCardSchemePointRule.setGoodsScope( source.getGoodsScope() );
        }
        if ( source.getPointDeductionPercent() != null ) {
            memberCardSchemePointRule.setPointDeductionPercent( source.getPointDeductionPercent() );
        }
        if ( source.getPointDeductionStartLimitRule() != null ) {
            memberCardSchemePointRule.setPointDeductionStartLimitRule( source.getPointDeductionStartLimitRule() );
        }
        if ( source.getPointDeductionStartLimit() != null ) {
            memberCardSchemePointRule.setPointDeductionStartLimit( source.getPointDeductionStartLimit() );
        }
        if ( source.getPointDeductionTopLimitRule() != null ) {
            memberCardSchemePointRule.setPointDeductionTopLimitRule( source.getPointDeductionTopLimitRule() );
        }
        if ( source.getPointDeductionTopLimit() != null ) {
            memberCardSchemePointRule.setPointDeductionTopLimit( source.getPointDeductionTopLimit() );
        }
        if ( source.getPointDeductionRule() != null ) {
            memberCardSchemePointRule.setPointDeductionRule( source.getPointDeductionRule() );
        }
        if ( source.getPointBase() != null ) {
            memberCardSchemePointRule.setPointBase( source.getPointBase() );
        }
        if ( source.getPointDeductionRoundingRule() != null ) {
            memberCardSchemePointRule.setPointDeductionRoundingRule( source.getPointDeductionRoundingRule() );
        }
        // levelJson and goodsJson are moved as single values without parsing, so this method does
        // not notice content that is not valid JSON.
        if ( source.getLevelJson() != null ) {
            memberCardSchemePointRule.setLevelJson( source.getLevelJson() );
        }
        if ( source.getGoodsJson() != null ) {
            memberCardSchemePointRule.setGoodsJson( source.getGoodsJson() );
        }
        if ( source.getCrmExclusive() != null ) {
            memberCardSchemePointRule.setCrmExclusive( source.getCrmExclusive() );
        }
        if ( source.getRevision() != null ) {
            memberCardSchemePointRule.setRevision( source.getRevision() );
        }
        if ( source.getIsDel() != null ) {
            memberCardSchemePointRule.setIsDel( source.getIsDel() );
        }
        if ( source.getCreateBy() != null ) {
            memberCardSchemePointRule.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            memberCardSchemePointRule.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            memberCardSchemePointRule.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            memberCardSchemePointRule.setUpdateTime( source.getUpdateTime() );
        }

        return memberCardSchemePointRule;
    }

    /**
     * Maps SDK point rules to rows, one per element and in input order; a null list maps to null.
     */
    @Override
    public List<MemberCardSchemePointRule> listSdkPointRule2Db(List<SdkPointRuleBo> source) {
        if ( source == null ) {
            return null;
        }

        List<MemberCardSchemePointRule> list = new ArrayList<MemberCardSchemePointRule>( source.size() );
        for ( SdkPointRuleBo sdkPointRuleBo : source ) {
            list.add( sdkPointRule2Db( sdkPointRuleBo ) );
        }

        return list;
    }

    /**
     * Reverse of sdkPointRule2Db over the same 39 properties, in a different sequence. A stored
     * rule comes back with its JSON, rounding and limit properties exactly as the row holds them.
     */
    @Override
    public SdkPointRuleBo pointRuleDb2Sdk(MemberCardSchemePointRule source) {
        if ( source == null ) {
            return null;
        }

        SdkPointRuleBo sdkPointRuleBo = new SdkPointRuleBo();

        if ( source.getId() != null ) {
            sdkPointRuleBo.setId( source.getId() );
        }
        if ( source.getGroupId() != null ) {
            sdkPointRuleBo.setGroupId( source.getGroupId() );
        }
        if ( source.getCardSchemeId() != null ) {
            sdkPointRuleBo.setCardSchemeId( source.getCardSchemeId() );
        }
        if ( source.getPointRuleId() != null ) {
            sdkPointRuleBo.setPointRuleId( source.getPointRuleId() );
        }
        if ( source.getPointGetStatus() != null ) {
            sdkPointRuleBo.setPointGetStatus( source.getPointGetStatus() );
        }
        if ( source.getPointDeductionStatus() != null ) {
            sdkPointRuleBo.setPointDeductionStatus( source.getPointDeductionStatus() );
        }
        if ( source.getPointClearStatus() != null ) {
            sdkPointRuleBo.setPointClearStatus( source.getPointClearStatus() );
        }
        if ( source.getPointRuleOverwriteStatus() != null ) {
            sdkPointRuleBo.setPointRuleOverwriteStatus( source.getPointRuleOverwriteStatus() );
        }
        if ( source.getPointRuleOverwriteContent() != null ) {
            sdkPointRuleBo.setPointRuleOverwriteContent( source.getPointRuleOverwriteContent() );
        }
        if ( source.getActiveStatus() != null ) {
            sdkPointRuleBo.setActiveStatus( source.getActiveStatus() );
        }
        if ( source.getMultipleStatus() != null ) {
            sdkPointRuleBo.setMultipleStatus( source.getMultipleStatus() );
        }
        if ( source.getMultipleBirthday() != null ) {
            sdkPointRuleBo.setMultipleBirthday( source.getMultipleBirthday() );
        }
        if ( source.getMultipleBirthdayType() != null ) {
            sdkPointRuleBo.setMultipleBirthdayType( source.getMultipleBirthdayType() );
        }
        if ( source.getMultipleBirthdayValue() != null ) {
            sdkPointRuleBo.setMultipleBirthdayValue( source.getMultipleBirthdayValue() );
        }
        if ( source.getMultipleMember() != null ) {
            sdkPointRuleBo.setMultipleMember( source.getMultipleMember() );
        }
        if ( source.getMultipleMemberType() != null ) {
            sdkPointRuleBo.setMultipleMemberType( source.getMultipleMemberType() );
        }
        if ( source.getMultipleMemberDay() != null ) {
            sdkPointRuleBo.setMultipleMemberDay( source.getMultipleMemberDay() );
        }
        if ( source.getMultipleMemberValue() != null ) {
            sdkPointRuleBo.setMultipleMemberValue( source.getMultipleMemberValue() );
        }
        if ( source.getPointGetLimit() != null ) {
            sdkPointRuleBo.setPointGetLimit( source.getPointGetLimit() );
        }
        if ( source.getPointDeductionRule() != null ) {
            sdkPointRuleBo.setPointDeductionRule( source.getPointDeductionRule() );
        }
        if ( source.getPointDeductionPercent() != null ) {
            sdkPointRuleBo.setPointDeductionPercent( source.getPointDeductionPercent() );
        }
        if ( source.getPointDeductionStartLimit() != null ) {
            sdkPointRuleBo.setPointDeductionStartLimit( source.getPointDeductionStartLimit() );
        }
        if ( source.getPointDeductionTopLimitRule() != null ) {
            sdkPointRuleBo.setPointDeductionTopLimitRule( source.getPointDeductionTopLimitRule() );
        }
        if ( source.getPointDeductionTopLimit() != null ) {
            sdkPointRuleBo.setPointDeductionTopLimit( source.getPointDeductionTopLimit() );
        }
        if ( source.getPointBase() != null ) {
            sdkPointRuleBo.setPointBase( source.getPointBase() );
        }
        if ( source.getRevision() != null ) {
            sdkPointRuleBo.setRevision( source.getRevision() );
        }
        if ( source.getIsDel() != null ) {
            sdkPointRuleBo.setIsDel( source.getIsDel() );
        }
        if ( source.getCreateBy() != null ) {
            sdkPointRuleBo.setCreateBy( source.getCreateBy() );
        }
        if ( source.getCreateTime() != null ) {
            sdkPointRuleBo.setCreateTime( source.getCreateTime() );
        }
        if ( source.getUpdateBy() != null ) {
            sdkPointRuleBo.setUpdateBy( source.getUpdateBy() );
        }
        if ( source.getUpdateTime() != null ) {
            sdkPointRuleBo.setUpdateTime( source.getUpdateTime() );
        }
        if ( source.getLevelJson() != null ) {
            sdkPointRuleBo.setLevelJson( source.getLevelJson() );
        }
        if ( source.getPointDeductionStartLimitRule() != null ) {
            sdkPointRuleBo.setPointDeductionStartLimitRule( source.getPointDeductionStartLimitRule() );
        }
        if ( source.getPointGetRoundingRule() != null ) {
            sdkPointRuleBo.setPointGetRoundingRule( source.getPointGetRoundingRule() );
        }
        if ( source.getPointDeductionRoundingRule() != null ) {
            sdkPointRuleBo.setPointDeductionRoundingRule( source.getPointDeductionRoundingRule() );
        }
        if ( source.getPointGetType() != null ) {
            sdkPointRuleBo.setPointGetType( source.getPointGetType() );
        }
        if ( source.getGoodsScope() != null ) {
            sdkPointRuleBo.setGoodsScope( source.getGoodsScope() );
        }
        if ( source.getGoodsJson() != null ) {
            sdkPointRuleBo.setGoodsJson( source.getGoodsJson() );
        }
        if ( source.getCrmExclusive() != null ) {
            sdkPointRuleBo.setCrmExclusive( source.getCrmExclusive() );
        }

        return sdkPointRuleBo;
    }

    /**
     * Builds a PromotionLimitPlan through its builder rather than a no-argument constructor and
     * setters. It copies 11 properties: groupId, orgId, orgName, plan id and name, the order,
     * customer and table limit counts, the customer and table interval times, and giftInfo. A null
     * property is not passed to the builder, so the built plan holds the builder's own value for
     * it.
     */
    @Override
    public PromotionLimitPlan sdkLimitPlan2Db(SdkLimitPlanBo source) {
        if ( source == null ) {
            return null;
        }

        // The builder only collects values. No PromotionLimitPlan exists until build() runs at the
        // end, so every guarded call must come before that.
        PromotionLimitPlan.PromotionLimitPlanBuilder promotionLimitPlan = PromotionLimitPlan.builder();

        if ( source.getGroupId() != null ) {
            promotionLimitPlan.groupId( source.getGroupId() );
        }
        if ( source.getOrgId() != null ) {
            promotionLimitPlan.orgId( source.getOrgId() );
        }
        if ( source.getOrgName() != null ) {
            promotionLimitPlan.orgName( source.getOrgName() );
        }
        if ( source.getPlanId() != null ) {
            promotionLimitPlan.planId( source.getPlanId() );
        }
        if ( source.getPlanName() != null ) {
            promotionLimitPlan.planName( source.getPlanName() );
        }
        if ( source.getOrderLimitCount() != null ) {
            promotionLimitPlan.orderLimitCount( source.getOrderLimitCount() );
        }
        if ( source.getCustomerLimitCount() != null ) {
            promotionLimitPlan.customerLimitCount( source.getCustomerLimitCount() );
        }
        // Counts and interval times are separate properties. A customerLimitCount without
        // customerLimitIntervalTime is passed on alone, and no unit conversion is applied to
        // either time.
        if ( source.getCustomerLimitIntervalTime() != null ) {
            promotionLimitPlan.customerLimitIntervalTime( source.getCustomerLimitIntervalTime() );
        }
        if ( source.getTableLimitCount() != null ) {
            promotionLimitPlan.tableLimitCount( source.getTableLimitCount() );
        }
        if ( source.getTableLimitIntervalTime() != null ) {
            promotionLimitPlan.tableLimitIntervalTime( source.getTableLimitIntervalTime() );
        }
        // giftInfo goes straight from the getter to the builder; it is not run through sdkGift2Db
        // or any other method here.
        if ( source.getGiftInfo() != null ) {
            promotionLimitPlan.giftInfo( source.getGiftInfo() );
        }

        // build() runs even when every property was null, so an all-null SDK object still yields a
        // non-null plan that holds only builder defaults.
        return promotionLimitPlan.build();
    }

    /**
     * Reverse of sdkLimitPlan2Db: reads a stored PromotionLimitPlan through its getters and fills
     * a new SdkLimitPlanBo with setters. The same 11 properties are copied, and giftInfo is again
     * passed through unconverted.
     */
    @Override
    public SdkLimitPlanBo limitPlanDb2Sdk(PromotionLimitPlan source) {
        if ( source == null ) {
            return null;
        }

        // Unlike the forward direction, this side uses the no-argument constructor and setters, so
        // skipped properties take their defaults from SdkLimitPlanBo's constructor rather than
        // from a builder.
        SdkLimitPlanBo sdkLimitPlanBo = new SdkLimitPlanBo();

        if ( source.getOrgId() != null ) {
            sdkLimitPlanBo.setOrgId( source.getOrgId() );
        }
        if ( source.getOrgName() != null ) {
            sdkLimitPlanBo.setOrgName( source.getOrgName() );
        }
        if ( source.getGroupId() != null ) {
            sdkLimitPlanBo.setGroupId( source.getGroupId() );
        }
        if ( source.getPlanId() != null ) {
            sdkLimitPlanBo.setPlanId( source.getPlanId() );
        }
        if ( source.getPlanName() != null ) {
            sdkLimitPlanBo.setPlanName( source.getPlanName() );
        }
        if ( source.getOrderLimitCount() != null ) {
            sdkLimitPlanBo.setOrderLimitCount( source.getOrderLimitCount() );
        }
        if ( source.getCustomerLimitCount() != null ) {
            sdkLimitPlanBo.setCustomerLimitCount( source.getCustomerLimitCount() );
        }
        if ( source.getCustomerLimitIntervalTime() != null ) {
            sdkLimitPlanBo.setCustomerLimitIntervalTime( source.getCustomerLimitIntervalTime() );
        }
        if ( source.getTableLimitCount() != null ) {
            sdkLimitPlanBo.setTableLimitCount( source.getTableLimitCount() );
        }
        if ( source.getTableLimitIntervalTime() != null ) {
            sdkLimitPlanBo.setTableLimitIntervalTime( source.getTableLimitIntervalTime() );
        }
        if ( source.getGiftInfo() != null ) {
            sdkLimitPlanBo.setGiftInfo( source.getGiftInfo() );
        }

        return sdkLimitPlanBo;
    }

    protected SdkPromotionInfoBo promotionToSdkPromotionInfoBo(Promotion promotion) {
        if ( promotion == null ) {
            return null;
        }

        SdkPromotionInfoBo sdkPromotionInfoBo = new SdkPromotionInfoBo();

        // Every other SdkPromotionInfoBo property, such as id, groupId and the start and end
        // times, stays at its initial value. Code that reads those from the result must not assume
        // they were filled.
        if ( promotion.getPromotionId() != null ) {
            sdkPromotionInfoBo.setPromotionId( promotion.getPromotionId() );
        }
        if ( promotion.getPromotionName() != null ) {
            sdkPromotionInfoBo.setPromotionName( promotion.getPromotionName() );
        }
        if ( promotion.getPromotionType() != null ) {
            sdkPromotionInfoBo.setPromotionType( promotion.getPromotionType() );
        }

        return sdkPromotionInfoBo;
    }
}
