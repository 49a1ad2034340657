/*
 * Translates promotion data between the promotion SDK's calculation results, the local order and
 * goods records, incoming request and third-party coupon DTOs, and the promotion response views.
 * Each mapping builds a fresh target, or fills an existing OrderDetail, by copying source fields
 * one at a time and skipping any source value that is null, so the target keeps its own value for
 * that field. Builders that take several sources return null only when every argument is null.
 * List mappings delegate element by element to the single-object mappings in this class. Derived
 * values such as original, VIP and pay prices, remarks, coupon ids, real values and join types
 * come from default methods inherited from PromotionConvert. Two mappings stamp their result with
 * the current time and the user held in RequestContext.
 */
package com.cylatia.localserver.convert;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.BenefitCardBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CustomerCardBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsPromotionBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteGoodsEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.RuleGiveEntity;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.CouponBoByPromotion;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateCouponDto;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.vo.BenefitCardVo;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.GoodsItem;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dto.applet.AppletOrderThirdCouponDetailDto;
import com.cylatia.localserver.dto.applet.AppletThirdCouponGoodsDto;
import com.cylatia.localserver.promotion.request.CheckDiscountRequest;
import com.cylatia.localserver.promotion.vo.GetPromotionResponse;
import com.cylatia.localserver.promotion.vo.GoodsPromotion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements each PromotionConvert mapping by hand. Because every copy is guarded by a null check,
 * mapping a partly filled source onto an existing object (updateOrderDetail, updatePosCategory,
 * modifyOrderDetail) only overwrites the fields the source actually has. To make a null clear a
 * target field, a maintainer must add an explicit setter call, as toOrderDetail does for the
 * practice fields. The class declares no fields, so calls do not share state through the instance.
 */
public class PromotionConvertImpl implements PromotionConvert {

    /**
     * Turns each promotion-engine calculation result into a local Promotion through
     * buildPromotion(ExecuteCalrResultEntity), keeping list order and size.
     */
    @Override
    public List<Promotion> toPromotionList(List<ExecuteCalrResultEntity> entityList) {
        // A null input list yields null rather than an empty list, while an empty input yields a
        // new empty list; callers must tell the two apart.
        if (entityList == null) {
            return null;
        }

        // Sized to the input so the list never needs to grow; e.g. three results give a list of
        // capacity three that ends up holding three Promotions.
        List<Promotion> promotionList = new ArrayList<Promotion>(entityList.size());
        for (ExecuteCalrResultEntity executeCalrResultEntity : entityList) {
            // A null element is not skipped: buildPromotion returns null for it, so the output
            // holds a null at the same position.
            promotionList.add(buildPromotion(executeCalrResultEntity));
        }

        return promotionList;
    }

    /**
     * Builds the option-style response for one calculated promotion. Scalar fields and coupons
     * come from the engine result, while the give options come from the caller's prepared list
     * rather than from entity.getGives().
     */
    @Override
    public GetPromotionResponse.OptionPromotion toOptionPromotion(ExecuteCalrResultEntity entity, List<GetPromotionResponse.GiveOption> giveOptionList) {
        // Null only when both inputs are null; with just one present, the other side's fields stay
        // at OptionPromotion's defaults.
        if (entity == null && giveOptionList == null) {
            return null;
        }

        GetPromotionResponse.OptionPromotion optionPromotion = new GetPromotionResponse.OptionPromotion();
        // Scalar fields are copied one by one only when non-null, so a partial engine result
        // leaves the remaining response fields at their defaults.
        if (entity != null) {
            if (entity.getPromotionId() != null) {
                optionPromotion.setPromotionId(entity.getPromotionId());
            }
            if (entity.getPromotionName() != null) {
                optionPromotion.setPromotionName(entity.getPromotionName());
            }
            if (entity.getPromotionShowName() != null) {
                optionPromotion.setPromotionShowName(entity.getPromotionShowName());
            }
            if (entity.getPromotionType() != null) {
                optionPromotion.setPromotionType(entity.getPromotionType());
            }
            if (entity.getPromotionAmount() != null) {
                optionPromotion.setPromotionAmount(entity.getPromotionAmount());
            }
            if (entity.getGiveCount() != null) {
                optionPromotion.setGiveCount(entity.getGiveCount());
            }
            if (entity.getMaxPromotion() != null) {
                optionPromotion.setMaxPromotion(entity.getMaxPromotion());
            }
            // Coupons go through toCoupon one by one; a null coupon list on the entity leaves the
            // response coupons unset instead of empty.
            List<GetPromotionResponse.Coupon> coupons = couponResultEntityListToCouponList(entity.getCoupons());
            if (coupons != null) {
                optionPromotion.setCoupons(coupons);
            }
            // Failure reason, noAuth, account type and account ids appear only in the response
            // views; buildPromotion(ExecuteCalrResultEntity) does not carry them onto a Promotion.
            if (entity.getFailReason() != null) {
                optionPromotion.setFailReason(entity.getFailReason());
            }
            if (entity.getNoAuth() != null) {
                optionPromotion.setNoAuth(entity.getNoAuth());
            }
            if (entity.getAccountType() != null) {
                optionPromotion.setAccountType(entity.getAccountType());
            }
            // The account ids are placed in a new ArrayList, so adding or removing ids on the
            // response list does not touch the entity's list and vice versa; the Long elements
            // themselves are shared.
            List<Long> accountIds = entity.getAccountIds();
            if (accountIds != null) {
                optionPromotion.setAccountIds(new ArrayList<Long>(accountIds));
            }
        }
        // Same copying for the caller's give options: the list is new, but each GiveOption object
        // is the caller's own instance.
        if (giveOptionList != null) {
            optionPromotion.setGives(new ArrayList<GetPromotionResponse.GiveOption>(giveOptionList));
        }

        return optionPromotion;
    }

    /**
     * Mirror of toOptionPromotion with the roles swapped: give options are derived from the
     * entity's gives, while the coupons come from the caller's already converted list. Returns
     * null only when both arguments are null.
     */
    @Override
    public GetPromotionResponse.OptionPromotion toCouponPromotion(ExecuteCalrResultEntity entity, List<GetPromotionResponse.Coupon> coupons) {
        if ( entity == null && coupons == null ) {
            return null;
        }

        GetPromotionResponse.OptionPromotion optionPromotion = new GetPromotionResponse.OptionPromotion();
        if ( entity != null ) {
            if ( entity.getPromotionId() != null ) {
                optionPromotion.setPromotionId( entity.getPromotionId() );
            }
            if ( entity.getPromotionName() != null ) {
                optionPromotion.setPromotionName( entity.getPromotionName() );
            }
            if ( entity.getPromotionShowName() != null ) {
                optionPromotion.setPromotionShowName( entity.getPromotionShowName() );
            }
            if ( entity.getPromotionType() != null ) {
                optionPromotion.setPromotionType( entity.getPromotionType() );
            }
            if ( entity.getPromotionAmount() != null ) {
                optionPromotion.setPromotionAmount( entity.getPromotionAmount() );
            }
            // Each RuleGiveEntity becomes a GiveOption carrying only promotionPrice and limitCount
            // (see ruleGiveEntityToGiveOption); goods name, SKU and sales price stay unset here,
            // unlike options made by toGiveOption.
            List<GetPromotionResponse.GiveOption> list = ruleGiveEntityListToGiveOptionList( entity.getGives() );
            if ( list != null ) {
                optionPromotion.setGives( list );
            }
            if ( entity.getGiveCount() != null ) {
                optionPromotion.setGiveCount( entity.getGiveCount() );
            }
            if ( entity.getMaxPromotion() != null ) {
                optionPromotion.setMaxPromotion( entity.getMaxPromotion() );
            }
            if ( entity.getFailReason() != null ) {
                optionPromotion.setFailReason( entity.getFailReason() );
            }
            if ( entity.getNoAuth() != null ) {
                optionPromotion.setNoAuth( entity.getNoAuth() );
            }
            if ( entity.getAccountType() != null ) {
                optionPromotion.setAccountType( entity.getAccountType() );
            }
            List<Long> list1 = entity.getAccountIds();
            if ( list1 != null ) {
                optionPromotion.setAccountIds( new ArrayList<Long>( list1 ) );
            }
        }
        // Copied into a new list as in toOptionPromotion, so the caller can keep changing its own
        // list afterwards.
        if ( coupons != null ) {
            optionPromotion.setCoupons( new ArrayList<GetPromotionResponse.Coupon>( coupons ) );
        }

        return optionPromotion;
    }

    /**
     * Describes one give option for a goods item, combining item data with the rule's limit count
     * and promotion price; returns null only when all three arguments are null.
     */
    @Override
    public GetPromotionResponse.GiveOption toGiveOption(GoodsItem goodsItem, BigDecimal limitCount, BigDecimal promotionPrice) {
        if(goodsItem == null && limitCount == null && promotionPrice == null){
            return null;
        }
        // Created even when only limitCount or promotionPrice is given, in which case the goods
        // fields stay empty.
        GetPromotionResponse.GiveOption giveOption = new GetPromotionResponse.GiveOption();
        if (goodsItem != null) {
            // The option's specs field is filled from the item's sale unit, not from the item's
            // specs.
            if (goodsItem.getSaleUnit() != null) {
                giveOption.setSpecs(goodsItem.getSaleUnit());
            }
            if (goodsItem.getSkuId() != null) {
                giveOption.setSkuId(goodsItem.getSkuId());
            }
            if (goodsItem.getGoodsName() != null) {
                giveOption.setGoodsName(goodsItem.getGoodsName());
            }
            if (goodsItem.getSalesPrice() != null) {
                giveOption.setSalesPrice(goodsItem.getSalesPrice());
            }
        }
        // Limit count and promotion price do not depend on the item, so an option can carry them
        // even when goodsItem is null.
        if(limitCount != null){
            giveOption.setLimitCount(limitCount);
        }
        if(promotionPrice != null){
            giveOption.setPromotionPrice(promotionPrice);
        }

        return giveOption;
    }

    /**
     * Converts one SDK coupon result into the response coupon, copying identity, display values,
     * the amount the coupon contributed, availability and usable scene.
     */
    @Override
    public GetPromotionResponse.Coupon toCoupon(CouponResultEntity couponResultEntity) {
        if (couponResultEntity == null) {
            return null;
        }

        GetPromotionResponse.Coupon coupon = new GetPromotionResponse.Coupon();

        if (couponResultEntity.getCouponId() != null) {
            coupon.setCouponId(couponResultEntity.getCouponId());
        }
        if (couponResultEntity.getCouponNo() != null) {
            coupon.setCouponNo(couponResultEntity.getCouponNo());
        }
        if (couponResultEntity.getGiftName() != null) {
            coupon.setGiftName(couponResultEntity.getGiftName());
        }
        // Face value and real value are copied as separate fields; neither is derived from the
        // other here.
        if (couponResultEntity.getCouponValue() != null) {
            coupon.setCouponValue(couponResultEntity.getCouponValue());
        }
        if (couponResultEntity.getCouponRealValue() != null) {
            coupon.setCouponRealValue(couponResultEntity.getCouponRealValue());
        }
        if (couponResultEntity.getPromotionAmount() != null) {
            coupon.setPromotionAmount(couponResultEntity.getPromotionAmount());
        }
        if (couponResultEntity.getGiftImg() != null) {
            coupon.setGiftImg(couponResultEntity.getGiftImg());
        }
        // Start and end times arrive as strings and are parsed into longs, e.g. "12345" becomes
        // 12345L. A blank or non-numeric string makes Long.parseLong throw NumberFormatException,
        // which aborts the whole conversion, including any list mapping that called it.
        if (couponResultEntity.getStartTime() != null) {
            coupon.setStartTime(Long.parseLong(couponResultEntity.getStartTime()));
        }
        if (couponResultEntity.getEndTime() != null) {
            coupon.setEndTime(Long.parseLong(couponResultEntity.getEndTime()));
        }
        if (couponResultEntity.getIsAvailable() != null) {
            coupon.setIsAvailable(couponResultEntity.getIsAvailable());
        }
        if (couponResultEntity.getUsableScene() != null) {
            coupon.setUsableScene(couponResultEntity.getUsableScene());
        }

        return coupon;
    }

    /**
     * Creates a new order line record from an in-memory goods detail, copying nearly every line
     * field, then stamping update time and user and deriving the original price. The detail's id
     * is not copied here; modifyOrderDetail is the mapping that carries it onto an existing
     * record.
     */
    @Override
    public OrderDetail toOrderDetail(GoodsDetail goodsDetail) {
        if(goodsDetail == null){
            return null;
        }

        OrderDetail orderDetail = new OrderDetail();
        // Practice id and practice text are the only fields defaulted when absent: a null becomes
        // an empty string, so the new record never holds null for them. Every other null source
        // field leaves the OrderDetail default in place.
        if(goodsDetail.getPracticeId() != null){
            orderDetail.setPracticeId(goodsDetail.getPracticeId());
        }else {
            orderDetail.setPracticeId("");
        }
        if(goodsDetail.getPractice() != null){
            orderDetail.setPractice(goodsDetail.getPractice());
        }else{
            orderDetail.setPractice("");
        }
        // The detail's increase price is stored as the record's increase amount; toGoodsBo reads
        // it back into GoodsBo.increasePrice.
        if(goodsDetail.getIncreasePrice() != null){
            orderDetail.setIncreaseAmount(goodsDetail.getIncreasePrice());
        }
        // Detail id, order number and user fields tie the line to its order; they are copied only
        // when present, so a detail without them yields a record without them.
        if(goodsDetail.getDetailId() != null){
            orderDetail.setDetailId(goodsDetail.getDetailId());
        }
        if(goodsDetail.getOrderNo() != null){
            orderDetail.setOrderNo(goodsDetail.getOrderNo());
        }
        if(goodsDetail.getUserId() != null){
            orderDetail.setUserId(goodsDetail.getUserId());
        }
        if(goodsDetail.getUserName() != null){
            orderDetail.setUserName(goodsDetail.getUserName());
        }
        if(goodsDetail.getOrderPass() != null){
            orderDetail.setOrderPass(goodsDetail.getOrderPass());
        }
        if(goodsDetail.getOrderStatus() != null){
            orderDetail.setOrderStatus(goodsDetail.getOrderStatus());
        }
        if(goodsDetail.getMinSaleQty() != null){
            orderDetail.setMinSaleQty(goodsDetail.getMinSaleQty());
        }
        if(goodsDetail.getMaxSaleQty() != null){
            orderDetail.setMaxSaleQty(goodsDetail.getMaxSaleQty());
        }
        if(goodsDetail.getLdStatus() != null){
            orderDetail.setLdStatus(goodsDetail.getLdStatus());
        }
        if(goodsDetail.getLdTime() != null){
            orderDetail.setLdTime(goodsDetail.getLdTime());
        }
        // Four category levels are copied as given: offline, first, second and leaf category, with
        // print sort orders for the second and leaf levels.
        if(goodsDetail.getOfflineCategoryId() != null){
            orderDetail.setOfflineCategoryId(goodsDetail.getOfflineCategoryId());
        }
        if(goodsDetail.getOfflineCategoryName() != null){
            orderDetail.setOfflineCategoryName(goodsDetail.getOfflineCategoryName());
        }
        if(goodsDetail.getFirstCategoryId() != null){
            orderDetail.setFirstCategoryId(goodsDetail.getFirstCategoryId());
        }
        if(goodsDetail.getFirstCategoryName() != null){
            orderDetail.setFirstCategoryName(goodsDetail.getFirstCategoryName());
        }
        if(goodsDetail.getSecondCategoryId() != null){
            orderDetail.setSecondCategoryId(goodsDetail.getSecondCategoryId());
        }
        if(goodsDetail.getSecondCategoryName() != null){
            orderDetail.setSecondCategoryName(goodsDetail.getSecondCategoryName());
        }
        if(goodsDetail.getSecondCategoryPrintSort() != null){
            orderDetail.setSecondCategoryPrintSort(goodsDetail.getSecondCategoryPrintSort());
        }
        if(goodsDetail.getCategoryId() != null){
            orderDetail.setCategoryId(goodsDetail.getCategoryId());
        }
        if(goodsDetail.getCategoryName() != null){
            orderDetail.setCategoryName(goodsDetail.getCategoryName());
        }
        if(goodsDetail.getCategoryPrintSort() != null){
            orderDetail.setCategoryPrintSort(goodsDetail.getCategoryPrintSort());
        }
        // Batch numbers are carried as given; toGoodsDetail copies both back.
        if(goodsDetail.getBatchNo() != null){
            orderDetail.setBatchNo(goodsDetail.getBatchNo());
        }
        if(goodsDetail.getGoodsBatchNo() != null){
            orderDetail.setGoodsBatchNo(goodsDetail.getGoodsBatchNo());
        }
        if(goodsDetail.getGoodsId() != null){
            orderDetail.setGoodsId(goodsDetail.getGoodsId());
        }
        if(goodsDetail.getGoodsCode() != null){
            orderDetail.setGoodsCode(goodsDetail.getGoodsCode());
        }
        if(goodsDetail.getGoodsName() != null){
            orderDetail.setGoodsName(goodsDetail.getGoodsName());
        }
        if(goodsDetail.getGoodsAlias() != null){
            orderDetail.setGoodsAlias(goodsDetail.getGoodsAlias());
        }
        if(goodsDetail.getMnemonicCode() != null){
            orderDetail.setMnemonicCode(goodsDetail.getMnemonicCode());
        }
        if(goodsDetail.getSkuId() != null){
            orderDetail.setSkuId(goodsDetail.getSkuId());
        }
        if(goodsDetail.getSkuCode() != null){
            orderDetail.setSkuCode(goodsDetail.getSkuCode());
        }
        if(goodsDetail.getSpecs() != null){
            orderDetail.setSpecs(goodsDetail.getSpecs());
        }
        if(goodsDetail.getGoodsType() != null){
            orderDetail.setGoodsType(goodsDetail.getGoodsType());
        }
        if(goodsDetail.getSupplyGoodsType() != null){
            orderDetail.setSupplyGoodsType(goodsDetail.getSupplyGoodsType());
        }
        if(goodsDetail.getSaleUnit() != null){
            orderDetail.setSaleUnit(goodsDetail.getSaleUnit());
        }
        // Price fields (sales, VIP, modified and pay price) and the amount fields below are copied
        // as already calculated; this method does not recompute them from quantity.
        if(goodsDetail.getSalesPrice() != null){
            orderDetail.setSalesPrice(goodsDetail.getSalesPrice());
        }
        if(goodsDetail.getVipPrice() != null){
            orderDetail.setVipPrice(goodsDetail.getVipPrice());
        }
        if(goodsDetail.getModifyPrice() != null){
            orderDetail.setModifyPrice(goodsDetail.getModifyPrice());
        }
        if(goodsDetail.getGoodsPayPrice() != null){
            orderDetail.setGoodsPayPrice(goodsDetail.getGoodsPayPrice());
        }
        // Quantity is copied unchanged; toGoodsBo later reports it to the SDK as the buy count.
        if(goodsDetail.getGoodsQty() != null){
            orderDetail.setGoodsQty(goodsDetail.getGoodsQty());
        }
        if(goodsDetail.getDetailRemark() != null){
            orderDetail.setDetailRemark(goodsDetail.getDetailRemark());
        }
        if(goodsDetail.getStandardNum() != null){
            orderDetail.setStandardNum(goodsDetail.getStandardNum());
        }
        if(goodsDetail.getGoodsPackage() != null){
            orderDetail.setGoodsPackage(goodsDetail.getGoodsPackage());
        }
        if(goodsDetail.getGoodsSaleAmount() != null){
            orderDetail.setGoodsSaleAmount(goodsDetail.getGoodsSaleAmount());
        }
        if(goodsDetail.getGoodsPayAmount() != null){
            orderDetail.setGoodsPayAmount(goodsDetail.getGoodsPayAmount());
        }
        if(goodsDetail.getGoodsDiscountAmount() != null){
            orderDetail.setGoodsDiscountAmount(goodsDetail.getGoodsDiscountAmount());
        }
        if(goodsDetail.getPayDiscountAmount() != null){
            orderDetail.setPayDiscountAmount(goodsDetail.getPayDiscountAmount());
        }
        if(goodsDetail.getActualReceiptAmount() != null){
            orderDetail.setActualReceiptAmount(goodsDetail.getActualReceiptAmount());
        }
        if(goodsDetail.getAssistUnit() != null){
            orderDetail.setAssistUnit(goodsDetail.getAssistUnit());
        }
        if(goodsDetail.getAssistQty() != null){
            orderDetail.setAssistQty(goodsDetail.getAssistQty());
        }
        // Flag values are copied only when set, so a flag left null on the detail keeps the
        // record's default.
        if(goodsDetail.getIsGift() != null){
            orderDetail.setIsGift(goodsDetail.getIsGift());
        }
        if(goodsDetail.getIsDiscount() != null){
            orderDetail.setIsDiscount(goodsDetail.getIsDiscount());
        }
        if(goodsDetail.getIsModifyPrice() != null){
            orderDetail.setIsModifyPrice(goodsDetail.getIsModifyPrice());
        }
        if(goodsDetail.getIsBd() != null){
            orderDetail.setIsBd(goodsDetail.getIsBd());
        }
        if(goodsDetail.getIsRefundGoods() != null){
            orderDetail.setIsRefundGoods(goodsDetail.getIsRefundGoods());
        }
        if(goodsDetail.getIsEmergency() != null){
            orderDetail.setIsEmergency(goodsDetail.getIsEmergency());
        }
        if(goodsDetail.getIsGroupBuying() != null){
            orderDetail.setIsGroupBuying(goodsDetail.getIsGroupBuying());
        }
        // Group-buying flag and certificate number travel with the line; toGoodsDetail reads both
        // back.
        if(goodsDetail.getCertificateNo() != null){
            orderDetail.setCertificateNo(goodsDetail.getCertificateNo());
        }
        if(goodsDetail.getGiveGoodsReason() != null){
            orderDetail.setGiveGoodsReason(goodsDetail.getGiveGoodsReason());
        }
        if(goodsDetail.getGiveDeputedBy() != null){
            orderDetail.setGiveDeputedBy(goodsDetail.getGiveDeputedBy());
        }
        if(goodsDetail.getGiveDeputedAccount() != null){
            orderDetail.setGiveDeputedAccount(goodsDetail.getGiveDeputedAccount());
        }
        // Relation and combination fields are copied as plain values; this method does not check
        // that the related lines exist.
        if(goodsDetail.getRelationDetailId() != null){
            orderDetail.setRelationDetailId(goodsDetail.getRelationDetailId());
        }
        if(goodsDetail.getRelationGoodsDetailId() != null){
            orderDetail.setRelationGoodsDetailId(goodsDetail.getRelationGoodsDetailId());
        }
        if(goodsDetail.getCombinationId() != null){
            orderDetail.setCombinationId(goodsDetail.getCombinationId());
        }
        if(goodsDetail.getPlusSalePrice() != null){
            orderDetail.setPlusSalePrice(goodsDetail.getPlusSalePrice());
        }
        if(goodsDetail.getCombinationDiscountAmount() != null){
            orderDetail.setCombinationDiscountAmount(goodsDetail.getCombinationDiscountAmount());
        }
        if(goodsDetail.getGoodsSortIndex() != null){
            orderDetail.setGoodsSortIndex(goodsDetail.getGoodsSortIndex());
        }
        if(goodsDetail.getFixingsRelationId() != null){
            orderDetail.setFixingsRelationId(goodsDetail.getFixingsRelationId());
        }
        if(goodsDetail.getTagId() != null){
            orderDetail.setTagId(goodsDetail.getTagId());
        }
        if(goodsDetail.getIsMainDish() != null){
            orderDetail.setIsMainDish(goodsDetail.getIsMainDish());
        }
        if(goodsDetail.getRefundGoodsReason() != null){
            orderDetail.setRefundGoodsReason(goodsDetail.getRefundGoodsReason());
        }
        if(goodsDetail.getRefundDeputedBy() != null){
            orderDetail.setRefundDeputedBy(goodsDetail.getRefundDeputedBy());
        }
        if(goodsDetail.getRefundDeputedAccount() != null){
            orderDetail.setRefundDeputedAccount(goodsDetail.getRefundDeputedAccount());
        }
        // Price-change audit fields (reason, by, deputed by, time) are copied field by field, so a
        // partly filled audit trail stays partly filled.
        if(goodsDetail.getModifyPriceReason() != null){
            orderDetail.setModifyPriceReason(goodsDetail.getModifyPriceReason());
        }
        if(goodsDetail.getModifyPriceBy() != null){
            orderDetail.setModifyPriceBy(goodsDetail.getModifyPriceBy());
        }
        if(goodsDetail.getModifyPriceDeputedBy() != null){
            orderDetail.setModifyPriceDeputedBy(goodsDetail.getModifyPriceDeputedBy());
        }
        if(goodsDetail.getModifyPriceTime() != null){
            orderDetail.setModifyPriceTime(goodsDetail.getModifyPriceTime());
        }
        if(goodsDetail.getCallUpTime() != null){
            orderDetail.setCallUpTime(goodsDetail.getCallUpTime());
        }
        if(goodsDetail.getLastRemindTime() != null){
            orderDetail.setLastRemindTime(goodsDetail.getLastRemindTime());
        }
        if(goodsDetail.getAreaId() != null){
            orderDetail.setAreaId(goodsDetail.getAreaId());
        }
        if(goodsDetail.getTableId() != null){
            orderDetail.setTableId(goodsDetail.getTableId());
        }
        if(goodsDetail.getTransferBy() != null){
            orderDetail.setTransferBy(goodsDetail.getTransferBy());
        }
        if(goodsDetail.getTransferTable() != null){
            orderDetail.setTransferTable(goodsDetail.getTransferTable());
        }
        if(goodsDetail.getTransferTime() != null){
            orderDetail.setTransferTime(goodsDetail.getTransferTime());
        }
        if(goodsDetail.getMakeStatus() != null){
            orderDetail.setMakeStatus(goodsDetail.getMakeStatus());
        }
        if(goodsDetail.getServeConfirmBy() != null){
            orderDetail.setServeConfirmBy(goodsDetail.getServeConfirmBy());
        }
        if(goodsDetail.getServeConfirmTime() != null){
            orderDetail.setServeConfirmTime(goodsDetail.getServeConfirmTime());
        }
        if(goodsDetail.getGiveTime() != null){
            orderDetail.setGiveTime(goodsDetail.getGiveTime());
        }
        if(goodsDetail.getGiveBy() != null){
            orderDetail.setGiveBy(goodsDetail.getGiveBy());
        }
        if(goodsDetail.getRefundTime() != null){
            orderDetail.setRefundTime(goodsDetail.getRefundTime());
        }
        if(goodsDetail.getRefundBy() != null){
            orderDetail.setRefundBy(goodsDetail.getRefundBy());
        }
        // Per-item eat number and food weight and their totals are copied independently; totals
        // are not recalculated from quantity here.
        if(goodsDetail.getEatNumber() != null){
            orderDetail.setEatNumber(goodsDetail.getEatNumber());
        }
        if(goodsDetail.getFoodWeight() != null){
            orderDetail.setFoodWeight(goodsDetail.getFoodWeight());
        }
        if(goodsDetail.getTotalEatNumber() != null){
            orderDetail.setTotalEatNumber(goodsDetail.getTotalEatNumber());
        }
        if(goodsDetail.getTotalFoodWeight() != null){
            orderDetail.setTotalFoodWeight(goodsDetail.getTotalFoodWeight());
        }
        // Packing flag, charge and the packing total and discount amounts are copied as already
        // computed.
        if(goodsDetail.getIsPacking() != null){
            orderDetail.setIsPacking(goodsDetail.getIsPacking());
        }
        if(goodsDetail.getPackingCharge() != null){
            orderDetail.setPackingCharge(goodsDetail.getPackingCharge());
        }
        if(goodsDetail.getPackingTotalAmount() != null){
            orderDetail.setPackingTotalAmount(goodsDetail.getPackingTotalAmount());
        }
        if(goodsDetail.getPackingDiscountAmount() != null){
            orderDetail.setPackingDiscountAmount(goodsDetail.getPackingDiscountAmount());
        }
        if(goodsDetail.getIsTemporaryGoods() != null){
            orderDetail.setIsTemporaryGoods(goodsDetail.getIsTemporaryGoods());
        }
        if(goodsDetail.getIsOpenTableGoods() != null){
            orderDetail.setIsOpenTableGoods(goodsDetail.getIsOpenTableGoods());
        }
        if(goodsDetail.getIsConfirmGoodsQty() != null){
            orderDetail.setIsConfirmGoodsQty(goodsDetail.getIsConfirmGoodsQty());
        }
        if(goodsDetail.getIsSetmealDetailFixings() != null){
            orderDetail.setIsSetmealDetailFixings(goodsDetail.getIsSetmealDetailFixings());
        }
        if(goodsDetail.getIsReplaceGoods() != null){
            orderDetail.setIsReplaceGoods(goodsDetail.getIsReplaceGoods());
        }
        if(goodsDetail.getReplaceSkuId() != null){
            orderDetail.setReplaceSkuId(goodsDetail.getReplaceSkuId());
        }
        if(goodsDetail.getReplaceGoodsPrice() != null){
            orderDetail.setReplaceGoodsPrice(goodsDetail.getReplaceGoodsPrice());
        }
        if(goodsDetail.getIsPackGoods() != null){
            orderDetail.setIsPackGoods(goodsDetail.getIsPackGoods());
        }
        if(goodsDetail.getEnablePracticeGroup() != null){
            orderDetail.setEnablePracticeGroup(goodsDetail.getEnablePracticeGroup());
        }
        if(goodsDetail.getEnableCombinationPriceAutoCalculation() != null){
            orderDetail.setEnableCombinationPriceAutoCalculation(goodsDetail.getEnableCombinationPriceAutoCalculation());
        }
        // The goods unique key and isBs are the last copied fields; toGoodsDetail and
        // modifyOrderDetail also carry both.
        if(goodsDetail.getGoodsUniqueKey() != null){
            orderDetail.setGoodsUniqueKey(goodsDetail.getGoodsUniqueKey());
        }
        if(goodsDetail.getIsBs() != null){
            orderDetail.setIsBs(goodsDetail.getIsBs());
        }

        // Stamped on every call, whatever the detail carried, with TimeUtil's current date time.
        orderDetail.setUpdateTime(TimeUtil.currentDateTime());
        // The updater is the current request's user name, or an empty string when RequestContext
        // has no user.
        orderDetail.setUpdateBy(RequestContext.getUser() != null ? RequestContext.getUser().getUserName() : "");
        // Original price is not copied but computed by toOriginalPrice, inherited from
        // PromotionConvert, from the source detail rather than the partly filled record, so the
        // order of the copies above does not affect it.
        orderDetail.setOriginalPrice(toOriginalPrice(goodsDetail));

        return orderDetail;
    }

    /**
     * Starts a goods detail from a catalog goods item, taking identity, naming, pricing, quantity
     * limits and configuration flags; order-specific values such as quantity, detail id and order
     * number stay unset for the caller to fill.
     */
    @Override
    public GoodsDetail buildGoodsDetail(GoodsItem goodsItem) {
        if(goodsItem == null){
            return null;
        }

        GoodsDetail goodsDetail = new GoodsDetail();
        // The item's category id fills both the offline category and the leaf category, so both
        // start equal until something else assigns them.
        if(goodsItem.getCatId() != null){
            goodsDetail.setOfflineCategoryId(goodsItem.getCatId());
        }
        if(goodsItem.getCatId() != null){
            goodsDetail.setCategoryId(goodsItem.getCatId());
        }
        if(goodsItem.getSkuId() != null){
            goodsDetail.setSkuId(goodsItem.getSkuId());
        }
        if(goodsItem.getSkuCode() != null){
            goodsDetail.setSkuCode(goodsItem.getSkuCode());
        }
        if(goodsItem.getGoodsId() != null){
            goodsDetail.setGoodsId(goodsItem.getGoodsId());
        }
        if(goodsItem.getGoodsName() != null){
            goodsDetail.setGoodsName(goodsItem.getGoodsName());
        }
        if(goodsItem.getGoodsCode() != null){
            goodsDetail.setGoodsCode(goodsItem.getGoodsCode());
        }
        if(goodsItem.getGoodsAlias() != null){
            goodsDetail.setGoodsAlias(goodsItem.getGoodsAlias());
        }
        if(goodsItem.getSpecs() != null){
            goodsDetail.setSpecs(goodsItem.getSpecs());
        }
        if(goodsItem.getMnemonicCode() != null){
            goodsDetail.setMnemonicCode(goodsItem.getMnemonicCode());
        }
        if(goodsItem.getGoodsType() != null){
            goodsDetail.setGoodsType(goodsItem.getGoodsType());
        }
        if(goodsItem.getSaleUnit() != null){
            goodsDetail.setSaleUnit(goodsItem.getSaleUnit());
        }
        // Sales and VIP prices start from the catalog; no original price is set on the detail
        // here.
        if(goodsItem.getSalesPrice() != null){
            goodsDetail.setSalesPrice(goodsItem.getSalesPrice());
        }
        if(goodsItem.getVipPrice() != null){
            goodsDetail.setVipPrice(goodsItem.getVipPrice());
        }
        if(goodsItem.getMinSaleQty() != null){
            goodsDetail.setMinSaleQty(goodsItem.getMinSaleQty());
        }
        if(goodsItem.getMaxSaleQty() != null){
            goodsDetail.setMaxSaleQty(goodsItem.getMaxSaleQty());
        }
        // isWeight is carried on the goods detail here; updateOrderDetail writes the same item
        // flag through OrderDetail.setIsWeigh.
        if(goodsItem.getIsWeight() != null){
            goodsDetail.setIsWeight(goodsItem.getIsWeight());
        }
        if(goodsItem.getAssistUnit() != null){
            goodsDetail.setAssistUnit(goodsItem.getAssistUnit());
        }
        if(goodsItem.getIsDiscount() != null){
            goodsDetail.setIsDiscount(goodsItem.getIsDiscount());
        }
        if(goodsItem.getPackingCharge() != null){
            goodsDetail.setPackingCharge(goodsItem.getPackingCharge());
        }
        // The catalog item's id becomes the goods detail id.
        if(goodsItem.getId() != null){
            goodsDetail.setId(goodsItem.getId());
        }
        if(goodsItem.getEatNumber() != null){
            goodsDetail.setEatNumber(goodsItem.getEatNumber());
        }
        if(goodsItem.getFoodWeight() != null){
            goodsDetail.setFoodWeight(goodsItem.getFoodWeight());
        }
        if(goodsItem.getEnablePracticeGroup() != null){
            goodsDetail.setEnablePracticeGroup(goodsItem.getEnablePracticeGroup());
        }
        if(goodsItem.getIsPosShelves() != null){
            goodsDetail.setIsPosShelves(goodsItem.getIsPosShelves());
        }
        // The confirm-quantity setting and the combination price auto-calculation switch come from
        // the item's configuration.
        if(goodsItem.getGoodsConfirmQuantity() != null){
            goodsDetail.setGoodsConfirmQuantity(goodsItem.getGoodsConfirmQuantity());
        }
        if(goodsItem.getEnableCombinationPriceAutoCalculation() != null){
            goodsDetail.setEnableCombinationPriceAutoCalculation(goodsItem.getEnableCombinationPriceAutoCalculation());
        }

        return goodsDetail;
    }

    /**
     * Enriches an existing order line with catalog attributes of its goods item (organization,
     * codes, units, tax rate, cost and income accounting), then stamps creation data and
     * recomputes original and VIP prices.
     */
    @Override
    public void updateOrderDetail(GoodsItem goodsItem, OrderDetail orderDetail) {
        // A null item returns before any stamping, so the record keeps its previous create fields
        // and prices. orderDetail itself is dereferenced without a check and must not be null when
        // goodsItem is present.
        if(goodsItem == null){
            return;
        }
        // The item's isWeight flag is written through the record's setIsWeigh setter.
        if(goodsItem.getIsWeight() != null){
            orderDetail.setIsWeigh(goodsItem.getIsWeight());
        }
        if(goodsItem.getGroupId() != null){
            orderDetail.setGroupId(goodsItem.getGroupId());
        }
        if(goodsItem.getOrgId() != null){
            orderDetail.setOrgId(goodsItem.getOrgId());
        }
        // Sale quantity limits are refreshed from the catalog item, replacing values the line may
        // have received from toOrderDetail whenever the item has them.
        if(goodsItem.getMinSaleQty() != null){
            orderDetail.setMinSaleQty(goodsItem.getMinSaleQty());
        }
        if(goodsItem.getMaxSaleQty() != null){
            orderDetail.setMaxSaleQty(goodsItem.getMaxSaleQty());
        }
        if(goodsItem.getBarcode() != null){
            orderDetail.setBarcode(goodsItem.getBarcode());
        }
        if(goodsItem.getGoodsId() != null){
            orderDetail.setGoodsId(goodsItem.getGoodsId());
        }
        if(goodsItem.getGoodsCode() != null){
            orderDetail.setGoodsCode(goodsItem.getGoodsCode());
        }
        if(goodsItem.getGoodsAlias() != null){
            orderDetail.setGoodsAlias(goodsItem.getGoodsAlias());
        }
        if(goodsItem.getMnemonicCode() != null){
            orderDetail.setMnemonicCode(goodsItem.getMnemonicCode());
        }
        if(goodsItem.getSkuId() != null){
            orderDetail.setSkuId(goodsItem.getSkuId());
        }
        if(goodsItem.getSkuCode() != null){
            orderDetail.setSkuCode(goodsItem.getSkuCode());
        }
        if(goodsItem.getSpecs() != null){
            orderDetail.setSpecs(goodsItem.getSpecs());
        }
        // Standard unit, conversion rate and sales tax rate come only from the catalog item;
        // toOrderDetail does not set them.
        if(goodsItem.getStdUnit() != null){
            orderDetail.setStdUnit(goodsItem.getStdUnit());
        }
        if(goodsItem.getConvertRate() != null){
            orderDetail.setConvertRate(goodsItem.getConvertRate());
        }
        if(goodsItem.getSalesTaxRate() != null){
            orderDetail.setSalesTaxRate(goodsItem.getSalesTaxRate());
        }
        if(goodsItem.getAssistUnit() != null){
            orderDetail.setAssistUnit(goodsItem.getAssistUnit());
        }
        if(goodsItem.getIsDiscount() != null){
            orderDetail.setIsDiscount(goodsItem.getIsDiscount());
        }
        // Inventory deduction, cost department and income subject are accounting attributes that,
        // among the mappings in this class, only this one puts on the order line.
        if(goodsItem.getDeductionOfInventory() != null){
            orderDetail.setDeductionOfInventory(goodsItem.getDeductionOfInventory());
        }
        if(goodsItem.getCostDepartmentId() != null){
            orderDetail.setCostDepartmentId(goodsItem.getCostDepartmentId());
        }
        if(goodsItem.getCostDepartmentName() != null){
            orderDetail.setCostDepartmentName(goodsItem.getCostDepartmentName());
        }
        if(goodsItem.getIncomeSubjectName() != null){
            orderDetail.setIncomeSubjectName(goodsItem.getIncomeSubjectName());
        }
        if(goodsItem.getIncomeSubjectId() != null){
            orderDetail.setIncomeSubjectId(goodsItem.getIncomeSubjectId());
        }
        if(goodsItem.getEatNumber() != null){
            orderDetail.setEatNumber(goodsItem.getEatNumber());
        }
        if(goodsItem.getFoodWeight() != null){
            orderDetail.setFoodWeight(goodsItem.getFoodWeight());
        }
        // Packing charge, practice-group switch and combination price switch are refreshed from
        // the catalog item as well.
        if(goodsItem.getPackingCharge() != null){
            orderDetail.setPackingCharge(goodsItem.getPackingCharge());
        }
        if(goodsItem.getEnablePracticeGroup() != null){
            orderDetail.setEnablePracticeGroup(goodsItem.getEnablePracticeGroup());
        }
        if(goodsItem.getEnableCombinationPriceAutoCalculation() != null){
            orderDetail.setEnableCombinationPriceAutoCalculation(goodsItem.getEnableCombinationPriceAutoCalculation());
        }
        // The item's deletion flag is copied onto the order line too.
        if(goodsItem.getIsDel() != null){
            orderDetail.setIsDel(goodsItem.getIsDel());
        }
        // Unlike toOrderDetail, which sets update fields, this sets the creator and creation time,
        // using an empty string when no request user is present.
        orderDetail.setCreateBy(RequestContext.getUser() == null ? "" : RequestContext.getUser().getUserName());
        orderDetail.setCreateTime(TimeUtil.currentDateTime());
        // Original price is computed first from the record and item, then VIP price; toVipPrice
        // receives the record with the new original price already set, so swapping these two lines
        // can change what it sees.
        orderDetail.setOriginalPrice(toOriginalPrice(orderDetail,goodsItem));
        orderDetail.setVipPrice(toVipPrice(orderDetail, goodsItem));
    }

    /**
     * Copies a category's three-level position onto an order line: the category itself is the
     * leaf, its parent the second level and its grandparent the first level. orderDetail must be
     * non-null whenever goodsCategory is.
     */
    @Override
    public void updatePosCategory(GoodsCategory goodsCategory, OrderDetail orderDetail) {
        if(goodsCategory == null){
            return;
        }

        // Leaf category id and name. Null parts leave existing values untouched, so a category
        // without a grandparent keeps whatever first-level data the line already had.
        if(goodsCategory.getCategoryId() != null){
            orderDetail.setCategoryId(goodsCategory.getCategoryId());
        }
        if(goodsCategory.getCategoryName() != null){
            orderDetail.setCategoryName(goodsCategory.getCategoryName());
        }
        // Parent id and name fill the second-level category fields.
        if(goodsCategory.getParentId() != null){
            orderDetail.setSecondCategoryId(goodsCategory.getParentId());
        }
        if(goodsCategory.getParentName() != null){
            orderDetail.setSecondCategoryName(goodsCategory.getParentName());
        }
        // Grandparent id and name fill the first-level category fields.
        if(goodsCategory.getGrandParentId() != null){
            orderDetail.setFirstCategoryId(goodsCategory.getGrandParentId());
        }
        if(goodsCategory.getGrandParentName() != null){
            orderDetail.setFirstCategoryName(goodsCategory.getGrandParentName());
        }
        // The offline category is set to the same leaf category, as buildGoodsDetail does when it
        // seeds offline and leaf from one id.
        if(goodsCategory.getCategoryId() != null){
            orderDetail.setOfflineCategoryId(goodsCategory.getCategoryId());
        }
        if(goodsCategory.getCategoryName() != null){
            orderDetail.setOfflineCategoryName(goodsCategory.getCategoryName());
        }
    }

    /**
     * Records how one promotion applied to one goods line: line identifiers, the promotion with
     * its remark and authorizer, and the discount and received amounts. Returns null only when all
     * four arguments are null.
     */
    @Override
    public GoodsPromotion buildGoodsPromotion(GoodsDetail goodsDetail, Promotion promotion, BigDecimal discountAmount, BigDecimal actualReceiptAmount) {
        if(goodsDetail == null && promotion == null && discountAmount == null && actualReceiptAmount == null){
            return null;
        }

        GoodsPromotion goodsPromotion = new GoodsPromotion();

        if(goodsDetail != null){
            // dataId and detailId are taken from the goods detail separately; toGoodsDetail fills
            // both from the same record detail id.
            if(goodsDetail.getDataId() != null){
                goodsPromotion.setDataId(goodsDetail.getDataId());
            }
            if(goodsDetail.getDetailId() != null){
                goodsPromotion.setDetailId(goodsDetail.getDetailId());
            }
        }
        // The remark is computed by toPromotionRemark, inherited from PromotionConvert, only when
        // a promotion is given, and is set even if that call returns null.
        if(promotion != null){
            if (promotion != null) {
                goodsPromotion.setPromotion(promotion);
            }
            if(promotion != null){
                goodsPromotion.setPromotionRemark(toPromotionRemark(promotion));
            }
            // The authorizing login name travels with the promotion;
            // buildPromotion(CheckDiscountRequest, PromotionEnum) fills it from the request.
            if(promotion.getAuthLoginName() != null){
                goodsPromotion.setAuthLoginName(promotion.getAuthLoginName());
            }
        }
        // Discount and received amounts come from the caller unchanged; nothing here checks that
        // they add up to the line amount.
        if(discountAmount != null){
            goodsPromotion.setDiscountAmount(discountAmount);
        }
        if(actualReceiptAmount != null){
            goodsPromotion.setActualReceiptAmount(actualReceiptAmount);
        }

        return goodsPromotion;
    }

    /**
     * Rebuilds a goods detail from a stored order line, the reverse of modifyOrderDetail for the
     * fields both copy. The record's increase amount is not carried into increasePrice here.
     */
    @Override
    public GoodsDetail toGoodsDetail(OrderDetail orderDetail) {
        if(orderDetail == null){
            return null;
        }

        GoodsDetail goodsDetail = new GoodsDetail();
        // The record's detail id fills both dataId and detailId, so both identifiers of the
        // rebuilt detail are equal.
        if(orderDetail.getDetailId() != null){
            goodsDetail.setDataId(orderDetail.getDetailId());
        }
        if(orderDetail.getDetailId() != null){
            goodsDetail.setDetailId(orderDetail.getDetailId());
        }
        if(orderDetail.getSkuId() != null){
            goodsDetail.setSkuId(orderDetail.getSkuId());
        }
        if(orderDetail.getSkuCode() != null){
            goodsDetail.setSkuCode(orderDetail.getSkuCode());
        }
        if(orderDetail.getGoodsId() != null){
            goodsDetail.setGoodsId(orderDetail.getGoodsId());
        }
        if(orderDetail.getGoodsName() != null){
            goodsDetail.setGoodsName(orderDetail.getGoodsName());
        }
        if(orderDetail.getGoodsCode() != null){
            goodsDetail.setGoodsCode(orderDetail.getGoodsCode());
        }
        if(orderDetail.getGoodsAlias() != null){
            goodsDetail.setGoodsAlias(orderDetail.getGoodsAlias());
        }
        if(orderDetail.getSpecs() != null){
            goodsDetail.setSpecs(orderDetail.getSpecs());
        }
        if(orderDetail.getMnemonicCode() != null){
            goodsDetail.setMnemonicCode(orderDetail.getMnemonicCode());
        }
        if(orderDetail.getFirstCategoryId() != null){
            goodsDetail.setFirstCategoryId(orderDetail.getFirstCategoryId());
        }
        if(orderDetail.getFirstCategoryName() != null){
            goodsDetail.setFirstCategoryName(orderDetail.getFirstCategoryName());
        }
        if(orderDetail.getSecondCategoryId() != null){
            goodsDetail.setSecondCategoryId(orderDetail.getSecondCategoryId());
        }
        if(orderDetail.getSecondCategoryName() != null){
            goodsDetail.setSecondCategoryName(orderDetail.getSecondCategoryName());
        }
        if(orderDetail.getSecondCategoryPrintSort() != null){
            goodsDetail.setSecondCategoryPrintSort(orderDetail.getSecondCategoryPrintSort());
        }
        if(orderDetail.getCategoryId() != null){
            goodsDetail.setCategoryId(orderDetail.getCategoryId());
        }
        if(orderDetail.getCategoryName() != null){
            goodsDetail.setCategoryName(orderDetail.getCategoryName());
        }
        if(orderDetail.getCategoryPrintSort() != null){
            goodsDetail.setCategoryPrintSort(orderDetail.getCategoryPrintSort());
        }
        if(orderDetail.getOfflineCategoryId() != null){
            goodsDetail.setOfflineCategoryId(orderDetail.getOfflineCategoryId());
        }
        if(orderDetail.getOfflineCategoryName() != null){
            goodsDetail.setOfflineCategoryName(orderDetail.getOfflineCategoryName());
        }
        if(orderDetail.getGoodsType() != null){
            goodsDetail.setGoodsType(orderDetail.getGoodsType());
        }
        if(orderDetail.getSupplyGoodsType() != null){
            goodsDetail.setSupplyGoodsType(orderDetail.getSupplyGoodsType());
        }
        if(orderDetail.getRelationGoodsDetailId() != null){
            goodsDetail.setRelationGoodsDetailId(orderDetail.getRelationGoodsDetailId());
        }
        if(orderDetail.getStandardNum() != null){
            goodsDetail.setStandardNum(orderDetail.getStandardNum());
        }
        if(orderDetail.getCombinationDiscountAmount() != null){
            goodsDetail.setCombinationDiscountAmount(orderDetail.getCombinationDiscountAmount());
        }
        // Discount, received and pay amounts are carried back so the rebuilt detail holds the
        // record's current values.
        if(orderDetail.getPayDiscountAmount() != null){
            goodsDetail.setPayDiscountAmount(orderDetail.getPayDiscountAmount());
        }
        if(orderDetail.getActualReceiptAmount() != null){
            goodsDetail.setActualReceiptAmount(orderDetail.getActualReceiptAmount());
        }
        if(orderDetail.getSaleUnit() != null){
            goodsDetail.setSaleUnit(orderDetail.getSaleUnit());
        }
        if(orderDetail.getGoodsQty() != null){
            goodsDetail.setGoodsQty(orderDetail.getGoodsQty());
        }
        if(orderDetail.getSalesPrice() != null){
            goodsDetail.setSalesPrice(orderDetail.getSalesPrice());
        }
        // Original price is copied as stored, whereas toOrderDetail derives it afresh; a round
        // trip through toGoodsDetail and modifyOrderDetail therefore keeps the stored value.
        if(orderDetail.getOriginalPrice() != null){
            goodsDetail.setOriginalPrice(orderDetail.getOriginalPrice());
        }
        if(orderDetail.getGoodsSaleAmount() != null){
            goodsDetail.setGoodsSaleAmount(orderDetail.getGoodsSaleAmount());
        }
        if(orderDetail.getVipPrice() != null){
            goodsDetail.setVipPrice(orderDetail.getVipPrice());
        }
        if(orderDetail.getGoodsPayPrice() != null){
            goodsDetail.setGoodsPayPrice(orderDetail.getGoodsPayPrice());
        }
        if(orderDetail.getGoodsPayAmount() != null){
            goodsDetail.setGoodsPayAmount(orderDetail.getGoodsPayAmount());
        }
        if(orderDetail.getGoodsDiscountAmount() != null){
            goodsDetail.setGoodsDiscountAmount(orderDetail.getGoodsDiscountAmount());
        }
        if(orderDetail.getMinSaleQty() != null){
            goodsDetail.setMinSaleQty(orderDetail.getMinSaleQty());
        }
        if(orderDetail.getMaxSaleQty() != null){
            goodsDetail.setMaxSaleQty(orderDetail.getMaxSaleQty());
        }
        if(orderDetail.getDetailRemark() != null){
            goodsDetail.setDetailRemark(orderDetail.getDetailRemark());
        }
        if(orderDetail.getAssistUnit() != null){
            goodsDetail.setAssistUnit(orderDetail.getAssistUnit());
        }
        if(orderDetail.getAssistQty() != null){
            goodsDetail.setAssistQty(orderDetail.getAssistQty());
        }
        if(orderDetail.getLdStatus() != null){
            goodsDetail.setLdStatus(orderDetail.getLdStatus());
        }
        if(orderDetail.getGoodsPackage() != null){
            goodsDetail.setGoodsPackage(orderDetail.getGoodsPackage());
        }
        if(orderDetail.getGoodsSortIndex() != null){
            goodsDetail.setGoodsSortIndex(orderDetail.getGoodsSortIndex());
        }
        if(orderDetail.getPractice() != null){
            goodsDetail.setPractice(orderDetail.getPractice());
        }
        if(orderDetail.getPracticeId() != null){
            goodsDetail.setPracticeId(orderDetail.getPracticeId());
        }
        // Refund, transfer, gift and price-change audit fields are all carried back, so
        // modifyOrderDetail can write them onto a record unchanged.
        if(orderDetail.getIsRefundGoods() != null){
            goodsDetail.setIsRefundGoods(orderDetail.getIsRefundGoods());
        }
        if(orderDetail.getRefundGoodsReason() != null){
            goodsDetail.setRefundGoodsReason(orderDetail.getRefundGoodsReason());
        }
        if(orderDetail.getRefundTime() != null){
            goodsDetail.setRefundTime(orderDetail.getRefundTime());
        }
        if(orderDetail.getRefundBy() != null){
            goodsDetail.setRefundBy(orderDetail.getRefundBy());
        }
        if(orderDetail.getRefundDeputedBy() != null){
            goodsDetail.setRefundDeputedBy(orderDetail.getRefundDeputedBy());
        }
        if(orderDetail.getRefundDeputedAccount() != null){
            goodsDetail.setRefundDeputedAccount(orderDetail.getRefundDeputedAccount());
        }
        if(orderDetail.getRelationDetailId() != null){
            goodsDetail.setRelationDetailId(orderDetail.getRelationDetailId());
        }
        if(orderDetail.getTransferBy() != null){
            goodsDetail.setTransferBy(orderDetail.getTransferBy());
        }
        if(orderDetail.getTransferTable() != null){
            goodsDetail.setTransferTable(orderDetail.getTransferTable());
        }
        if(orderDetail.getTransferTime() != null){
            goodsDetail.setTransferTime(orderDetail.getTransferTime());
        }
        if(orderDetail.getIsGift() != null){
            goodsDetail.setIsGift(orderDetail.getIsGift());
        }
        if(orderDetail.getGiveGoodsReason() != null){
            goodsDetail.setGiveGoodsReason(orderDetail.getGiveGoodsReason());
        }
        if(orderDetail.getGiveTime() != null){
            goodsDetail.setGiveTime(orderDetail.getGiveTime());
        }
        if(orderDetail.getGiveBy() != null){
            goodsDetail.setGiveBy(orderDetail.getGiveBy());
        }
        if(orderDetail.getGiveDeputedBy() != null){
            goodsDetail.setGiveDeputedBy(orderDetail.getGiveDeputedBy());
        }
        if(orderDetail.getGiveDeputedAccount() != null){
            goodsDetail.setGiveDeputedAccount(orderDetail.getGiveDeputedAccount());
        }
        if(orderDetail.getIsModifyPrice() != null){
            goodsDetail.setIsModifyPrice(orderDetail.getIsModifyPrice());
        }
        if(orderDetail.getModifyPrice() != null){
            goodsDetail.setModifyPrice(orderDetail.getModifyPrice());
        }
        if(orderDetail.getModifyPriceReason() != null){
            goodsDetail.setModifyPriceReason(orderDetail.getModifyPriceReason());
        }
        if(orderDetail.getModifyPriceBy() != null){
            goodsDetail.setModifyPriceBy(orderDetail.getModifyPriceBy());
        }
        if(orderDetail.getModifyPriceTime() != null){
            goodsDetail.setModifyPriceTime(orderDetail.getModifyPriceTime());
        }
        if(orderDetail.getModifyPriceDeputedBy() != null){
            goodsDetail.setModifyPriceDeputedBy(orderDetail.getModifyPriceDeputedBy());
        }
        if(orderDetail.getIsEmergency() != null){
            goodsDetail.setIsEmergency(orderDetail.getIsEmergency());
        }
        if(orderDetail.getIsBd() != null){
            goodsDetail.setIsBd(orderDetail.getIsBd());
        }
        if(orderDetail.getIsDiscount() != null){
            goodsDetail.setIsDiscount(orderDetail.getIsDiscount());
        }
        if(orderDetail.getFixingsRelationId() != null){
            goodsDetail.setFixingsRelationId(orderDetail.getFixingsRelationId());
        }
        if(orderDetail.getTagId() != null){
            goodsDetail.setTagId(orderDetail.getTagId());
        }
        if(orderDetail.getIsMainDish() != null){
            goodsDetail.setIsMainDish(orderDetail.getIsMainDish());
        }
        if(orderDetail.getIsGroupBuying() != null){
            goodsDetail.setIsGroupBuying(orderDetail.getIsGroupBuying());
        }
        if(orderDetail.getCertificateNo() != null){
            goodsDetail.setCertificateNo(orderDetail.getCertificateNo());
        }
        // Packing values return as stored; modifyOrderDetail writes them back only when non-null.
        if(orderDetail.getIsPacking() != null){
            goodsDetail.setIsPacking(orderDetail.getIsPacking());
        }
        if(orderDetail.getIsSetmealDetailFixings() != null){
            goodsDetail.setIsSetmealDetailFixings(orderDetail.getIsSetmealDetailFixings());
        }
        if(orderDetail.getPackingCharge() != null){
            goodsDetail.setPackingCharge(orderDetail.getPackingCharge());
        }
        if(orderDetail.getPackingTotalAmount() != null){
            goodsDetail.setPackingTotalAmount(orderDetail.getPackingTotalAmount());
        }
        if(orderDetail.getPackingDiscountAmount() != null){
            goodsDetail.setPackingDiscountAmount(orderDetail.getPackingDiscountAmount());
        }
        if(orderDetail.getOrderStatus() != null){
            goodsDetail.setOrderStatus(orderDetail.getOrderStatus());
        }
        // The record's id is carried, and modifyOrderDetail writes it back onto its target record
        // when non-null.
        if(orderDetail.getId() != null){
            goodsDetail.setId(orderDetail.getId());
        }
        if(orderDetail.getServeConfirmTime() != null){
            goodsDetail.setServeConfirmTime(orderDetail.getServeConfirmTime());
        }
        if(orderDetail.getMakeStatus() != null){
            goodsDetail.setMakeStatus(orderDetail.getMakeStatus());
        }
        if(orderDetail.getUserId() != null){
            goodsDetail.setUserId(orderDetail.getUserId());
        }
        if(orderDetail.getUserName() != null){
            goodsDetail.setUserName(orderDetail.getUserName());
        }
        if(orderDetail.getLdTime() != null){
            goodsDetail.setLdTime(orderDetail.getLdTime());
        }
        if(orderDetail.getCallUpTime() != null){
            goodsDetail.setCallUpTime(orderDetail.getCallUpTime());
        }
        if(orderDetail.getLastRemindTime() != null){
            goodsDetail.setLastRemindTime(orderDetail.getLastRemindTime());
        }
        if(orderDetail.getTableId() != null){
            goodsDetail.setTableId(orderDetail.getTableId());
        }
        if(orderDetail.getAreaId() != null){
            goodsDetail.setAreaId(orderDetail.getAreaId());
        }
        if(orderDetail.getIsTemporaryGoods() != null){
            goodsDetail.setIsTemporaryGoods(orderDetail.getIsTemporaryGoods());
        }
        if(orderDetail.getIsConfirmGoodsQty() != null){
            goodsDetail.setIsConfirmGoodsQty(orderDetail.getIsConfirmGoodsQty());
        }
        if(orderDetail.getEatNumber() != null){
            goodsDetail.setEatNumber(orderDetail.getEatNumber());
        }
        if(orderDetail.getFoodWeight() != null){
            goodsDetail.setFoodWeight(orderDetail.getFoodWeight());
        }
        if(orderDetail.getTotalEatNumber() != null){
            goodsDetail.setTotalEatNumber(orderDetail.getTotalEatNumber());
        }
        if(orderDetail.getTotalFoodWeight() != null){
            goodsDetail.setTotalFoodWeight(orderDetail.getTotalFoodWeight());
        }
        if(orderDetail.getIsOpenTableGoods() != null){
            goodsDetail.setIsOpenTableGoods(orderDetail.getIsOpenTableGoods());
        }
        if(orderDetail.getCombinationId() != null){
            goodsDetail.setCombinationId(orderDetail.getCombinationId());
        }
        if(orderDetail.getPlusSalePrice() != null){
            goodsDetail.setPlusSalePrice(orderDetail.getPlusSalePrice());
        }
        // Order pass and order number place the rebuilt detail back in its order.
        if(orderDetail.getOrderPass() != null){
            goodsDetail.setOrderPass(orderDetail.getOrderPass());
        }
        if(orderDetail.getOrderNo() != null){
            goodsDetail.setOrderNo(orderDetail.getOrderNo());
        }
        if(orderDetail.getIsReplaceGoods() != null){
            goodsDetail.setIsReplaceGoods(orderDetail.getIsReplaceGoods());
        }
        if(orderDetail.getReplaceGoodsPrice() != null){
            goodsDetail.setReplaceGoodsPrice(orderDetail.getReplaceGoodsPrice());
        }
        if(orderDetail.getReplaceSkuId() != null){
            goodsDetail.setReplaceSkuId(orderDetail.getReplaceSkuId());
        }
        if(orderDetail.getServeConfirmBy() != null){
            goodsDetail.setServeConfirmBy(orderDetail.getServeConfirmBy());
        }
        if(orderDetail.getIsPackGoods() != null){
            goodsDetail.setIsPackGoods(orderDetail.getIsPackGoods());
        }
        if(orderDetail.getEnablePracticeGroup() != null){
            goodsDetail.setEnablePracticeGroup(orderDetail.getEnablePracticeGroup());
        }
        if(orderDetail.getEnableCombinationPriceAutoCalculation() != null){
            goodsDetail.setEnableCombinationPriceAutoCalculation(orderDetail.getEnableCombinationPriceAutoCalculation());
        }
        if(orderDetail.getBatchNo() != null){
            goodsDetail.setBatchNo(orderDetail.getBatchNo());
        }
        if(orderDetail.getGoodsBatchNo() != null){
            goodsDetail.setGoodsBatchNo(orderDetail.getGoodsBatchNo());
        }
        if(orderDetail.getGoodsUniqueKey() != null){
            goodsDetail.setGoodsUniqueKey(orderDetail.getGoodsUniqueKey());
        }
        if(orderDetail.getIsBs() != null){
            goodsDetail.setIsBs(orderDetail.getIsBs());
        }

        return goodsDetail;
    }

    /**
     * Converts the customer's card info into the SDK's card object, including ids, VIP price
     * switch, customer rate, balance, calculation rule, benefit cards and parameters.
     */
    @Override
    public CustomerCardBo toCustomerCardBo(CardInfoVo cardInfoVo) {
        if(cardInfoVo == null){
            return null;
        }

        CustomerCardBo customerCardBo = new CustomerCardBo();
        if(cardInfoVo.getCustomerId() != null){
            customerCardBo.setCustomerId(cardInfoVo.getCustomerId());
        }
        if(cardInfoVo.getCardId() != null){
            customerCardBo.setCardId(cardInfoVo.getCardId());
        }
        if(cardInfoVo.getCardSchemeId() != null){
            customerCardBo.setCardSchemeId(cardInfoVo.getCardSchemeId());
        }
        if(cardInfoVo.getCardLevelId() != null){
            customerCardBo.setCardLevelId(cardInfoVo.getCardLevelId());
        }
        // The VIP price switch, customer rate, total balance and VIP calculation rule are passed
        // as they are, with no defaults for missing values.
        if(cardInfoVo.getIsVipPrice() != null){
            customerCardBo.setIsVipPrice(cardInfoVo.getIsVipPrice());
        }
        if(cardInfoVo.getCustomerRate() != null){
            customerCardBo.setCustomerRate(cardInfoVo.getCustomerRate());
        }
        if(cardInfoVo.getTotalBalance() != null){
            customerCardBo.setTotalBalance(cardInfoVo.getTotalBalance());
        }
        if(cardInfoVo.getVipCalrRule() != null){
            customerCardBo.setVipCalrRule(cardInfoVo.getVipCalrRule());
        }
        // Benefit cards are converted one by one; a null benefit list leaves the SDK object's
        // benefits unset rather than empty.
        List<BenefitCardBo> benefits = benefitCardVoListToBenefitCardBoList(cardInfoVo.getBenefits());
        if(benefits != null){
            customerCardBo.setBenefits(benefits);
        }
        if(cardInfoVo.getParams() != null){
            customerCardBo.setParams(cardInfoVo.getParams());
        }

        return customerCardBo;
    }

    /**
     * Maps promotion coupons to CouponBoByPromotion objects, keeping order and size; a null list
     * gives null, and null elements stay null.
     */
    @Override
    public List<CouponBoByPromotion> toCouponBoList(List<Promotion.CouponPromotion> couponList) {
        if(couponList == null){
            return null;
        }

        List<CouponBoByPromotion> list = new ArrayList<CouponBoByPromotion>(couponList.size());
        for(Promotion.CouponPromotion couponPromotion : couponList){
            list.add(couponPromotionToCouponBoByPromotion(couponPromotion));
        }

        return list;
    }

    /**
     * Creates a promotion for a manual discount check: id, value, data id and authorizer come from
     * the request, type and name from the enum. Returns null only when both arguments are null.
     */
    @Override
    public Promotion buildPromotion(CheckDiscountRequest checkDiscountRequest, PromotionEnum promotionEnum) {
        if(checkDiscountRequest == null && promotionEnum == null){
            return null;
        }

        Promotion promotion = new Promotion();
        // Request fields are copied only when the request is present and the field is non-null.
        if(checkDiscountRequest != null){
            if(checkDiscountRequest.getPromotionId() != null){
                promotion.setPromotionId(checkDiscountRequest.getPromotionId());
            }
            // The request's discount becomes the promotion value; promotionAmount is left unset
            // here.
            if(checkDiscountRequest.getDiscount() != null){
                promotion.setPromotionValue(checkDiscountRequest.getDiscount());
            }
            if(checkDiscountRequest.getDataId() != null){
                promotion.setDataId(checkDiscountRequest.getDataId());
            }
            if(checkDiscountRequest.getAuthLoginName() != null){
                promotion.setAuthLoginName(checkDiscountRequest.getAuthLoginName());
            }
        }
        if(promotionEnum != null){
            // The type is resolved through the enum's PromotionTypeEnum; the helper returns null
            // at any missing step, in which case the promotion type stays unset. It is evaluated
            // twice, once for the check and once for the value.
            if(promotionEnumPromotionTypeType(promotionEnum) != null){
                promotion.setPromotionType(promotionEnumPromotionTypeType(promotionEnum));
            }
            // The name comes from the enum, not from the request.
            if(promotionEnum.getPromotionName() != null){
                promotion.setPromotionName(promotionEnum.getPromotionName());
            }
        }

        return promotion;
    }

    /**
     * Overwrites an existing order line with every non-null field of a goods detail, including id,
     * original price and VIP price, then recomputes the line's pay amount and pay price from the
     * updated record.
     */
    @Override
    public void modifyOrderDetail(OrderDetail orderDetail, GoodsDetail goodsDetail) {
        // A null detail returns before recomputation, leaving the record untouched; orderDetail
        // must be non-null whenever goodsDetail is.
        if(goodsDetail == null){
            return;
        }

        if(goodsDetail.getIncreasePrice() != null){
            orderDetail.setIncreaseAmount(goodsDetail.getIncreasePrice());
        }
        // Unlike toOrderDetail, this copies the detail's id, so a non-null detail id replaces the
        // record's id.
        if(goodsDetail.getId() != null){
            orderDetail.setId(goodsDetail.getId());
        }
        if(goodsDetail.getDetailId() != null){
            orderDetail.setDetailId(goodsDetail.getDetailId());
        }
        if(goodsDetail.getUserId() != null){
            orderDetail.setUserId(goodsDetail.getUserId());
        }
        if(goodsDetail.getUserName() != null){
            orderDetail.setUserName(goodsDetail.getUserName());
        }
        if(goodsDetail.getOrderPass() != null){
            orderDetail.setOrderPass(goodsDetail.getOrderPass());
        }
        if(goodsDetail.getOrderStatus() != null){
            orderDetail.setOrderStatus(goodsDetail.getOrderStatus());
        }
        if(goodsDetail.getMinSaleQty() != null){
            orderDetail.setMinSaleQty(goodsDetail.getMinSaleQty());
        }
        if(goodsDetail.getMaxSaleQty() != null){
            orderDetail.setMaxSaleQty(goodsDetail.getMaxSaleQty());
        }
        if(goodsDetail.getLdStatus() != null){
            orderDetail.setLdStatus(goodsDetail.getLdStatus());
        }
        if(goodsDetail.getLdTime() != null){
            orderDetail.setLdTime(goodsDetail.getLdTime());
        }
        if(goodsDetail.getOfflineCategoryId() != null){
            orderDetail.setOfflineCategoryId(goodsDetail.getOfflineCategoryId());
        }
        if(goodsDetail.getOfflineCategoryName() != null){
            orderDetail.setOfflineCategoryName(goodsDetail.getOfflineCategoryName());
        }
        if(goodsDetail.getFirstCategoryId() != null){
            orderDetail.setFirstCategoryId(goodsDetail.getFirstCategoryId());
        }
        if(goodsDetail.getFirstCategoryName() != null){
            orderDetail.setFirstCategoryName(goodsDetail.getFirstCategoryName());
        }
        if(goodsDetail.getSecondCategoryId() != null){
            orderDetail.setSecondCategoryId(goodsDetail.getSecondCategoryId());
        }
        if(goodsDetail.getSecondCategoryName() != null){
            orderDetail.setSecondCategoryName(goodsDetail.getSecondCategoryName());
        }
        if(goodsDetail.getSecondCategoryPrintSort() != null){
            orderDetail.setSecondCategoryPrintSort(goodsDetail.getSecondCategoryPrintSort());
        }
        if(goodsDetail.getCategoryId() != null){
            orderDetail.setCategoryId(goodsDetail.getCategoryId());
        }
        if(goodsDetail.getCategoryName() != null){
            orderDetail.setCategoryName(goodsDetail.getCategoryName());
        }
        if(goodsDetail.getCategoryPrintSort() != null){
            orderDetail.setCategoryPrintSort(goodsDetail.getCategoryPrintSort());
        }
        if(goodsDetail.getBatchNo() != null){
            orderDetail.setBatchNo(goodsDetail.getBatchNo());
        }
        if(goodsDetail.getGoodsBatchNo() != null){
            orderDetail.setGoodsBatchNo(goodsDetail.getGoodsBatchNo());
        }
        if(goodsDetail.getGoodsId() != null){
            orderDetail.setGoodsId(goodsDetail.getGoodsId());
        }
        if(goodsDetail.getGoodsCode() != null){
            orderDetail.setGoodsCode(goodsDetail.getGoodsCode());
        }
        if(goodsDetail.getGoodsName() != null){
            orderDetail.setGoodsName(goodsDetail.getGoodsName());
        }
        if(goodsDetail.getGoodsAlias() != null){
            orderDetail.setGoodsAlias(goodsDetail.getGoodsAlias());
        }
        if(goodsDetail.getMnemonicCode() != null){
            orderDetail.setMnemonicCode(goodsDetail.getMnemonicCode());
        }
        if(goodsDetail.getSkuId() != null){
            orderDetail.setSkuId(goodsDetail.getSkuId());
        }
        if(goodsDetail.getSkuCode() != null){
            orderDetail.setSkuCode(goodsDetail.getSkuCode());
        }
        if(goodsDetail.getSpecs() != null){
            orderDetail.setSpecs(goodsDetail.getSpecs());
        }
        if(goodsDetail.getGoodsType() != null){
            orderDetail.setGoodsType(goodsDetail.getGoodsType());
        }
        if(goodsDetail.getSupplyGoodsType() != null){
            orderDetail.setSupplyGoodsType(goodsDetail.getSupplyGoodsType());
        }
        if(goodsDetail.getSaleUnit() != null){
            orderDetail.setSaleUnit(goodsDetail.getSaleUnit());
        }
        if(goodsDetail.getSalesPrice() != null){
            orderDetail.setSalesPrice(goodsDetail.getSalesPrice());
        }
        // Original and VIP prices are taken from the detail here, not derived as in toOrderDetail
        // and updateOrderDetail.
        if(goodsDetail.getOriginalPrice() != null){
            orderDetail.setOriginalPrice(goodsDetail.getOriginalPrice());
        }
        if(goodsDetail.getVipPrice() != null){
            orderDetail.setVipPrice(goodsDetail.getVipPrice());
        }
        if(goodsDetail.getModifyPrice() != null){
            orderDetail.setModifyPrice(goodsDetail.getModifyPrice());
        }
        // Quantity lands on the record before toPayAmount runs below, so the recomputed pay amount
        // sees the new quantity.
        if(goodsDetail.getGoodsQty() != null){
            orderDetail.setGoodsQty(goodsDetail.getGoodsQty());
        }
        if(goodsDetail.getDetailRemark() != null){
            orderDetail.setDetailRemark(goodsDetail.getDetailRemark());
        }
        if(goodsDetail.getStandardNum() != null){
            orderDetail.setStandardNum(goodsDetail.getStandardNum());
        }
        if(goodsDetail.getGoodsPackage() != null){
            orderDetail.setGoodsPackage(goodsDetail.getGoodsPackage());
        }
        if(goodsDetail.getGoodsSaleAmount() != null){
            orderDetail.setGoodsSaleAmount(goodsDetail.getGoodsSaleAmount());
        }
        if(goodsDetail.getGoodsDiscountAmount() != null){
            orderDetail.setGoodsDiscountAmount(goodsDetail.getGoodsDiscountAmount());
        }
        if(goodsDetail.getPayDiscountAmount() != null){
            orderDetail.setPayDiscountAmount(goodsDetail.getPayDiscountAmount());
        }
        if(goodsDetail.getActualReceiptAmount() != null){
            orderDetail.setActualReceiptAmount(goodsDetail.getActualReceiptAmount());
        }
        if(goodsDetail.getAssistUnit() != null){
            orderDetail.setAssistUnit(goodsDetail.getAssistUnit());
        }
        if(goodsDetail.getAssistQty() != null){
            orderDetail.setAssistQty(goodsDetail.getAssistQty());
        }
        if(goodsDetail.getIsGift() != null){
            orderDetail.setIsGift(goodsDetail.getIsGift());
        }
        if(goodsDetail.getIsDiscount() != null){
            orderDetail.setIsDiscount(goodsDetail.getIsDiscount());
        }
        if(goodsDetail.getIsModifyPrice() != null){
            orderDetail.setIsModifyPrice(goodsDetail.getIsModifyPrice());
        }
        if(goodsDetail.getIsBd() != null){
            orderDetail.setIsBd(goodsDetail.getIsBd());
        }
        if(goodsDetail.getIsRefundGoods() != null){
            orderDetail.setIsRefundGoods(goodsDetail.getIsRefundGoods());
        }
        if(goodsDetail.getIsEmergency() != null){
            orderDetail.setIsEmergency(goodsDetail.getIsEmergency());
        }
        if(goodsDetail.getIsGroupBuying() != null){
            orderDetail.setIsGroupBuying(goodsDetail.getIsGroupBuying());
        }
        if(goodsDetail.getCertificateNo() != null){
            orderDetail.setCertificateNo(goodsDetail.getCertificateNo());
        }
        if(goodsDetail.getGiveGoodsReason() != null){
            orderDetail.setGiveGoodsReason(goodsDetail.getGiveGoodsReason());
        }
        if(goodsDetail.getGiveDeputedBy() != null){
            orderDetail.setGiveDeputedBy(goodsDetail.getGiveDeputedBy());
        }
        if(goodsDetail.getGiveDeputedAccount() != null){
            orderDetail.setGiveDeputedAccount(goodsDetail.getGiveDeputedAccount());
        }
        if(goodsDetail.getRelationDetailId() != null){
            orderDetail.setRelationDetailId(goodsDetail.getRelationDetailId());
        }
        if(goodsDetail.getRelationGoodsDetailId() != null){
            orderDetail.setRelationGoodsDetailId(goodsDetail.getRelationGoodsDetailId());
        }
        if(goodsDetail.getCombinationId() != null){
            orderDetail.setCombinationId(goodsDetail.getCombinationId());
        }
        if(goodsDetail.getPlusSalePrice() != null){
            orderDetail.setPlusSalePrice(goodsDetail.getPlusSalePrice());
        }
        if(goodsDetail.getCombinationDiscountAmount() != null){
            orderDetail.setCombinationDiscountAmount(goodsDetail.getCombinationDiscountAmount());
        }
        if(goodsDetail.getGoodsSortIndex() != null){
            orderDetail.setGoodsSortIndex(goodsDetail.getGoodsSortIndex());
        }
        if(goodsDetail.getPracticeId() != null){
            orderDetail.setPracticeId(goodsDetail.getPracticeId());
        }
        if(goodsDetail.getPractice() != null){
            orderDetail.setPractice(goodsDetail.getPractice());
        }
        if(goodsDetail.getFixingsRelationId() != null){
            orderDetail.setFixingsRelationId(goodsDetail.getFixingsRelationId());
        }
        if(goodsDetail.getTagId() != null){
            orderDetail.setTagId(goodsDetail.getTagId());
        }
        if(goodsDetail.getIsMainDish() != null){
            orderDetail.setIsMainDish(goodsDetail.getIsMainDish());
        }
        if(goodsDetail.getRefundGoodsReason() != null){
            orderDetail.setRefundGoodsReason(goodsDetail.getRefundGoodsReason());
        }
        if(goodsDetail.getRefundDeputedBy() != null){
            orderDetail.setRefundDeputedBy(goodsDetail.getRefundDeputedBy());
        }
        if(goodsDetail.getRefundDeputedAccount() != null){
            orderDetail.setRefundDeputedAccount(goodsDetail.getRefundDeputedAccount());
        }
        if(goodsDetail.getModifyPriceReason() != null){
            orderDetail.setModifyPriceReason(goodsDetail.getModifyPriceReason());
        }
        if(goodsDetail.getModifyPriceBy() != null){
            orderDetail.setModifyPriceBy(goodsDetail.getModifyPriceBy());
        }
        if(goodsDetail.getModifyPriceDeputedBy() != null){
            orderDetail.setModifyPriceDeputedBy(goodsDetail.getModifyPriceDeputedBy());
        }
        if(goodsDetail.getModifyPriceTime() != null){
            orderDetail.setModifyPriceTime(goodsDetail.getModifyPriceTime());
        }
        if(goodsDetail.getCallUpTime() != null){
            orderDetail.setCallUpTime(goodsDetail.getCallUpTime());
        }
        if(goodsDetail.getLastRemindTime() != null){
            orderDetail.setLastRemindTime(goodsDetail.getLastRemindTime());
        }
        if(goodsDetail.getAreaId() != null){
            orderDetail.setAreaId(goodsDetail.getAreaId());
        }
        if(goodsDetail.getTableId() != null){
            orderDetail.setTableId(goodsDetail.getTableId());
        }
        if(goodsDetail.getTransferBy() != null){
            orderDetail.setTransferBy(goodsDetail.getTransferBy());
        }
        if(goodsDetail.getTransferTable() != null){
            orderDetail.setTransferTable(goodsDetail.getTransferTable());
        }
        if(goodsDetail.getTransferTime() != null){
            orderDetail.setTransferTime(goodsDetail.getTransferTime());
        }
        if(goodsDetail.getMakeStatus() != null){
            orderDetail.setMakeStatus(goodsDetail.getMakeStatus());
        }
        if(goodsDetail.getServeConfirmBy() != null){
            orderDetail.setServeConfirmBy(goodsDetail.getServeConfirmBy());
        }
        if(goodsDetail.getServeConfirmTime() != null){
            orderDetail.setServeConfirmTime(goodsDetail.getServeConfirmTime());
        }
        if(goodsDetail.getGiveTime() != null){
            orderDetail.setGiveTime(goodsDetail.getGiveTime());
        }
        if(goodsDetail.getGiveBy() != null){
            orderDetail.setGiveBy(goodsDetail.getGiveBy());
        }
        if(goodsDetail.getRefundTime() != null){
            orderDetail.setRefundTime(goodsDetail.getRefundTime());
        }
        if(goodsDetail.getRefundBy() != null){
            orderDetail.setRefundBy(goodsDetail.getRefundBy());
        }
        if(goodsDetail.getEatNumber() != null){
            orderDetail.setEatNumber(goodsDetail.getEatNumber());
        }
        if(goodsDetail.getFoodWeight() != null){
            orderDetail.setFoodWeight(goodsDetail.getFoodWeight());
        }
        if(goodsDetail.getTotalEatNumber() != null){
            orderDetail.setTotalEatNumber(goodsDetail.getTotalEatNumber());
        }
        if(goodsDetail.getTotalFoodWeight() != null){
            orderDetail.setTotalFoodWeight(goodsDetail.getTotalFoodWeight());
        }
        if(goodsDetail.getIsPacking() != null){
            orderDetail.setIsPacking(goodsDetail.getIsPacking());
        }
        if(goodsDetail.getPackingCharge() != null){
            orderDetail.setPackingCharge(goodsDetail.getPackingCharge());
        }
        if(goodsDetail.getPackingTotalAmount() != null){
            orderDetail.setPackingTotalAmount(goodsDetail.getPackingTotalAmount());
        }
        if(goodsDetail.getPackingDiscountAmount() != null){
            orderDetail.setPackingDiscountAmount(goodsDetail.getPackingDiscountAmount());
        }
        if(goodsDetail.getIsTemporaryGoods() != null){
            orderDetail.setIsTemporaryGoods(goodsDetail.getIsTemporaryGoods());
        }
        if(goodsDetail.getIsOpenTableGoods() != null){
            orderDetail.setIsOpenTableGoods(goodsDetail.getIsOpenTableGoods());
        }
        if(goodsDetail.getIsConfirmGoodsQty() != null){
            orderDetail.setIsConfirmGoodsQty(goodsDetail.getIsConfirmGoodsQty());
        }
        if(goodsDetail.getIsSetmealDetailFixings() != null){
            orderDetail.setIsSetmealDetailFixings(goodsDetail.getIsSetmealDetailFixings());
        }
        if(goodsDetail.getIsReplaceGoods() != null){
            orderDetail.setIsReplaceGoods(goodsDetail.getIsReplaceGoods());
        }
        if(goodsDetail.getReplaceSkuId() != null){
            orderDetail.setReplaceSkuId(goodsDetail.getReplaceSkuId());
        }
        if(goodsDetail.getReplaceGoodsPrice() != null){
            orderDetail.setReplaceGoodsPrice(goodsDetail.getReplaceGoodsPrice());
        }
        if(goodsDetail.getIsPackGoods() != null){
            orderDetail.setIsPackGoods(goodsDetail.getIsPackGoods());
        }
        if(goodsDetail.getEnablePracticeGroup() != null){
            orderDetail.setEnablePracticeGroup(goodsDetail.getEnablePracticeGroup());
        }
        if(goodsDetail.getEnableCombinationPriceAutoCalculation() != null){
            orderDetail.setEnableCombinationPriceAutoCalculation(goodsDetail.getEnableCombinationPriceAutoCalculation());
        }
        if(goodsDetail.getGoodsUniqueKey() != null){
            orderDetail.setGoodsUniqueKey(goodsDetail.getGoodsUniqueKey());
        }
        if(goodsDetail.getIsBs() != null){
            orderDetail.setIsBs(goodsDetail.getIsBs());
        }

        // Pay amount is derived only after all copies, by toPayAmount, inherited from
        // PromotionConvert, from the fully updated record; moving it above the copies would base
        // it on the record's old quantities and prices.
        orderDetail.setGoodsPayAmount(toPayAmount(orderDetail));
        // Pay price follows pay amount because toPayPrice receives the record with the new pay
        // amount already set; reversing the two lines can change the pay price.
        orderDetail.setGoodsPayPrice(toPayPrice(orderDetail));
    }

    /**
     * Builds the per-line promotion record for a payment: line data from the goods detail; order,
     * payment, organization, promotion and audit fields from the payment; plus the caller's
     * discount and received amounts. Returns null only when all four arguments are null.
     */
    @Override
    public OrderDetailPromotion buildOrderDetailPromotion(GoodsDetail goodsDetail, OrderPay orderPay, BigDecimal discountAmount, BigDecimal actualReceiptAmount) {
        if(goodsDetail == null && orderPay == null && discountAmount == null && actualReceiptAmount == null){
            return null;
        }

        OrderDetailPromotion orderDetailPromotion = new OrderDetailPromotion();
        // Detail id, SKU, name and quantity identify which goods line the payment's promotion
        // applied to.
        if(goodsDetail != null){
            if(goodsDetail.getDetailId() != null){
                orderDetailPromotion.setDetailId(goodsDetail.getDetailId());
            }
            if(goodsDetail.getSkuId() != null){
                orderDetailPromotion.setSkuId(goodsDetail.getSkuId());
            }
            if(goodsDetail.getGoodsName() != null){
                orderDetailPromotion.setGoodsName(goodsDetail.getGoodsName());
            }
            if(goodsDetail.getGoodsQty() != null){
                orderDetailPromotion.setGoodsQty(goodsDetail.getGoodsQty());
            }
        }
        // Order number, order pass, pay id, group, organization, pay subject and promotion
        // identity are all taken from the payment record.
        if(orderPay != null){
            if(orderPay.getOrderNo() != null){
                orderDetailPromotion.setOrderNo(orderPay.getOrderNo());
            }
            if(orderPay.getOrderPass() != null){
                orderDetailPromotion.setOrderPass(orderPay.getOrderPass());
            }
            if(orderPay.getPayId() != null){
                orderDetailPromotion.setPayId(orderPay.getPayId());
            }
            if(orderPay.getGroupId() != null){
                orderDetailPromotion.setGroupId(orderPay.getGroupId());
            }
            if(orderPay.getGroupName() != null){
                orderDetailPromotion.setGroupName(orderPay.getGroupName());
            }
            if(orderPay.getOrgId() != null){
                orderDetailPromotion.setOrgId(orderPay.getOrgId());
            }
            if(orderPay.getOrgName() != null){
                orderDetailPromotion.setOrgName(orderPay.getOrgName());
            }
            if(orderPay.getPaySubjectCode() != null){
                orderDetailPromotion.setPaySubjectCode(orderPay.getPaySubjectCode());
            }
            if(orderPay.getPaySubjectName() != null){
                orderDetailPromotion.setPaySubjectName(orderPay.getPaySubjectName());
            }
            // Promotion id, name and type on the line come from the payment, not from any
            // Promotion object.
            if(orderPay.getPromotionId() != null){
                orderDetailPromotion.setPromotionId(orderPay.getPromotionId());
            }
            if(orderPay.getPromotionName() != null){
                orderDetailPromotion.setPromotionName(orderPay.getPromotionName());
            }
            if(orderPay.getPromotionType() != null){
                orderDetailPromotion.setPromotionType(orderPay.getPromotionType());
            }
            if(orderPay.getIsDel() != null){
                orderDetailPromotion.setIsDel(orderPay.getIsDel());
            }
            // Creator, creation time, updater and update time are taken from the payment rather
            // than stamped now, so the promotion line shares the payment's audit values.
            if(orderPay.getCreateBy() != null){
                orderDetailPromotion.setCreateBy(orderPay.getCreateBy());
            }
            if(orderPay.getCreateTime() != null){
                orderDetailPromotion.setCreateTime(orderPay.getCreateTime());
            }
            if(orderPay.getUpdateBy() != null){
                orderDetailPromotion.setUpdateBy(orderPay.getUpdateBy());
            }
            if(orderPay.getUpdateTime() != null){
                orderDetailPromotion.setUpdateTime(orderPay.getUpdateTime());
            }
        }
        // As in buildGoodsPromotion, these amounts are stored as given.
        if(discountAmount != null){
            orderDetailPromotion.setDiscountAmount(discountAmount);
        }
        if(actualReceiptAmount != null){
            orderDetailPromotion.setActualReceiptAmount(actualReceiptAmount);
        }
        // The remark is always computed through toPromotionRemark(orderPay), inherited from
        // PromotionConvert, even when orderPay is null but another argument is not, so that method
        // receives a null payment in that case.
        orderDetailPromotion.setPromotionRemark(toPromotionRemark(orderPay));

        return orderDetailPromotion;
    }

    /**
     * Converts a stored order line into the SDK's goods input, carrying quantity and sale amount,
     * increase amount, catalog identity, categories, VIP price, type, discount flag and relation
     * SKU.
     */
    @Override
    public GoodsBo toGoodsBo(OrderDetail orderDetail) {
        if(orderDetail == null){
            return null;
        }

        GoodsBo goodsBo = new GoodsBo();
        // goodsQty maps to buyCount and goodsSaleAmount to totalAmount; other amount fields on the
        // record, such as pay or discount amounts, are not passed.
        if(orderDetail.getGoodsQty() != null){
            goodsBo.setBuyCount(orderDetail.getGoodsQty());
        }
        if(orderDetail.getGoodsSaleAmount() != null){
            goodsBo.setTotalAmount(orderDetail.getGoodsSaleAmount());
        }
        // The record's increase amount goes back to GoodsBo.increasePrice, the reverse of
        // toOrderDetail's mapping.
        if(orderDetail.getIncreaseAmount() != null){
            goodsBo.setIncreasePrice(orderDetail.getIncreaseAmount());
        }
        // The detail id is turned into text with String.valueOf and stored as extInfo, e.g. detail
        // id 1024 becomes "1024"; among the fields copied here, this string is the one that names
        // the order line.
        if(orderDetail.getDetailId() != null){
            goodsBo.setExtInfo(String.valueOf(orderDetail.getDetailId()));
        }
        if(orderDetail.getGoodsId() != null){
            goodsBo.setGoodsId(orderDetail.getGoodsId());
        }
        if(orderDetail.getGoodsName() != null){
            goodsBo.setGoodsName(orderDetail.getGoodsName());
        }
        // Category name and the leaf, first and second category ids are carried, while the
        // first-level and second-level names are not.
        if(orderDetail.getCategoryName() != null){
            goodsBo.setCategoryName(orderDetail.getCategoryName());
        }
        if(orderDetail.getCategoryId() != null){
            goodsBo.setCategoryId(orderDetail.getCategoryId());
        }
        if(orderDetail.getFirstCategoryId() != null){
            goodsBo.setFirstCategoryId(orderDetail.getFirstCategoryId());
        }
        if(orderDetail.getSecondCategoryId() != null){
            goodsBo.setSecondCategoryId(orderDetail.getSecondCategoryId());
        }
        if(orderDetail.getSkuId() != null){
            goodsBo.setSkuId(orderDetail.getSkuId());
        }
        if(orderDetail.getSaleUnit() != null){
            goodsBo.setSaleUnit(orderDetail.getSaleUnit());
        }
        // VIP price, goods type and discount flag come straight from the record, where
        // updateOrderDetail derives the VIP price and modifyOrderDetail may overwrite it.
        if(orderDetail.getVipPrice() != null){
            goodsBo.setVipPrice(orderDetail.getVipPrice());
        }
        if(orderDetail.getGoodsType() != null){
            goodsBo.setGoodsType(orderDetail.getGoodsType());
        }
        if(orderDetail.getIsDiscount() != null){
            goodsBo.setIsDiscount(orderDetail.getIsDiscount());
        }
        if(orderDetail.getRelationSkuId() != null){
            goodsBo.setRelationSkuId(orderDetail.getRelationSkuId());
        }

        return goodsBo;
    }

    /**
     * Describes a payment made with a promotion as SDK goods-promotion input: amount, type, id and
     * coupons.
     */
    @Override
    public GoodsPromotionBo toGoodsPromotionBo(OrderPay orderPay) {
        if(orderPay == null){
            return null;
        }

        GoodsPromotionBo goodsPromotionBo = new GoodsPromotionBo();
        // The payment's pay amount is reported as the promotion amount, e.g. a payment of 12.50
        // gives promotionAmount 12.50.
        if(orderPay.getPayAmount() != null){
            goodsPromotionBo.setPromotionAmount(orderPay.getPayAmount());
        }
        if(orderPay.getPromotionType() != null){
            goodsPromotionBo.setPromotionType(orderPay.getPromotionType());
        }
        if(orderPay.getPromotionId() != null){
            goodsPromotionBo.setPromotionId(orderPay.getPromotionId());
        }
        // Coupons come from toCouponResult, inherited from PromotionConvert, and are set even when
        // that returns null.
        goodsPromotionBo.setCoupons(toCouponResult(orderPay));

        return goodsPromotionBo;
    }

    /**
     * Converts one engine calculation result into a local Promotion with its give items, coupons,
     * voucher gift id and participating goods.
     */
    @Override
    public Promotion buildPromotion(ExecuteCalrResultEntity executeCalrResultEntity) {
        if ( executeCalrResultEntity == null ) {
            return null;
        }

        Promotion promotion = new Promotion();

        if ( executeCalrResultEntity.getPromotionId() != null ) {
            promotion.setPromotionId( executeCalrResultEntity.getPromotionId() );
        }
        if ( executeCalrResultEntity.getPromotionName() != null ) {
            promotion.setPromotionName( executeCalrResultEntity.getPromotionName() );
        }
        if ( executeCalrResultEntity.getPromotionType() != null ) {
            promotion.setPromotionType( executeCalrResultEntity.getPromotionType() );
        }
        if ( executeCalrResultEntity.getPromotionAmount() != null ) {
            promotion.setPromotionAmount( executeCalrResultEntity.getPromotionAmount() );
        }
        // hasGiveCount is copied, while giveCount, show name, max promotion, failure reason and
        // account data, which the response mappings use, are not carried onto Promotion.
        if ( executeCalrResultEntity.getHasGiveCount() != null ) {
            promotion.setHasGiveCount( executeCalrResultEntity.getHasGiveCount() );
        }
        // Gives, coupons and goods are converted element by element; each null source list leaves
        // the matching Promotion list unset.
        List<Promotion.GivePromotion> list = ruleGiveEntityListToGivePromotionList( executeCalrResultEntity.getGives() );
        if ( list != null ) {
            promotion.setGives( list );
        }
        List<Promotion.CouponPromotion> list1 = couponResultEntityListToCouponPromotionList( executeCalrResultEntity.getCoupons() );
        if ( list1 != null ) {
            promotion.setCoupons( list1 );
        }
        // The voucher gift id is the same field that toGroupBuyingPromotion and
        // appletToGroupBuyingPromotion fill for third-party coupons.
        if ( executeCalrResultEntity.getVoucherGiftId() != null ) {
            promotion.setVoucherGiftId( executeCalrResultEntity.getVoucherGiftId() );
        }
        List<Promotion.ExecuteGoodsBo> list2 = executeGoodsEntityListToExecuteGoodsBoList( executeCalrResultEntity.getGoods() );
        if ( list2 != null ) {
            promotion.setGoods( list2 );
        }

        // The received amount is set to zero on every Promotion this method returns.
        promotion.setActualReceiptAmount(BigDecimal.ZERO);

        return promotion;
    }

    /**
     * Converts one engine coupon result into a promotion coupon, including its SKU; start and end
     * times, gift image and availability are left out, unlike in toCoupon.
     */
    @Override
    public Promotion.CouponPromotion toPromotionCoupon(CouponResultEntity couponResultEntity) {
        if ( couponResultEntity == null ) {
            return null;
        }

        Promotion.CouponPromotion couponPromotion = new Promotion.CouponPromotion();

        if ( couponResultEntity.getCouponId() != null ) {
            couponPromotion.setCouponId( couponResultEntity.getCouponId() );
        }
        if ( couponResultEntity.getGiftName() != null ) {
            couponPromotion.setGiftName( couponResultEntity.getGiftName() );
        }
        if ( couponResultEntity.getCouponValue() != null ) {
            couponPromotion.setCouponValue( couponResultEntity.getCouponValue() );
        }
        if ( couponResultEntity.getCouponRealValue() != null ) {
            couponPromotion.setCouponRealValue( couponResultEntity.getCouponRealValue() );
        }
        if ( couponResultEntity.getPromotionAmount() != null ) {
            couponPromotion.setPromotionAmount( couponResultEntity.getPromotionAmount() );
        }
        if ( couponResultEntity.getCouponNo() != null ) {
            couponPromotion.setCouponNo( couponResultEntity.getCouponNo() );
        }
        if ( couponResultEntity.getSkuId() != null ) {
            couponPromotion.setSkuId( couponResultEntity.getSkuId() );
        }

        return couponPromotion;
    }

    /**
     * Represents a group-buying certificate coupon as a promotion whose promotion and received
     * amounts are zero.
     */
    @Override
    public Promotion toGroupBuyingPromotion(CertificateCouponDto certificateCouponDto) {
        if ( certificateCouponDto == null ) {
            return null;
        }

        Promotion promotion = new Promotion();

        // The certificate's gift id serves as the promotion id, and the voucher name as the
        // promotion name.
        if ( certificateCouponDto.getGiftId() != null ) {
            promotion.setPromotionId( certificateCouponDto.getGiftId() );
        }
        if ( certificateCouponDto.getVoucherName() != null ) {
            promotion.setPromotionName( certificateCouponDto.getVoucherName() );
        }
        if ( certificateCouponDto.getVoucherGiftId() != null ) {
            promotion.setVoucherGiftId( certificateCouponDto.getVoucherGiftId() );
        }

        // The type is always set from toPromotionType, inherited from PromotionConvert, based on
        // the whole certificate DTO, even when that returns null.
        promotion.setPromotionType( toPromotionType(certificateCouponDto) );
        // Both amounts start at zero; no voucher value goes into the promotion here, since
        // toCouponInfo carries the voucher's value on the coupon instead.
        promotion.setPromotionAmount(BigDecimal.ZERO);
        promotion.setActualReceiptAmount(BigDecimal.ZERO);

        return promotion;
    }

    /**
     * Converts the same certificate DTO into the coupon that goes with its group-buying promotion.
     */
    @Override
    public Promotion.CouponPromotion toCouponInfo(CertificateCouponDto certificateCouponDto) {
        if ( certificateCouponDto == null ) {
            return null;
        }

        Promotion.CouponPromotion couponPromotion = new Promotion.CouponPromotion();

        // The third-party coupon id is used as couponId and the voucher code as couponNo.
        if ( certificateCouponDto.getThirdCouponId() != null ) {
            couponPromotion.setCouponId( certificateCouponDto.getThirdCouponId() );
        }
        if ( certificateCouponDto.getVoucherCode() != null ) {
            couponPromotion.setCouponNo( certificateCouponDto.getVoucherCode() );
        }
        if ( certificateCouponDto.getVoucherName() != null ) {
            couponPromotion.setGiftName( certificateCouponDto.getVoucherName() );
        }
        if ( certificateCouponDto.getVoucherValue() != null ) {
            couponPromotion.setCouponValue( certificateCouponDto.getVoucherValue() );
        }
        if ( certificateCouponDto.getPromotionAmount() != null ) {
            couponPromotion.setPromotionAmount( certificateCouponDto.getPromotionAmount() );
        }
        if ( certificateCouponDto.getGiftId() != null ) {
            couponPromotion.setGiftId( certificateCouponDto.getGiftId() );
        }
        if ( certificateCouponDto.getVoucherGiftId() != null ) {
            couponPromotion.setVoucherGiftId( certificateCouponDto.getVoucherGiftId() );
        }
        // Certificate number, voucher type and SKU tie the coupon to the certificate and to a SKU.
        if ( certificateCouponDto.getCertificateNo() != null ) {
            couponPromotion.setCertificateNo( certificateCouponDto.getCertificateNo() );
        }
        if ( certificateCouponDto.getVoucherType() != null ) {
            couponPromotion.setVoucherType( certificateCouponDto.getVoucherType() );
        }
        if ( certificateCouponDto.getSkuId() != null ) {
            couponPromotion.setSkuId( certificateCouponDto.getSkuId() );
        }

        // The real value is always derived by getCouponRealValue, inherited from PromotionConvert;
        // no earlier line sets it, so nothing copied above is replaced.
        couponPromotion.setCouponRealValue( getCouponRealValue(certificateCouponDto) );

        return couponPromotion;
    }

    /**
     * Applet counterpart of toGroupBuyingPromotion: the applet DTO already carries promotion id
     * and type, so neither is derived, and its goods list is converted as well.
     */
    @Override
    public Promotion appletToGroupBuyingPromotion(AppletOrderThirdCouponDetailDto appletOrderThirdCouponDetailDto) {
        if ( appletOrderThirdCouponDetailDto == null ) {
            return null;
        }

        Promotion promotion = new Promotion();

        if ( appletOrderThirdCouponDetailDto.getVoucherName() != null ) {
            promotion.setPromotionName( appletOrderThirdCouponDetailDto.getVoucherName() );
        }
        // Unlike toGroupBuyingPromotion, the promotion id and type are read directly from the DTO.
        if ( appletOrderThirdCouponDetailDto.getPromotionId() != null ) {
            promotion.setPromotionId( appletOrderThirdCouponDetailDto.getPromotionId() );
        }
        if ( appletOrderThirdCouponDetailDto.getPromotionType() != null ) {
            promotion.setPromotionType( appletOrderThirdCouponDetailDto.getPromotionType() );
        }
        if ( appletOrderThirdCouponDetailDto.getVoucherGiftId() != null ) {
            promotion.setVoucherGiftId( appletOrderThirdCouponDetailDto.getVoucherGiftId() );
        }
        // Goods go through appletToCouponGoodsList, and every non-null resulting entry has zero
        // promotion and received amounts.
        List<Promotion.ExecuteGoodsBo> list = appletToCouponGoodsList( appletOrderThirdCouponDetailDto.getGoods() );
        if ( list != null ) {
            promotion.setGoods( list );
        }

        // Amounts start at zero, as for group-buying promotions built from certificates.
        promotion.setPromotionAmount(BigDecimal.ZERO);
        promotion.setActualReceiptAmount(BigDecimal.ZERO);

        return promotion;
    }

    /**
     * Builds the coupon for an applet third-party coupon order, deriving coupon id, SKU and real
     * value through inherited PromotionConvert methods.
     */
    @Override
    public Promotion.CouponPromotion appletToCouponInfo(AppletOrderThirdCouponDetailDto appletOrderThirdCouponDetailDto) {
        if ( appletOrderThirdCouponDetailDto == null ) {
            return null;
        }

        Promotion.CouponPromotion couponPromotion = new Promotion.CouponPromotion();

        // The voucher code becomes the coupon number; the coupon id is derived below instead of
        // copied.
        if ( appletOrderThirdCouponDetailDto.getVoucherCode() != null ) {
            couponPromotion.setCouponNo( appletOrderThirdCouponDetailDto.getVoucherCode() );
        }
        if ( appletOrderThirdCouponDetailDto.getVoucherName() != null ) {
            couponPromotion.setGiftName( appletOrderThirdCouponDetailDto.getVoucherName() );
        }
        if ( appletOrderThirdCouponDetailDto.getVoucherValue() != null ) {
            couponPromotion.setCouponValue( appletOrderThirdCouponDetailDto.getVoucherValue() );
        }
        if ( appletOrderThirdCouponDetailDto.getPromotionAmount() != null ) {
            couponPromotion.setPromotionAmount( appletOrderThirdCouponDetailDto.getPromotionAmount() );
        }
        if ( appletOrderThirdCouponDetailDto.getVoucherGiftId() != null ) {
            couponPromotion.setVoucherGiftId( appletOrderThirdCouponDetailDto.getVoucherGiftId() );
        }
        if ( appletOrderThirdCouponDetailDto.getCertificateNo() != null ) {
            couponPromotion.setCertificateNo( appletOrderThirdCouponDetailDto.getCertificateNo() );
        }
        if ( appletOrderThirdCouponDetailDto.getVoucherType() != null ) {
            // The voucher type arrives as a string and is parsed with Integer.parseInt: "2"
            // becomes 2, while a blank or non-numeric value throws NumberFormatException and
            // aborts the conversion.
            couponPromotion.setVoucherType( Integer.parseInt( appletOrderThirdCouponDetailDto.getVoucherType() ) );
        }

        // These three are set unconditionally from toCouponId, getSkuId and
        // getAppletCouponRealValue, so a null result from any of them is written as is.
        couponPromotion.setCouponId( toCouponId(appletOrderThirdCouponDetailDto) );
        couponPromotion.setSkuId( getSkuId(appletOrderThirdCouponDetailDto) );
        couponPromotion.setCouponRealValue( getAppletCouponRealValue( appletOrderThirdCouponDetailDto ) );

        return couponPromotion;
    }

    /**
     * Converts one applet coupon goods entry into a participating goods entry for a promotion.
     */
    @Override
    public Promotion.ExecuteGoodsBo appletToCouponGoods(AppletThirdCouponGoodsDto appletThirdCouponGoodsDto) {
        if ( appletThirdCouponGoodsDto == null ) {
            return null;
        }

        Promotion.ExecuteGoodsBo executeGoodsBo = new Promotion.ExecuteGoodsBo();

        if ( appletThirdCouponGoodsDto.getGiveCount() != null ) {
            // The entry's give count becomes the join count.
            executeGoodsBo.setJoinCount( appletThirdCouponGoodsDto.getGiveCount() );
        }
        if ( appletThirdCouponGoodsDto.getDetailId() != null ) {
            executeGoodsBo.setDetailId( appletThirdCouponGoodsDto.getDetailId() );
        }
        if ( appletThirdCouponGoodsDto.getSkuId() != null ) {
            executeGoodsBo.setSkuId( appletThirdCouponGoodsDto.getSkuId() );
        }

        // The join type is derived by toJoinType, inherited from PromotionConvert; both amount
        // fields start at zero.
        executeGoodsBo.setJoinType( toJoinType(appletThirdCouponGoodsDto) );
        executeGoodsBo.setPromotionAmount(BigDecimal.ZERO);
        executeGoodsBo.setActualReceiptAmount(BigDecimal.ZERO);

        return executeGoodsBo;
    }

    /**
     * Converts a list of applet goods entries in order; a null list gives null, and null entries
     * stay null.
     */
    @Override
    public List<Promotion.ExecuteGoodsBo> appletToCouponGoodsList(List<AppletThirdCouponGoodsDto> list) {
        if ( list == null ) {
            return null;
        }

        List<Promotion.ExecuteGoodsBo> list1 = new ArrayList<Promotion.ExecuteGoodsBo>( list.size() );
        for ( AppletThirdCouponGoodsDto appletThirdCouponGoodsDto : list ) {
            list1.add( appletToCouponGoods( appletThirdCouponGoodsDto ) );
        }

        return list1;
    }

    /**
     * Helper for toOptionPromotion: converts each coupon result with toCoupon, so a bad start or
     * end time in any element fails the whole list.
     */
    protected List<GetPromotionResponse.Coupon> couponResultEntityListToCouponList(List<CouponResultEntity> list) {
        if ( list == null ) {
            return null;
        }

        List<GetPromotionResponse.Coupon> list1 = new ArrayList<GetPromotionResponse.Coupon>( list.size() );
        for ( CouponResultEntity couponResultEntity : list ) {
            list1.add( toCoupon( couponResultEntity ) );
        }

        return list1;
    }

    /**
     * Keeps only the promotion price and limit count of a give rule; used for the give options of
     * toCouponPromotion.
     */
    protected GetPromotionResponse.GiveOption ruleGiveEntityToGiveOption(RuleGiveEntity ruleGiveEntity) {
        if ( ruleGiveEntity == null ) {
            return null;
        }

        GetPromotionResponse.GiveOption giveOption = new GetPromotionResponse.GiveOption();

        if ( ruleGiveEntity.getPromotionPrice() != null ) {
            giveOption.setPromotionPrice( ruleGiveEntity.getPromotionPrice() );
        }
        if ( ruleGiveEntity.getLimitCount() != null ) {
            giveOption.setLimitCount( ruleGiveEntity.getLimitCount() );
        }

        return giveOption;
    }

    /**
     * Converts give rules in order for toCouponPromotion; a null list gives null.
     */
    protected List<GetPromotionResponse.GiveOption> ruleGiveEntityListToGiveOptionList(List<RuleGiveEntity> list) {
        if ( list == null ) {
            return null;
        }

        List<GetPromotionResponse.GiveOption> list1 = new ArrayList<GetPromotionResponse.GiveOption>( list.size() );
        for ( RuleGiveEntity ruleGiveEntity : list ) {
            list1.add( ruleGiveEntityToGiveOption( ruleGiveEntity ) );
        }

        return list1;
    }

    /**
     * Copies one benefit card's scheme id and name, benefit stalls id, parameters, card number and
     * id, status, and start and end time into the SDK form.
     */
    protected BenefitCardBo benefitCardVoToBenefitCardBo(BenefitCardVo benefitCardVo) {
        if ( benefitCardVo == null ) {
            return null;
        }

        BenefitCardBo benefitCardBo = new BenefitCardBo();

        if ( benefitCardVo.getCardSchemeId() != null ) {
            benefitCardBo.setCardSchemeId( benefitCardVo.getCardSchemeId() );
        }
        if ( benefitCardVo.getBenefitStallsId() != null ) {
            benefitCardBo.setBenefitStallsId( benefitCardVo.getBenefitStallsId() );
        }
        if ( benefitCardVo.getParams() != null ) {
            benefitCardBo.setParams( benefitCardVo.getParams() );
        }
        if ( benefitCardVo.getCardSchemeName() != null ) {
            benefitCardBo.setCardSchemeName( benefitCardVo.getCardSchemeName() );
        }
        if ( benefitCardVo.getCardNo() != null ) {
            benefitCardBo.setCardNo( benefitCardVo.getCardNo() );
        }
        if ( benefitCardVo.getCardId() != null ) {
            benefitCardBo.setCardId( benefitCardVo.getCardId() );
        }
        if ( benefitCardVo.getCardStatus() != null ) {
            benefitCardBo.setCardStatus( benefitCardVo.getCardStatus() );
        }
        if ( benefitCardVo.getStartTime() != null ) {
            benefitCardBo.setStartTime( benefitCardVo.getStartTime() );
        }
        if ( benefitCardVo.getEndTime() != null ) {
            benefitCardBo.setEndTime( benefitCardVo.getEndTime() );
        }

        return benefitCardBo;
    }

    /**
     * Helper for toCustomerCardBo; keeps order and size, and null elements stay null.
     */
    protected List<BenefitCardBo> benefitCardVoListToBenefitCardBoList(List<BenefitCardVo> list) {
        if ( list == null ) {
            return null;
        }

        List<BenefitCardBo> list1 = new ArrayList<BenefitCardBo>( list.size() );
        for ( BenefitCardVo benefitCardVo : list ) {
            list1.add( benefitCardVoToBenefitCardBo( benefitCardVo ) );
        }

        return list1;
    }

    /**
     * Carries coupon id, number, face value, real value, promotion amount and gift name; SKU, gift
     * id, voucher gift id, certificate number and voucher type of the promotion coupon are
     * dropped.
     */
    protected CouponBoByPromotion couponPromotionToCouponBoByPromotion(Promotion.CouponPromotion couponPromotion) {
        if ( couponPromotion == null ) {
            return null;
        }

        CouponBoByPromotion couponBoByPromotion = new CouponBoByPromotion();

        if ( couponPromotion.getCouponId() != null ) {
            couponBoByPromotion.setCouponId( couponPromotion.getCouponId() );
        }
        if ( couponPromotion.getCouponNo() != null ) {
            couponBoByPromotion.setCouponNo( couponPromotion.getCouponNo() );
        }
        if ( couponPromotion.getCouponValue() != null ) {
            couponBoByPromotion.setCouponValue( couponPromotion.getCouponValue() );
        }
        if ( couponPromotion.getCouponRealValue() != null ) {
            couponBoByPromotion.setCouponRealValue( couponPromotion.getCouponRealValue() );
        }
        if ( couponPromotion.getPromotionAmount() != null ) {
            couponBoByPromotion.setPromotionAmount( couponPromotion.getPromotionAmount() );
        }
        if ( couponPromotion.getGiftName() != null ) {
            couponBoByPromotion.setGiftName( couponPromotion.getGiftName() );
        }

        return couponBoByPromotion;
    }

    /**
     * Walks promotionEnum to its PromotionTypeEnum and then to the integer type, returning null as
     * soon as any step is null, so buildPromotion never dereferences a missing type.
     */
    private Integer promotionEnumPromotionTypeType(PromotionEnum promotionEnum) {
        if ( promotionEnum == null ) {
            return null;
        }
        PromotionTypeEnum promotionType = promotionEnum.getPromotionType();
        if ( promotionType == null ) {
            return null;
        }
        Integer type = promotionType.getType();
        if ( type == null ) {
            return null;
        }
        return type;
    }

    /**
     * Keeps only the goods id and give count of a give rule, the form in which Promotion stores
     * its give items.
     */
    protected Promotion.GivePromotion ruleGiveEntityToGivePromotion(RuleGiveEntity ruleGiveEntity) {
        if ( ruleGiveEntity == null ) {
            return null;
        }

        Promotion.GivePromotion givePromotion = new Promotion.GivePromotion();

        if ( ruleGiveEntity.getGoodsId() != null ) {
            givePromotion.setGoodsId( ruleGiveEntity.getGoodsId() );
        }
        if ( ruleGiveEntity.getGiveCount() != null ) {
            givePromotion.setGiveCount( ruleGiveEntity.getGiveCount() );
        }

        return givePromotion;
    }

    /**
     * Helper for buildPromotion(ExecuteCalrResultEntity); keeps order and size, and a null list
     * gives null.
     */
    protected List<Promotion.GivePromotion> ruleGiveEntityListToGivePromotionList(List<RuleGiveEntity> list) {
        if ( list == null ) {
            return null;
        }

        List<Promotion.GivePromotion> list1 = new ArrayList<Promotion.GivePromotion>( list.size() );
        for ( RuleGiveEntity ruleGiveEntity : list ) {
            list1.add( ruleGiveEntityToGivePromotion( ruleGiveEntity ) );
        }

        return list1;
    }

    /**
     * Converts coupon results with toPromotionCoupon, in order, for
     * buildPromotion(ExecuteCalrResultEntity).
     */
    protected List<Promotion.CouponPromotion> couponResultEntityListToCouponPromotionList(List<CouponResultEntity> list) {
        if ( list == null ) {
            return null;
        }

        List<Promotion.CouponPromotion> list1 = new ArrayList<Promotion.CouponPromotion>( list.size() );
        for ( CouponResultEntity couponResultEntity : list ) {
            list1.add( toPromotionCoupon( couponResultEntity ) );
        }

        return list1;
    }

    /**
     * Copies goods id, SKU, promotion amount, join type and join count of one participating goods
     * entry; the received amount is not set here, unlike appletToCouponGoods, which sets it to
     * zero.
     */
    protected Promotion.ExecuteGoodsBo executeGoodsEntityToExecuteGoodsBo(ExecuteGoodsEntity executeGoodsEntity) {
        if ( executeGoodsEntity == null ) {
            return null;
        }

        Promotion.ExecuteGoodsBo executeGoodsBo = new Promotion.ExecuteGoodsBo();

        if ( executeGoodsEntity.getGoodsId() != null ) {
            executeGoodsBo.setGoodsId( executeGoodsEntity.getGoodsId() );
        }
        if ( executeGoodsEntity.getSkuId() != null ) {
            executeGoodsBo.setSkuId( executeGoodsEntity.getSkuId() );
        }
        if ( executeGoodsEntity.getPromotionAmount() != null ) {
            executeGoodsBo.setPromotionAmount( executeGoodsEntity.getPromotionAmount() );
        }
        // The join type is assigned without a null check, unlike its neighbours, so whatever the
        // entity holds is written through, null included if the type allows it.
        executeGoodsBo.setJoinType( executeGoodsEntity.getJoinType() );
        if ( executeGoodsEntity.getJoinCount() != null ) {
            executeGoodsBo.setJoinCount( executeGoodsEntity.getJoinCount() );
        }

        return executeGoodsBo;
    }

    /**
     * Helper for buildPromotion(ExecuteCalrResultEntity); a null list gives null, and null
     * elements stay null.
     */
    protected List<Promotion.ExecuteGoodsBo> executeGoodsEntityListToExecuteGoodsBoList(List<ExecuteGoodsEntity> list) {
        if ( list == null ) {
            return null;
        }

        List<Promotion.ExecuteGoodsBo> list1 = new ArrayList<Promotion.ExecuteGoodsBo>( list.size() );
        for ( ExecuteGoodsEntity executeGoodsEntity : list ) {
            list1.add( executeGoodsEntityToExecuteGoodsBo( executeGoodsEntity ) );
        }

        return list1;
    }
}
