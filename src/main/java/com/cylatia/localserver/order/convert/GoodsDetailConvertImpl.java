/*
 * Converts order line items between the GoodsDetail bean and the OrderDetail row object, and
 * builds new refund and gift lines from existing ones. Each mapping first creates its target;
 * updateRefundDetail instead receives an existing row. It then copies a source property only when
 * the getter returns non-null, so a null in the source never overwrites the target's value. The
 * two list methods call toGoodsDetail and toOrderDetail once per element, and toOrderDetail writes
 * the same property set that updateRefundDetail writes in place. toRefundGoods and toGiftGoods end
 * by overwriting key, flag, user and time fields on their copy, and toRefundDetail stamps the
 * creator and creation time; all three read the current user from RequestContext.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPractice;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Declares no fields, so one instance carries no state from one call to the next. The only inputs
 * from outside the arguments are RequestContext.getUser(), TimeUtil.currentDateTime() and
 * UUIDUtils.getLongKey(), and only the refund and gift builders read them. Some collections are
 * rebuilt: the promotion id set in copyProperties, toRefundGoods and toGiftGoods, and the practice
 * list in copyProperties. Every other property value is assigned as a reference, so a mutable
 * value object reached through a result is the same object reached through its source.
 */
public class GoodsDetailConvertImpl implements GoodsDetailConvert {

    /**
     * Returns a new GoodsDetail built property by property from the argument, or null for a null
     * argument. The copy matches the source only where the source is non-null: each setter runs
     * only for a non-null value, so a null property leaves the copy with whatever a newly
     * constructed GoodsDetail holds for it. Unlike toRefundGoods and toGiftGoods, it changes no
     * key, flag, user or time afterwards, so the copy keeps the source's dataId, id, detailId and
     * goodsUniqueKey.
     */
    @Override
    public GoodsDetail copyProperties(GoodsDetail goodsDetail) {
        // A null source gives null rather than an empty bean, so a caller must check the result
        // before dereferencing it.
        if ( goodsDetail == null ) {
            return null;
        }

        GoodsDetail goodsDetail1 = new GoodsDetail();

        // dataId and detailId are copied separately here. toGoodsDetail fills both from the single
        // OrderDetail detailId, so on a bean built that way they start equal: detailId 5001 on the
        // row gives dataId 5001 and detailId 5001 on the bean.
        if ( goodsDetail.getDataId() != null ) {
            goodsDetail1.setDataId( goodsDetail.getDataId() );
        }
        // relationDataId is copied as its own property. toOrderDetail does not write it, so it
        // survives only GoodsDetail-to-GoodsDetail mappings such as this one, toRefundGoods and
        // toGiftGoods.
        if ( goodsDetail.getRelationDataId() != null ) {
            goodsDetail1.setRelationDataId( goodsDetail.getRelationDataId() );
        }
        if ( goodsDetail.getDetailId() != null ) {
            goodsDetail1.setDetailId( goodsDetail.getDetailId() );
        }
        if ( goodsDetail.getSkuId() != null ) {
            goodsDetail1.setSkuId( goodsDetail.getSkuId() );
        }
        if ( goodsDetail.getSkuCode() != null ) {
            goodsDetail1.setSkuCode( goodsDetail.getSkuCode() );
        }
        if ( goodsDetail.getGoodsId() != null ) {
            goodsDetail1.setGoodsId( goodsDetail.getGoodsId() );
        }
        if ( goodsDetail.getGoodsName() != null ) {
            goodsDetail1.setGoodsName( goodsDetail.getGoodsName() );
        }
        if ( goodsDetail.getGoodsCode() != null ) {
            goodsDetail1.setGoodsCode( goodsDetail.getGoodsCode() );
        }
        if ( goodsDetail.getGoodsAlias() != null ) {
            goodsDetail1.setGoodsAlias( goodsDetail.getGoodsAlias() );
        }
        if ( goodsDetail.getSpecs() != null ) {
            goodsDetail1.setSpecs( goodsDetail.getSpecs() );
        }
        if ( goodsDetail.getMnemonicCode() != null ) {
            goodsDetail1.setMnemonicCode( goodsDetail.getMnemonicCode() );
        }
        // The category properties come as id and name pairs for the first, second and plain
        // category levels and for the offline category. The second and plain levels also carry a
        // print sort value. Each member of a pair is guarded on its own, so a source with an id
        // and a null name gives a copy holding only the id.
        if ( goodsDetail.getFirstCategoryId() != null ) {
            goodsDetail1.setFirstCategoryId( goodsDetail.getFirstCategoryId() );
        }
        if ( goodsDetail.getFirstCategoryName() != null ) {
            goodsDetail1.setFirstCategoryName( goodsDetail.getFirstCategoryName() );
        }
        if ( goodsDetail.getSecondCategoryId() != null ) {
            goodsDetail1.setSecondCategoryId( goodsDetail.getSecondCategoryId() );
        }
        if ( goodsDetail.getSecondCategoryName() != null ) {
            goodsDetail1.setSecondCategoryName( goodsDetail.getSecondCategoryName() );
        }
        if ( goodsDetail.getSecondCategoryPrintSort() != null ) {
            goodsDetail1.setSecondCategoryPrintSort( goodsDetail.getSecondCategoryPrintSort() );
        }
        if ( goodsDetail.getCategoryId() != null ) {
            goodsDetail1.setCategoryId( goodsDetail.getCategoryId() );
        }
        if ( goodsDetail.getCategoryName() != null ) {
            goodsDetail1.setCategoryName( goodsDetail.getCategoryName() );
        }
        if ( goodsDetail.getCategoryPrintSort() != null ) {
            goodsDetail1.setCategoryPrintSort( goodsDetail.getCategoryPrintSort() );
        }
        if ( goodsDetail.getOfflineCategoryId() != null ) {
            goodsDetail1.setOfflineCategoryId( goodsDetail.getOfflineCategoryId() );
        }
        if ( goodsDetail.getOfflineCategoryName() != null ) {
            goodsDetail1.setOfflineCategoryName( goodsDetail.getOfflineCategoryName() );
        }
        // goodsType and supplyGoodsType are copied as they stand, with no check that they agree
        // with each other or with the category properties above.
        if ( goodsDetail.getGoodsType() != null ) {
            goodsDetail1.setGoodsType( goodsDetail.getGoodsType() );
        }
        if ( goodsDetail.getSupplyGoodsType() != null ) {
            goodsDetail1.setSupplyGoodsType( goodsDetail.getSupplyGoodsType() );
        }
        // relationGoodsDetailId is separate from relationDataId above. toGoodsDetail fills both
        // from the same row property, so on a bean built from a row they hold the same value,
        // while here each is copied from its own source property.
        if ( goodsDetail.getRelationGoodsDetailId() != null ) {
            goodsDetail1.setRelationGoodsDetailId( goodsDetail.getRelationGoodsDetailId() );
        }
        if ( goodsDetail.getStandardNum() != null ) {
            goodsDetail1.setStandardNum( goodsDetail.getStandardNum() );
        }
        // isCombineMaxAmount is not filled by toGoodsDetail and not written by toOrderDetail. On a
        // bean built from a row it is whatever a new GoodsDetail starts with, and it passes only
        // between beans, through this copy, toRefundGoods and toGiftGoods.
        if ( goodsDetail.getIsCombineMaxAmount() != null ) {
            goodsDetail1.setIsCombineMaxAmount( goodsDetail.getIsCombineMaxAmount() );
        }
        // combinationDiscountAmount is copied here. toRefundGoods and toGiftGoods both leave it
        // out, so a refund or gift line built from this bean starts without the source's
        // combination discount.
        if ( goodsDetail.getCombinationDiscountAmount() != null ) {
            goodsDetail1.setCombinationDiscountAmount( goodsDetail.getCombinationDiscountAmount() );
        }
        if ( goodsDetail.getPayDiscountAmount() != null ) {
            goodsDetail1.setPayDiscountAmount( goodsDetail.getPayDiscountAmount() );
        }
        if ( goodsDetail.getActualReceiptAmount() != null ) {
            goodsDetail1.setActualReceiptAmount( goodsDetail.getActualReceiptAmount() );
        }
        if ( goodsDetail.getSaleUnit() != null ) {
            goodsDetail1.setSaleUnit( goodsDetail.getSaleUnit() );
        }
        // No value in this block is recomputed from another. goodsQty, the prices and the amounts
        // are each copied on their own, so a caller that changes goodsQty on the copy also has to
        // update goodsSaleAmount, goodsPayAmount and the discount amounts itself.
        if ( goodsDetail.getGoodsQty() != null ) {
            goodsDetail1.setGoodsQty( goodsDetail.getGoodsQty() );
        }
        // Only this method fills salesPrice from the source's salesPrice. toRefundGoods fills it
        // from originalPrice and toGiftGoods from getSalesPrice, so this copy alone keeps the
        // source's sales price unchanged.
        if ( goodsDetail.getSalesPrice() != null ) {
            goodsDetail1.setSalesPrice( goodsDetail.getSalesPrice() );
        }
        if ( goodsDetail.getOriginalPrice() != null ) {
            goodsDetail1.setOriginalPrice( goodsDetail.getOriginalPrice() );
        }
        if ( goodsDetail.getGoodsSaleAmount() != null ) {
            goodsDetail1.setGoodsSaleAmount( goodsDetail.getGoodsSaleAmount() );
        }
        if ( goodsDetail.getVipPrice() != null ) {
            goodsDetail1.setVipPrice( goodsDetail.getVipPrice() );
        }
        if ( goodsDetail.getGoodsPayPrice() != null ) {
            goodsDetail1.setGoodsPayPrice( goodsDetail.getGoodsPayPrice() );
        }
        if ( goodsDetail.getGoodsPayAmount() != null ) {
            goodsDetail1.setGoodsPayAmount( goodsDetail.getGoodsPayAmount() );
        }
        if ( goodsDetail.getGoodsDiscountAmount() != null ) {
            goodsDetail1.setGoodsDiscountAmount( goodsDetail.getGoodsDiscountAmount() );
        }
        // minSaleQty and maxSaleQty are copied as plain values, and nothing here checks goodsQty
        // against them.
        if ( goodsDetail.getMinSaleQty() != null ) {
            goodsDetail1.setMinSaleQty( goodsDetail.getMinSaleQty() );
        }
        if ( goodsDetail.getMaxSaleQty() != null ) {
            goodsDetail1.setMaxSaleQty( goodsDetail.getMaxSaleQty() );
        }
        if ( goodsDetail.getDetailRemark() != null ) {
            goodsDetail1.setDetailRemark( goodsDetail.getDetailRemark() );
        }
        // isWeight is not filled by toGoodsDetail and not written by toOrderDetail. It passes only
        // between GoodsDetail instances, through this copy, toRefundGoods and toGiftGoods.
        if ( goodsDetail.getIsWeight() != null ) {
            goodsDetail1.setIsWeight( goodsDetail.getIsWeight() );
        }
        if ( goodsDetail.getAssistUnit() != null ) {
            goodsDetail1.setAssistUnit( goodsDetail.getAssistUnit() );
        }
        if ( goodsDetail.getAssistQty() != null ) {
            goodsDetail1.setAssistQty( goodsDetail.getAssistQty() );
        }
        // ldStatus is copied here and ldTime further down. The two are guarded separately, so a
        // source holding only one of them gives a copy holding only that one.
        if ( goodsDetail.getLdStatus() != null ) {
            goodsDetail1.setLdStatus( goodsDetail.getLdStatus() );
        }
        if ( goodsDetail.getGoodsPackage() != null ) {
            goodsDetail1.setGoodsPackage( goodsDetail.getGoodsPackage() );
        }
        if ( goodsDetail.getGoodsSortIndex() != null ) {
            goodsDetail1.setGoodsSortIndex( goodsDetail.getGoodsSortIndex() );
        }
        // practice and practiceId are plain properties, separate from the practiceJson list copied
        // further down. toRefundGoods keeps practiceId but not practice, while this copy and
        // toGiftGoods keep both.
        if ( goodsDetail.getPractice() != null ) {
            goodsDetail1.setPractice( goodsDetail.getPractice() );
        }
        if ( goodsDetail.getPracticeId() != null ) {
            goodsDetail1.setPracticeId( goodsDetail.getPracticeId() );
        }
        // The refund flag, counts, reason, time, user and deputed fields are copied unchanged, so
        // a copy of a refund line is itself marked as a refund. toRefundGoods rebuilds these
        // instead: it sets the flag, refundBy and refundTime itself and does not copy refundCount.
        if ( goodsDetail.getIsRefundGoods() != null ) {
            goodsDetail1.setIsRefundGoods( goodsDetail.getIsRefundGoods() );
        }
        // refundCount is carried only by this copy and toGiftGoods. toRefundGoods skips it,
        // toGoodsDetail never fills it and toOrderDetail never writes it.
        if ( goodsDetail.getRefundCount() != null ) {
            goodsDetail1.setRefundCount( goodsDetail.getRefundCount() );
        }
        if ( goodsDetail.getRefundAssistCount() != null ) {
            goodsDetail1.setRefundAssistCount( goodsDetail.getRefundAssistCount() );
        }
        if ( goodsDetail.getRefundGoodsReason() != null ) {
            goodsDetail1.setRefundGoodsReason( goodsDetail.getRefundGoodsReason() );
        }
        if ( goodsDetail.getRefundTime() != null ) {
            goodsDetail1.setRefundTime( goodsDetail.getRefundTime() );
        }
        if ( goodsDetail.getRefundBy() != null ) {
            goodsDetail1.setRefundBy( goodsDetail.getRefundBy() );
        }
        if ( goodsDetail.getRefundDeputedBy() != null ) {
            goodsDetail1.setRefundDeputedBy( goodsDetail.getRefundDeputedBy() );
        }
        if ( goodsDetail.getRefundDeputedAccount() != null ) {
            goodsDetail1.setRefundDeputedAccount( goodsDetail.getRefundDeputedAccount() );
        }
        // relationDetailId is copied from the source's own relationDetailId. In toRefundGoods the
        // same property is set from the source's dataId instead, which links the refund line to
        // the line it was made from.
        if ( goodsDetail.getRelationDetailId() != null ) {
            goodsDetail1.setRelationDetailId( goodsDetail.getRelationDetailId() );
        }
        // The transfer user, table and time are three independent properties, each guarded alone,
        // so partial transfer data is reproduced exactly as it stands in the source.
        if ( goodsDetail.getTransferBy() != null ) {
            goodsDetail1.setTransferBy( goodsDetail.getTransferBy() );
        }
        if ( goodsDetail.getTransferTable() != null ) {
            goodsDetail1.setTransferTable( goodsDetail.getTransferTable() );
        }
        if ( goodsDetail.getTransferTime() != null ) {
            goodsDetail1.setTransferTime( goodsDetail.getTransferTime() );
        }
        // The practice list is copied into a new ArrayList, so adding or removing entries on the
        // copy's list leaves the source's list untouched. The OrderDetailPractice elements are the
        // same objects in both lists, so editing one element shows through both beans. A null list
        // stays unset and does not become an empty list.
        List<OrderDetailPractice> practiceJson = goodsDetail.getPracticeJson();
        if ( practiceJson != null ) {
            goodsDetail1.setPracticeJson( new ArrayList<OrderDetailPractice>( practiceJson ) );
        }
        // giftCount is copied here and by toRefundGoods, but toGiftGoods leaves it out and keeps
        // only giftAssistCount. The gift flag, reason, user and time properties that follow are
        // copied unchanged.
        if ( goodsDetail.getGiftCount() != null ) {
            goodsDetail1.setGiftCount( goodsDetail.getGiftCount() );
        }
        if ( goodsDetail.getGiftAssistCount() != null ) {
            goodsDetail1.setGiftAssistCount( goodsDetail.getGiftAssistCount() );
        }
        if ( goodsDetail.getIsGift() != null ) {
            goodsDetail1.setIsGift( goodsDetail.getIsGift() );
        }
        if ( goodsDetail.getGiveGoodsReason() != null ) {
            goodsDetail1.setGiveGoodsReason( goodsDetail.getGiveGoodsReason() );
        }
        if ( goodsDetail.getGiveTime() != null ) {
            goodsDetail1.setGiveTime( goodsDetail.getGiveTime() );
        }
        if ( goodsDetail.getGiveBy() != null ) {
            goodsDetail1.setGiveBy( goodsDetail.getGiveBy() );
        }
        if ( goodsDetail.getGiveDeputedBy() != null ) {
            goodsDetail1.setGiveDeputedBy( goodsDetail.getGiveDeputedBy() );
        }
        if ( goodsDetail.getGiveDeputedAccount() != null ) {
            goodsDetail1.setGiveDeputedAccount( goodsDetail.getGiveDeputedAccount() );
        }
        // isPromotionGive is not filled by toGoodsDetail or written by toOrderDetail, so like
        // isCombineMaxAmount it moves only between beans.
        if ( goodsDetail.getIsPromotionGive() != null ) {
            goodsDetail1.setIsPromotionGive( goodsDetail.getIsPromotionGive() );
        }
        // The price-change group holds the flag, changePrice, modifyPrice and the reason, user,
        // time and deputed user. toOrderDetail later writes all of them except changePrice, which
        // neither toGoodsDetail nor toOrderDetail maps.
        if ( goodsDetail.getIsModifyPrice() != null ) {
            goodsDetail1.setIsModifyPrice( goodsDetail.getIsModifyPrice() );
        }
        if ( goodsDetail.getChangePrice() != null ) {
            goodsDetail1.setChangePrice( goodsDetail.getChangePrice() );
        }
        if ( goodsDetail.getModifyPrice() != null ) {
            goodsDetail1.setModifyPrice( goodsDetail.getModifyPrice() );
        }
        if ( goodsDetail.getModifyPriceReason() != null ) {
            goodsDetail1.setModifyPriceReason( goodsDetail.getModifyPriceReason() );
        }
        if ( goodsDetail.getModifyPriceBy() != null ) {
            goodsDetail1.setModifyPriceBy( goodsDetail.getModifyPriceBy() );
        }
        if ( goodsDetail.getModifyPriceTime() != null ) {
            goodsDetail1.setModifyPriceTime( goodsDetail.getModifyPriceTime() );
        }
        if ( goodsDetail.getModifyPriceDeputedBy() != null ) {
            goodsDetail1.setModifyPriceDeputedBy( goodsDetail.getModifyPriceDeputedBy() );
        }
        // isEmergency, isBd and isDiscount are also mapped to and from rows. toGoodsDetail does
        // not fill isItemDiscount, discountReason, isPromotion, promotionReason or increasePrice,
        // and toOrderDetail does not write them, so those values live only on beans.
        if ( goodsDetail.getIsEmergency() != null ) {
            goodsDetail1.setIsEmergency( goodsDetail.getIsEmergency() );
        }
        if ( goodsDetail.getIsBd() != null ) {
            goodsDetail1.setIsBd( goodsDetail.getIsBd() );
        }
        if ( goodsDetail.getIsDiscount() != null ) {
            goodsDetail1.setIsDiscount( goodsDetail.getIsDiscount() );
        }
        if ( goodsDetail.getIsItemDiscount() != null ) {
            goodsDetail1.setIsItemDiscount( goodsDetail.getIsItemDiscount() );
        }
        if ( goodsDetail.getDiscountReason() != null ) {
            goodsDetail1.setDiscountReason( goodsDetail.getDiscountReason() );
        }
        if ( goodsDetail.getIsPromotion() != null ) {
            goodsDetail1.setIsPromotion( goodsDetail.getIsPromotion() );
        }
        if ( goodsDetail.getPromotionReason() != null ) {
            goodsDetail1.setPromotionReason( goodsDetail.getPromotionReason() );
        }
        if ( goodsDetail.getIncreasePrice() != null ) {
            goodsDetail1.setIncreasePrice( goodsDetail.getIncreasePrice() );
        }
        // The promotion id set is rebuilt as a LinkedHashSet. It keeps the source set's iteration
        // order and can be changed without touching the source set. The Long entries are
        // immutable, so sharing them between the two sets has no visible effect. A null set stays
        // unset.
        Set<Long> promotionIdList = goodsDetail.getPromotionIdList();
        if ( promotionIdList != null ) {
            goodsDetail1.setPromotionIdList( new LinkedHashSet<Long>( promotionIdList ) );
        }
        // fixingsRelationId, tagId and isMainDish are copied as they stand. toRefundGoods and
        // toGiftGoods copy the first two but set isMainDish to the NO code themselves.
        if ( goodsDetail.getFixingsRelationId() != null ) {
            goodsDetail1.setFixingsRelationId( goodsDetail.getFixingsRelationId() );
        }
        if ( goodsDetail.getTagId() != null ) {
            goodsDetail1.setTagId( goodsDetail.getTagId() );
        }
        if ( goodsDetail.getIsMainDish() != null ) {
            goodsDetail1.setIsMainDish( goodsDetail.getIsMainDish() );
        }
        // isGroupBuying and certificateNo are copied together. toRefundGoods and toGiftGoods keep
        // certificateNo but force isGroupBuying to the NO code, so the two can disagree on their
        // results.
        if ( goodsDetail.getIsGroupBuying() != null ) {
            goodsDetail1.setIsGroupBuying( goodsDetail.getIsGroupBuying() );
        }
        if ( goodsDetail.getCertificateNo() != null ) {
            goodsDetail1.setCertificateNo( goodsDetail.getCertificateNo() );
        }
        // The packing properties are the flag, the charge and the total, discount and receipt
        // amounts. toOrderDetail writes the first four back but not packingReceiptAmount, and
        // toGoodsDetail never fills packingReceiptAmount, so that value exists only on beans.
        if ( goodsDetail.getIsPacking() != null ) {
            goodsDetail1.setIsPacking( goodsDetail.getIsPacking() );
        }
        if ( goodsDetail.getIsSetmealDetailFixings() != null ) {
            goodsDetail1.setIsSetmealDetailFixings( goodsDetail.getIsSetmealDetailFixings() );
        }
        if ( goodsDetail.getPackingCharge() != null ) {
            goodsDetail1.setPackingCharge( goodsDetail.getPackingCharge() );
        }
        if ( goodsDetail.getPackingTotalAmount() != null ) {
            goodsDetail1.setPackingTotalAmount( goodsDetail.getPackingTotalAmount() );
        }
        if ( goodsDetail.getPackingDiscountAmount() != null ) {
            goodsDetail1.setPackingDiscountAmount( goodsDetail.getPackingDiscountAmount() );
        }
        if ( goodsDetail.getPackingReceiptAmount() != null ) {
            goodsDetail1.setPackingReceiptAmount( goodsDetail.getPackingReceiptAmount() );
        }
        // transferDetailId is copied here, by toRefundGoods and by toGiftGoods, but no row mapping
        // reads or writes it.
        if ( goodsDetail.getTransferDetailId() != null ) {
            goodsDetail1.setTransferDetailId( goodsDetail.getTransferDetailId() );
        }
        if ( goodsDetail.getOrderStatus() != null ) {
            goodsDetail1.setOrderStatus( goodsDetail.getOrderStatus() );
        }
        // id is copied with dataId and detailId, so the copy carries the same id as its source.
        // toRefundGoods and toGiftGoods leave id unset, so their new lines do not carry the
        // source's id.
        if ( goodsDetail.getId() != null ) {
            goodsDetail1.setId( goodsDetail.getId() );
        }
        // makeOptTime is not filled by toGoodsDetail or written by toOrderDetail. serveConfirmTime
        // next to it is copied in both directions.
        if ( goodsDetail.getMakeOptTime() != null ) {
            goodsDetail1.setMakeOptTime( goodsDetail.getMakeOptTime() );
        }
        if ( goodsDetail.getServeConfirmTime() != null ) {
            goodsDetail1.setServeConfirmTime( goodsDetail.getServeConfirmTime() );
        }
        // toGoodsDetail does not fill isSoldOut, usableNum, isForceSoldOut or isAddAfterSoldOut,
        // and toOrderDetail does not write them, so they travel only between GoodsDetail
        // instances. Here they are copied with everything else.
        if ( goodsDetail.getIsSoldOut() != null ) {
            goodsDetail1.setIsSoldOut( goodsDetail.getIsSoldOut() );
        }
        if ( goodsDetail.getUsableNum() != null ) {
            goodsDetail1.setUsableNum( goodsDetail.getUsableNum() );
        }
        if ( goodsDetail.getIsForceSoldOut() != null ) {
            goodsDetail1.setIsForceSoldOut( goodsDetail.getIsForceSoldOut() );
        }
        if ( goodsDetail.getIsAddAfterSoldOut() != null ) {
            goodsDetail1.setIsAddAfterSoldOut( goodsDetail.getIsAddAfterSoldOut() );
        }
        if ( goodsDetail.getMakeStatus() != null ) {
            goodsDetail1.setMakeStatus( goodsDetail.getMakeStatus() );
        }
        // userId and userName are copied from the source. toRefundGoods and toGiftGoods also keep
        // them and record the acting user in refundBy or giveBy instead.
        if ( goodsDetail.getUserId() != null ) {
            goodsDetail1.setUserId( goodsDetail.getUserId() );
        }
        if ( goodsDetail.getUserName() != null ) {
            goodsDetail1.setUserName( goodsDetail.getUserName() );
        }
        if ( goodsDetail.getLdTime() != null ) {
            goodsDetail1.setLdTime( goodsDetail.getLdTime() );
        }
        if ( goodsDetail.getCallUpTime() != null ) {
            goodsDetail1.setCallUpTime( goodsDetail.getCallUpTime() );
        }
        if ( goodsDetail.getLastRemindTime() != null ) {
            goodsDetail1.setLastRemindTime( goodsDetail.getLastRemindTime() );
        }
        // tableCode, like the sold-out properties, moves only between beans. tableId and areaId
        // beside it are the table properties that toOrderDetail writes to the row.
        if ( goodsDetail.getTableCode() != null ) {
            goodsDetail1.setTableCode( goodsDetail.getTableCode() );
        }
        if ( goodsDetail.getTableId() != null ) {
            goodsDetail1.setTableId( goodsDetail.getTableId() );
        }
        if ( goodsDetail.getAreaId() != null ) {
            goodsDetail1.setAreaId( goodsDetail.getAreaId() );
        }
        if ( goodsDetail.getIsTemporaryGoods() != null ) {
            goodsDetail1.setIsTemporaryGoods( goodsDetail.getIsTemporaryGoods() );
        }
        if ( goodsDetail.getIsConfirmGoodsQty() != null ) {
            goodsDetail1.setIsConfirmGoodsQty( goodsDetail.getIsConfirmGoodsQty() );
        }
        // The eat number and food weight, each as a single value and as a total, are four
        // independent properties. None of them is derived from goodsQty here.
        if ( goodsDetail.getEatNumber() != null ) {
            goodsDetail1.setEatNumber( goodsDetail.getEatNumber() );
        }
        if ( goodsDetail.getFoodWeight() != null ) {
            goodsDetail1.setFoodWeight( goodsDetail.getFoodWeight() );
        }
        if ( goodsDetail.getTotalEatNumber() != null ) {
            goodsDetail1.setTotalEatNumber( goodsDetail.getTotalEatNumber() );
        }
        if ( goodsDetail.getTotalFoodWeight() != null ) {
            goodsDetail1.setTotalFoodWeight( goodsDetail.getTotalFoodWeight() );
        }
        if ( goodsDetail.getIsOpenTableGoods() != null ) {
            goodsDetail1.setIsOpenTableGoods( goodsDetail.getIsOpenTableGoods() );
        }
        // combinationId and plusSalePrice are copied as they stand, and nothing here checks them
        // against the combination discount copied earlier.
        if ( goodsDetail.getCombinationId() != null ) {
            goodsDetail1.setCombinationId( goodsDetail.getCombinationId() );
        }
        if ( goodsDetail.getPlusSalePrice() != null ) {
            goodsDetail1.setPlusSalePrice( goodsDetail.getPlusSalePrice() );
        }
        // orderPass is copied from the source. toRefundGoods overwrites it with
        // OrderPassEnum.OUT's code, while toGiftGoods keeps the source's value.
        if ( goodsDetail.getOrderPass() != null ) {
            goodsDetail1.setOrderPass( goodsDetail.getOrderPass() );
        }
        if ( goodsDetail.getOrderNo() != null ) {
            goodsDetail1.setOrderNo( goodsDetail.getOrderNo() );
        }
        // The replacement flag, price and SKU are independent properties, and they map to rows in
        // both directions.
        if ( goodsDetail.getIsReplaceGoods() != null ) {
            goodsDetail1.setIsReplaceGoods( goodsDetail.getIsReplaceGoods() );
        }
        if ( goodsDetail.getReplaceGoodsPrice() != null ) {
            goodsDetail1.setReplaceGoodsPrice( goodsDetail.getReplaceGoodsPrice() );
        }
        if ( goodsDetail.getReplaceSkuId() != null ) {
            goodsDetail1.setReplaceSkuId( goodsDetail.getReplaceSkuId() );
        }
        if ( goodsDetail.getServeConfirmBy() != null ) {
            goodsDetail1.setServeConfirmBy( goodsDetail.getServeConfirmBy() );
        }
        if ( goodsDetail.getIsPackGoods() != null ) {
            goodsDetail1.setIsPackGoods( goodsDetail.getIsPackGoods() );
        }
        // multiPracticeTag, isPosShelves and goodsConfirmQuantity, which sit between
        // enablePracticeGroup and enableCombinationPriceAutoCalculation, are not filled from rows
        // or written to rows; they travel only between beans.
        if ( goodsDetail.getEnablePracticeGroup() != null ) {
            goodsDetail1.setEnablePracticeGroup( goodsDetail.getEnablePracticeGroup() );
        }
        if ( goodsDetail.getMultiPracticeTag() != null ) {
            goodsDetail1.setMultiPracticeTag( goodsDetail.getMultiPracticeTag() );
        }
        if ( goodsDetail.getIsPosShelves() != null ) {
            goodsDetail1.setIsPosShelves( goodsDetail.getIsPosShelves() );
        }
        if ( goodsDetail.getGoodsConfirmQuantity() != null ) {
            goodsDetail1.setGoodsConfirmQuantity( goodsDetail.getGoodsConfirmQuantity() );
        }
        if ( goodsDetail.getEnableCombinationPriceAutoCalculation() != null ) {
            goodsDetail1.setEnableCombinationPriceAutoCalculation( goodsDetail.getEnableCombinationPriceAutoCalculation() );
        }
        // batchNo and goodsBatchNo are separate properties and both map to rows. serialNumber
        // after them is copied between beans but never written by toOrderDetail.
        if ( goodsDetail.getBatchNo() != null ) {
            goodsDetail1.setBatchNo( goodsDetail.getBatchNo() );
        }
        if ( goodsDetail.getGoodsBatchNo() != null ) {
            goodsDetail1.setGoodsBatchNo( goodsDetail.getGoodsBatchNo() );
        }
        if ( goodsDetail.getSerialNumber() != null ) {
            goodsDetail1.setSerialNumber( goodsDetail.getSerialNumber() );
        }
        // goodsUniqueKey is copied, so the copy and its source hold the same key value.
        // toRefundGoods and toGiftGoods copy it too.
        if ( goodsDetail.getGoodsUniqueKey() != null ) {
            goodsDetail1.setGoodsUniqueKey( goodsDetail.getGoodsUniqueKey() );
        }
        if ( goodsDetail.getIsBs() != null ) {
            goodsDetail1.setIsBs( goodsDetail.getIsBs() );
        }

        // The returned bean is newly built, and no reference to it stays in this class.
        return goodsDetail1;
    }

    /**
     * Maps each OrderDetail through toGoodsDetail into a new list of the same size and order, so
     * element i of the result comes from element i of the input. A null list gives null, an empty
     * list gives an empty list, and a null element becomes a null entry because toGoodsDetail
     * returns null for it.
     */
    @Override
    public List<GoodsDetail> toGoodsDetailList(List<OrderDetail> goodsDetailList) {
        if ( goodsDetailList == null ) {
            return null;
        }

        // The ArrayList is sized to the input up front. It is a separate list, so adding to or
        // removing from it does not change the caller's input list.
        List<GoodsDetail> list = new ArrayList<GoodsDetail>( goodsDetailList.size() );
        for ( OrderDetail orderDetail : goodsDetailList ) {
            list.add( toGoodsDetail( orderDetail ) );
        }

        return list;
    }

    /**
     * Builds a GoodsDetail from an OrderDetail row, or returns null for a null row. Two row
     * properties each feed two bean properties: detailId fills dataId and detailId, and
     * relationGoodsDetailId fills relationDataId and relationGoodsDetailId. Bean properties not
     * read here, such as practiceJson, promotionIdList, refundCount, giftCount, changePrice, the
     * sold-out properties, tableCode and serialNumber, keep whatever a new GoodsDetail starts
     * with.
     */
    @Override
    public GoodsDetail toGoodsDetail(OrderDetail orderDetail) {
        // A null row gives null, so toGoodsDetailList puts a null entry where the input list has a
        // null element.
        if ( orderDetail == null ) {
            return null;
        }

        GoodsDetail goodsDetail = new GoodsDetail();

        // dataId is taken from the row's detailId. A row with detailId 5001 gives a bean with
        // dataId 5001 and detailId 5001, and a later toRefundGoods on that bean sets the refund
        // line's relationDetailId to 5001.
        if ( orderDetail.getDetailId() != null ) {
            goodsDetail.setDataId( orderDetail.getDetailId() );
        }
        // relationDataId also comes from relationGoodsDetailId, the value written to
        // relationGoodsDetailId further down. A row holding 4001 gives 4001 in both bean
        // properties, and a null leaves both unset.
        if ( orderDetail.getRelationGoodsDetailId() != null ) {
            goodsDetail.setRelationDataId( orderDetail.getRelationGoodsDetailId() );
        }
        if ( orderDetail.getDetailId() != null ) {
            goodsDetail.setDetailId( orderDetail.getDetailId() );
        }
        if ( orderDetail.getSkuId() != null ) {
            goodsDetail.setSkuId( orderDetail.getSkuId() );
        }
        if ( orderDetail.getSkuCode() != null ) {
            goodsDetail.setSkuCode( orderDetail.getSkuCode() );
        }
        if ( orderDetail.getGoodsId() != null ) {
            goodsDetail.setGoodsId( orderDetail.getGoodsId() );
        }
        if ( orderDetail.getGoodsName() != null ) {
            goodsDetail.setGoodsName( orderDetail.getGoodsName() );
        }
        if ( orderDetail.getGoodsCode() != null ) {
            goodsDetail.setGoodsCode( orderDetail.getGoodsCode() );
        }
        if ( orderDetail.getGoodsAlias() != null ) {
            goodsDetail.setGoodsAlias( orderDetail.getGoodsAlias() );
        }
        if ( orderDetail.getSpecs() != null ) {
            goodsDetail.setSpecs( orderDetail.getSpecs() );
        }
        if ( orderDetail.getMnemonicCode() != null ) {
            goodsDetail.setMnemonicCode( orderDetail.getMnemonicCode() );
        }
        if ( orderDetail.getFirstCategoryId() != null ) {
            goodsDetail.setFirstCategoryId( orderDetail.getFirstCategoryId() );
        }
        if ( orderDetail.getFirstCategoryName() != null ) {
            goodsDetail.setFirstCategoryName( orderDetail.getFirstCategoryName() );
        }
        if ( orderDetail.getSecondCategoryId() != null ) {
            goodsDetail.setSecondCategoryId( orderDetail.getSecondCategoryId() );
        }
        if ( orderDetail.getSecondCategoryName() != null ) {
            goodsDetail.setSecondCategoryName( orderDetail.getSecondCategoryName() );
        }
        if ( orderDetail.getSecondCategoryPrintSort() != null ) {
            goodsDetail.setSecondCategoryPrintSort( orderDetail.getSecondCategoryPrintSort() );
        }
        // The category ids, names and print sorts are copied pair by pair in the same way as in
        // copyProperties, each guarded on its own.
        if ( orderDetail.getCategoryId() != null ) {
            goodsDetail.setCategoryId( orderDetail.getCategoryId() );
        }
        if ( orderDetail.getCategoryName() != null ) {
            goodsDetail.setCategoryName( orderDetail.getCategoryName() );
        }
        if ( orderDetail.getCategoryPrintSort() != null ) {
            goodsDetail.setCategoryPrintSort( orderDetail.getCategoryPrintSort() );
        }
        if ( orderDetail.getOfflineCategoryId() != null ) {
            goodsDetail.setOfflineCategoryId( orderDetail.getOfflineCategoryId() );
        }
        if ( orderDetail.getOfflineCategoryName() != null ) {
            goodsDetail.setOfflineCategoryName( orderDetail.getOfflineCategoryName() );
        }
        if ( orderDetail.getGoodsType() != null ) {
            goodsDetail.setGoodsType( orderDetail.getGoodsType() );
        }
        if ( orderDetail.getSupplyGoodsType() != null ) {
            goodsDetail.setSupplyGoodsType( orderDetail.getSupplyGoodsType() );
        }
        if ( orderDetail.getRelationGoodsDetailId() != null ) {
            goodsDetail.setRelationGoodsDetailId( orderDetail.getRelationGoodsDetailId() );
        }
        // standardNum is followed directly by combinationDiscountAmount, so isCombineMaxAmount is
        // not set from the row.
        if ( orderDetail.getStandardNum() != null ) {
            goodsDetail.setStandardNum( orderDetail.getStandardNum() );
        }
        if ( orderDetail.getCombinationDiscountAmount() != null ) {
            goodsDetail.setCombinationDiscountAmount( orderDetail.getCombinationDiscountAmount() );
        }
        // From here the price, quantity and amount properties are copied one to one. Nothing is
        // recalculated, so the bean's amounts are exactly the values stored on the row.
        if ( orderDetail.getPayDiscountAmount() != null ) {
            goodsDetail.setPayDiscountAmount( orderDetail.getPayDiscountAmount() );
        }
        if ( orderDetail.getActualReceiptAmount() != null ) {
            goodsDetail.setActualReceiptAmount( orderDetail.getActualReceiptAmount() );
        }
        if ( orderDetail.getSaleUnit() != null ) {
            goodsDetail.setSaleUnit( orderDetail.getSaleUnit() );
        }
        if ( orderDetail.getGoodsQty() != null ) {
            goodsDetail.setGoodsQty( orderDetail.getGoodsQty() );
        }
        if ( orderDetail.getSalesPrice() != null ) {
            goodsDetail.setSalesPrice( orderDetail.getSalesPrice() );
        }
        if ( orderDetail.getOriginalPrice() != null ) {
            goodsDetail.setOriginalPrice( orderDetail.getOriginalPrice() );
        }
        if ( orderDetail.getGoodsSaleAmount() != null ) {
            goodsDetail.setGoodsSaleAmount( orderDetail.getGoodsSaleAmount() );
        }
        if ( orderDetail.getVipPrice() != null ) {
            goodsDetail.setVipPrice( orderDetail.getVipPrice() );
        }
        if ( orderDetail.getGoodsPayPrice() != null ) {
            goodsDetail.setGoodsPayPrice( orderDetail.getGoodsPayPrice() );
        }
        if ( orderDetail.getGoodsPayAmount() != null ) {
            goodsDetail.setGoodsPayAmount( orderDetail.getGoodsPayAmount() );
        }
        if ( orderDetail.getGoodsDiscountAmount() != null ) {
            goodsDetail.setGoodsDiscountAmount( orderDetail.getGoodsDiscountAmount() );
        }
        if ( orderDetail.getMinSaleQty() != null ) {
            goodsDetail.setMinSaleQty( orderDetail.getMinSaleQty() );
        }
        if ( orderDetail.getMaxSaleQty() != null ) {
            goodsDetail.setMaxSaleQty( orderDetail.getMaxSaleQty() );
        }
        // detailRemark is followed directly by assistUnit, so isWeight is not set from the row and
        // keeps a new GoodsDetail's starting value.
        if ( orderDetail.getDetailRemark() != null ) {
            goodsDetail.setDetailRemark( orderDetail.getDetailRemark() );
        }
        if ( orderDetail.getAssistUnit() != null ) {
            goodsDetail.setAssistUnit( orderDetail.getAssistUnit() );
        }
        if ( orderDetail.getAssistQty() != null ) {
            goodsDetail.setAssistQty( orderDetail.getAssistQty() );
        }
        if ( orderDetail.getLdStatus() != null ) {
            goodsDetail.setLdStatus( orderDetail.getLdStatus() );
        }
        if ( orderDetail.getGoodsPackage() != null ) {
            goodsDetail.setGoodsPackage( orderDetail.getGoodsPackage() );
        }
        if ( orderDetail.getGoodsSortIndex() != null ) {
            goodsDetail.setGoodsSortIndex( orderDetail.getGoodsSortIndex() );
        }
        // practice and practiceId are copied, but the practiceJson list is not built from the row,
        // so a bean made here has no practice list unless the caller sets one.
        if ( orderDetail.getPractice() != null ) {
            goodsDetail.setPractice( orderDetail.getPractice() );
        }
        if ( orderDetail.getPracticeId() != null ) {
            goodsDetail.setPracticeId( orderDetail.getPracticeId() );
        }
        // Only the refund flag, reason, time, user, deputed fields and relationDetailId come from
        // the row. refundCount and refundAssistCount are not mapped.
        if ( orderDetail.getIsRefundGoods() != null ) {
            goodsDetail.setIsRefundGoods( orderDetail.getIsRefundGoods() );
        }
        if ( orderDetail.getRefundGoodsReason() != null ) {
            goodsDetail.setRefundGoodsReason( orderDetail.getRefundGoodsReason() );
        }
        if ( orderDetail.getRefundTime() != null ) {
            goodsDetail.setRefundTime( orderDetail.getRefundTime() );
        }
        if ( orderDetail.getRefundBy() != null ) {
            goodsDetail.setRefundBy( orderDetail.getRefundBy() );
        }
        if ( orderDetail.getRefundDeputedBy() != null ) {
            goodsDetail.setRefundDeputedBy( orderDetail.getRefundDeputedBy() );
        }
        if ( orderDetail.getRefundDeputedAccount() != null ) {
            goodsDetail.setRefundDeputedAccount( orderDetail.getRefundDeputedAccount() );
        }
        if ( orderDetail.getRelationDetailId() != null ) {
            goodsDetail.setRelationDetailId( orderDetail.getRelationDetailId() );
        }
        if ( orderDetail.getTransferBy() != null ) {
            goodsDetail.setTransferBy( orderDetail.getTransferBy() );
        }
        if ( orderDetail.getTransferTable() != null ) {
            goodsDetail.setTransferTable( orderDetail.getTransferTable() );
        }
        if ( orderDetail.getTransferTime() != null ) {
            goodsDetail.setTransferTime( orderDetail.getTransferTime() );
        }
        // The gift flag and the give reason, time, user and deputed fields are copied, but
        // giftCount, giftAssistCount and isPromotionGive are not.
        if ( orderDetail.getIsGift() != null ) {
            goodsDetail.setIsGift( orderDetail.getIsGift() );
        }
        if ( orderDetail.getGiveGoodsReason() != null ) {
            goodsDetail.setGiveGoodsReason( orderDetail.getGiveGoodsReason() );
        }
        if ( orderDetail.getGiveTime() != null ) {
            goodsDetail.setGiveTime( orderDetail.getGiveTime() );
        }
        if ( orderDetail.getGiveBy() != null ) {
            goodsDetail.setGiveBy( orderDetail.getGiveBy() );
        }
        if ( orderDetail.getGiveDeputedBy() != null ) {
            goodsDetail.setGiveDeputedBy( orderDetail.getGiveDeputedBy() );
        }
        if ( orderDetail.getGiveDeputedAccount() != null ) {
            goodsDetail.setGiveDeputedAccount( orderDetail.getGiveDeputedAccount() );
        }
        // isModifyPrice, modifyPrice and their reason, user, time and deputed user come over.
        // changePrice is not read, so it stays unset on the bean.
        if ( orderDetail.getIsModifyPrice() != null ) {
            goodsDetail.setIsModifyPrice( orderDetail.getIsModifyPrice() );
        }
        if ( orderDetail.getModifyPrice() != null ) {
            goodsDetail.setModifyPrice( orderDetail.getModifyPrice() );
        }
        if ( orderDetail.getModifyPriceReason() != null ) {
            goodsDetail.setModifyPriceReason( orderDetail.getModifyPriceReason() );
        }
        if ( orderDetail.getModifyPriceBy() != null ) {
            goodsDetail.setModifyPriceBy( orderDetail.getModifyPriceBy() );
        }
        if ( orderDetail.getModifyPriceTime() != null ) {
            goodsDetail.setModifyPriceTime( orderDetail.getModifyPriceTime() );
        }
        if ( orderDetail.getModifyPriceDeputedBy() != null ) {
            goodsDetail.setModifyPriceDeputedBy( orderDetail.getModifyPriceDeputedBy() );
        }
        if ( orderDetail.getIsEmergency() != null ) {
            goodsDetail.setIsEmergency( orderDetail.getIsEmergency() );
        }
        if ( orderDetail.getIsBd() != null ) {
            goodsDetail.setIsBd( orderDetail.getIsBd() );
        }
        // isDiscount is copied, but isItemDiscount, discountReason, isPromotion, promotionReason,
        // increasePrice and promotionIdList are not filled from the row.
        if ( orderDetail.getIsDiscount() != null ) {
            goodsDetail.setIsDiscount( orderDetail.getIsDiscount() );
        }
        if ( orderDetail.getFixingsRelationId() != null ) {
            goodsDetail.setFixingsRelationId( orderDetail.getFixingsRelationId() );
        }
        if ( orderDetail.getTagId() != null ) {
            goodsDetail.setTagId( orderDetail.getTagId() );
        }
        if ( orderDetail.getIsMainDish() != null ) {
            goodsDetail.setIsMainDish( orderDetail.getIsMainDish() );
        }
        if ( orderDetail.getIsGroupBuying() != null ) {
            goodsDetail.setIsGroupBuying( orderDetail.getIsGroupBuying() );
        }
        if ( orderDetail.getCertificateNo() != null ) {
            goodsDetail.setCertificateNo( orderDetail.getCertificateNo() );
        }
        // The packing flag, charge, total and discount are copied, and packingReceiptAmount is
        // not. transferDetailId is also skipped before orderStatus.
        if ( orderDetail.getIsPacking() != null ) {
            goodsDetail.setIsPacking( orderDetail.getIsPacking() );
        }
        if ( orderDetail.getIsSetmealDetailFixings() != null ) {
            goodsDetail.setIsSetmealDetailFixings( orderDetail.getIsSetmealDetailFixings() );
        }
        if ( orderDetail.getPackingCharge() != null ) {
            goodsDetail.setPackingCharge( orderDetail.getPackingCharge() );
        }
        if ( orderDetail.getPackingTotalAmount() != null ) {
            goodsDetail.setPackingTotalAmount( orderDetail.getPackingTotalAmount() );
        }
        if ( orderDetail.getPackingDiscountAmount() != null ) {
            goodsDetail.setPackingDiscountAmount( orderDetail.getPackingDiscountAmount() );
        }
        if ( orderDetail.getOrderStatus() != null ) {
            goodsDetail.setOrderStatus( orderDetail.getOrderStatus() );
        }
        // id is taken from the row, so toOrderDetail on the resulting bean gives back the same id
        // and detailId.
        if ( orderDetail.getId() != null ) {
            goodsDetail.setId( orderDetail.getId() );
        }
        // makeOptTime and the four sold-out properties are skipped; only serveConfirmTime and
        // makeStatus are copied around them.
        if ( orderDetail.getServeConfirmTime() != null ) {
            goodsDetail.setServeConfirmTime( orderDetail.getServeConfirmTime() );
        }
        if ( orderDetail.getMakeStatus() != null ) {
            goodsDetail.setMakeStatus( orderDetail.getMakeStatus() );
        }
        if ( orderDetail.getUserId() != null ) {
            goodsDetail.setUserId( orderDetail.getUserId() );
        }
        if ( orderDetail.getUserName() != null ) {
            goodsDetail.setUserName( orderDetail.getUserName() );
        }
        if ( orderDetail.getLdTime() != null ) {
            goodsDetail.setLdTime( orderDetail.getLdTime() );
        }
        if ( orderDetail.getCallUpTime() != null ) {
            goodsDetail.setCallUpTime( orderDetail.getCallUpTime() );
        }
        if ( orderDetail.getLastRemindTime() != null ) {
            goodsDetail.setLastRemindTime( orderDetail.getLastRemindTime() );
        }
        // tableId and areaId come from the row, while tableCode is never set here.
        if ( orderDetail.getTableId() != null ) {
            goodsDetail.setTableId( orderDetail.getTableId() );
        }
        if ( orderDetail.getAreaId() != null ) {
            goodsDetail.setAreaId( orderDetail.getAreaId() );
        }
        if ( orderDetail.getIsTemporaryGoods() != null ) {
            goodsDetail.setIsTemporaryGoods( orderDetail.getIsTemporaryGoods() );
        }
        if ( orderDetail.getIsConfirmGoodsQty() != null ) {
            goodsDetail.setIsConfirmGoodsQty( orderDetail.getIsConfirmGoodsQty() );
        }
        if ( orderDetail.getEatNumber() != null ) {
            goodsDetail.setEatNumber( orderDetail.getEatNumber() );
        }
        if ( orderDetail.getFoodWeight() != null ) {
            goodsDetail.setFoodWeight( orderDetail.getFoodWeight() );
        }
        if ( orderDetail.getTotalEatNumber() != null ) {
            goodsDetail.setTotalEatNumber( orderDetail.getTotalEatNumber() );
        }
        if ( orderDetail.getTotalFoodWeight() != null ) {
            goodsDetail.setTotalFoodWeight( orderDetail.getTotalFoodWeight() );
        }
        if ( orderDetail.getIsOpenTableGoods() != null ) {
            goodsDetail.setIsOpenTableGoods( orderDetail.getIsOpenTableGoods() );
        }
        if ( orderDetail.getCombinationId() != null ) {
            goodsDetail.setCombinationId( orderDetail.getCombinationId() );
        }
        if ( orderDetail.getPlusSalePrice() != null ) {
            goodsDetail.setPlusSalePrice( orderDetail.getPlusSalePrice() );
        }
        // orderPass and orderNo are copied, so a bean made here keeps the row's order link and
        // pass value until toRefundGoods or a caller changes them.
        if ( orderDetail.getOrderPass() != null ) {
            goodsDetail.setOrderPass( orderDetail.getOrderPass() );
        }
        if ( orderDetail.getOrderNo() != null ) {
            goodsDetail.setOrderNo( orderDetail.getOrderNo() );
        }
        if ( orderDetail.getIsReplaceGoods() != null ) {
            goodsDetail.setIsReplaceGoods( orderDetail.getIsReplaceGoods() );
        }
        if ( orderDetail.getReplaceGoodsPrice() != null ) {
            goodsDetail.setReplaceGoodsPrice( orderDetail.getReplaceGoodsPrice() );
        }
        if ( orderDetail.getReplaceSkuId() != null ) {
            goodsDetail.setReplaceSkuId( orderDetail.getReplaceSkuId() );
        }
        if ( orderDetail.getServeConfirmBy() != null ) {
            goodsDetail.setServeConfirmBy( orderDetail.getServeConfirmBy() );
        }
        if ( orderDetail.getIsPackGoods() != null ) {
            goodsDetail.setIsPackGoods( orderDetail.getIsPackGoods() );
        }
        if ( orderDetail.getEnablePracticeGroup() != null ) {
            goodsDetail.setEnablePracticeGroup( orderDetail.getEnablePracticeGroup() );
        }
        // Nothing is copied between enablePracticeGroup and this property, so multiPracticeTag,
        // isPosShelves and goodsConfirmQuantity stay unset on the bean.
        if ( orderDetail.getEnableCombinationPriceAutoCalculation() != null ) {
            goodsDetail.setEnableCombinationPriceAutoCalculation( orderDetail.getEnableCombinationPriceAutoCalculation() );
        }
        if ( orderDetail.getBatchNo() != null ) {
            goodsDetail.setBatchNo( orderDetail.getBatchNo() );
        }
        if ( orderDetail.getGoodsBatchNo() != null ) {
            goodsDetail.setGoodsBatchNo( orderDetail.getGoodsBatchNo() );
        }
        // serialNumber is not mapped. goodsUniqueKey and isBs are the last properties copied from
        // the row.
        if ( orderDetail.getGoodsUniqueKey() != null ) {
            goodsDetail.setGoodsUniqueKey( orderDetail.getGoodsUniqueKey() );
        }
        if ( orderDetail.getIsBs() != null ) {
            goodsDetail.setIsBs( orderDetail.getIsBs() );
        }

        // The bean is new and the row is not modified.
        return goodsDetail;
    }

    /**
     * Mirrors toGoodsDetailList in the other direction. A null list gives null, an empty list
     * gives an empty list, each GoodsDetail passes through toOrderDetail in order, and a null
     * element gives a null entry in the result.
     */
    @Override
    public List<OrderDetail> toOrderDetailList(List<GoodsDetail> goodsDetails) {
        if ( goodsDetails == null ) {
            return null;
        }

        // The result is a new presized ArrayList, separate from the input list.
        List<OrderDetail> list = new ArrayList<OrderDetail>( goodsDetails.size() );
        for ( GoodsDetail goodsDetail : goodsDetails ) {
            list.add( toOrderDetail( goodsDetail ) );
        }

        return list;
    }

    /**
     * Builds a new OrderDetail row from a bean, or null for a null bean. It writes exactly the
     * property set that updateRefundDetail writes onto an existing row, in the same order and with
     * the same non-null guards. toGoodsDetail reads that same set of row properties, so values
     * taken row to bean to row come back. Row properties that only toRefundDetail touches, such as
     * groupId, orgId or billNo, are not set, and neither are createBy or createTime.
     */
    @Override
    public OrderDetail toOrderDetail(GoodsDetail goodsDetail) {
        if ( goodsDetail == null ) {
            return null;
        }

        OrderDetail orderDetail = new OrderDetail();

        // id and detailId come from the bean's own id and detailId, and dataId is not read. A bean
        // from toRefundGoods or toGiftGoods has a fresh dataId but no detailId or id, so the row
        // built from it has neither.
        if ( goodsDetail.getId() != null ) {
            orderDetail.setId( goodsDetail.getId() );
        }
        if ( goodsDetail.getDetailId() != null ) {
            orderDetail.setDetailId( goodsDetail.getDetailId() );
        }
        if ( goodsDetail.getOrderNo() != null ) {
            orderDetail.setOrderNo( goodsDetail.getOrderNo() );
        }
        if ( goodsDetail.getUserId() != null ) {
            orderDetail.setUserId( goodsDetail.getUserId() );
        }
        if ( goodsDetail.getUserName() != null ) {
            orderDetail.setUserName( goodsDetail.getUserName() );
        }
        // orderPass and orderStatus are copied, so a line from toRefundGoods passes its
        // OrderPassEnum.OUT code through to the row.
        if ( goodsDetail.getOrderPass() != null ) {
            orderDetail.setOrderPass( goodsDetail.getOrderPass() );
        }
        if ( goodsDetail.getOrderStatus() != null ) {
            orderDetail.setOrderStatus( goodsDetail.getOrderStatus() );
        }
        if ( goodsDetail.getMinSaleQty() != null ) {
            orderDetail.setMinSaleQty( goodsDetail.getMinSaleQty() );
        }
        if ( goodsDetail.getMaxSaleQty() != null ) {
            orderDetail.setMaxSaleQty( goodsDetail.getMaxSaleQty() );
        }
        if ( goodsDetail.getLdStatus() != null ) {
            orderDetail.setLdStatus( goodsDetail.getLdStatus() );
        }
        if ( goodsDetail.getLdTime() != null ) {
            orderDetail.setLdTime( goodsDetail.getLdTime() );
        }
        // The category pairs and print sorts are written back one by one, matching what
        // toGoodsDetail reads from a row.
        if ( goodsDetail.getOfflineCategoryId() != null ) {
            orderDetail.setOfflineCategoryId( goodsDetail.getOfflineCategoryId() );
        }
        if ( goodsDetail.getOfflineCategoryName() != null ) {
            orderDetail.setOfflineCategoryName( goodsDetail.getOfflineCategoryName() );
        }
        if ( goodsDetail.getFirstCategoryId() != null ) {
            orderDetail.setFirstCategoryId( goodsDetail.getFirstCategoryId() );
        }
        if ( goodsDetail.getFirstCategoryName() != null ) {
            orderDetail.setFirstCategoryName( goodsDetail.getFirstCategoryName() );
        }
        if ( goodsDetail.getSecondCategoryId() != null ) {
            orderDetail.setSecondCategoryId( goodsDetail.getSecondCategoryId() );
        }
        if ( goodsDetail.getSecondCategoryName() != null ) {
            orderDetail.setSecondCategoryName( goodsDetail.getSecondCategoryName() );
        }
        if ( goodsDetail.getSecondCategoryPrintSort() != null ) {
            orderDetail.setSecondCategoryPrintSort( goodsDetail.getSecondCategoryPrintSort() );
        }
        if ( goodsDetail.getCategoryId() != null ) {
            orderDetail.setCategoryId( goodsDetail.getCategoryId() );
        }
        if ( goodsDetail.getCategoryName() != null ) {
            orderDetail.setCategoryName( goodsDetail.getCategoryName() );
        }
        if ( goodsDetail.getCategoryPrintSort() != null ) {
            orderDetail.setCategoryPrintSort( goodsDetail.getCategoryPrintSort() );
        }
        if ( goodsDetail.getBatchNo() != null ) {
            orderDetail.setBatchNo( goodsDetail.getBatchNo() );
        }
        if ( goodsDetail.getGoodsBatchNo() != null ) {
            orderDetail.setGoodsBatchNo( goodsDetail.getGoodsBatchNo() );
        }
        if ( goodsDetail.getGoodsId() != null ) {
            orderDetail.setGoodsId( goodsDetail.getGoodsId() );
        }
        if ( goodsDetail.getGoodsCode() != null ) {
            orderDetail.setGoodsCode( goodsDetail.getGoodsCode() );
        }
        if ( goodsDetail.getGoodsName() != null ) {
            orderDetail.setGoodsName( goodsDetail.getGoodsName() );
        }
        if ( goodsDetail.getGoodsAlias() != null ) {
            orderDetail.setGoodsAlias( goodsDetail.getGoodsAlias() );
        }
        if ( goodsDetail.getMnemonicCode() != null ) {
            orderDetail.setMnemonicCode( goodsDetail.getMnemonicCode() );
        }
        if ( goodsDetail.getSkuId() != null ) {
            orderDetail.setSkuId( goodsDetail.getSkuId() );
        }
        if ( goodsDetail.getSkuCode() != null ) {
            orderDetail.setSkuCode( goodsDetail.getSkuCode() );
        }
        if ( goodsDetail.getSpecs() != null ) {
            orderDetail.setSpecs( goodsDetail.getSpecs() );
        }
        if ( goodsDetail.getGoodsType() != null ) {
            orderDetail.setGoodsType( goodsDetail.getGoodsType() );
        }
        if ( goodsDetail.getSupplyGoodsType() != null ) {
            orderDetail.setSupplyGoodsType( goodsDetail.getSupplyGoodsType() );
        }
        if ( goodsDetail.getSaleUnit() != null ) {
            orderDetail.setSaleUnit( goodsDetail.getSaleUnit() );
        }
        // salesPrice, originalPrice, vipPrice, modifyPrice and goodsPayPrice are five separate
        // writes. For a refund line, salesPrice already holds the source's originalPrice:
        // originalPrice 30 and salesPrice 25 on the source gives 30 for both here.
        if ( goodsDetail.getSalesPrice() != null ) {
            orderDetail.setSalesPrice( goodsDetail.getSalesPrice() );
        }
        if ( goodsDetail.getOriginalPrice() != null ) {
            orderDetail.setOriginalPrice( goodsDetail.getOriginalPrice() );
        }
        if ( goodsDetail.getVipPrice() != null ) {
            orderDetail.setVipPrice( goodsDetail.getVipPrice() );
        }
        if ( goodsDetail.getModifyPrice() != null ) {
            orderDetail.setModifyPrice( goodsDetail.getModifyPrice() );
        }
        if ( goodsDetail.getGoodsPayPrice() != null ) {
            orderDetail.setGoodsPayPrice( goodsDetail.getGoodsPayPrice() );
        }
        if ( goodsDetail.getGoodsQty() != null ) {
            orderDetail.setGoodsQty( goodsDetail.getGoodsQty() );
        }
        if ( goodsDetail.getDetailRemark() != null ) {
            orderDetail.setDetailRemark( goodsDetail.getDetailRemark() );
        }
        if ( goodsDetail.getStandardNum() != null ) {
            orderDetail.setStandardNum( goodsDetail.getStandardNum() );
        }
        if ( goodsDetail.getGoodsPackage() != null ) {
            orderDetail.setGoodsPackage( goodsDetail.getGoodsPackage() );
        }
        // The amount properties are written exactly as held on the bean, so any change to quantity
        // or price on the bean has to be reflected in these amounts before this call.
        if ( goodsDetail.getGoodsSaleAmount() != null ) {
            orderDetail.setGoodsSaleAmount( goodsDetail.getGoodsSaleAmount() );
        }
        if ( goodsDetail.getGoodsPayAmount() != null ) {
            orderDetail.setGoodsPayAmount( goodsDetail.getGoodsPayAmount() );
        }
        if ( goodsDetail.getGoodsDiscountAmount() != null ) {
            orderDetail.setGoodsDiscountAmount( goodsDetail.getGoodsDiscountAmount() );
        }
        if ( goodsDetail.getPayDiscountAmount() != null ) {
            orderDetail.setPayDiscountAmount( goodsDetail.getPayDiscountAmount() );
        }
        if ( goodsDetail.getActualReceiptAmount() != null ) {
            orderDetail.setActualReceiptAmount( goodsDetail.getActualReceiptAmount() );
        }
        if ( goodsDetail.getAssistUnit() != null ) {
            orderDetail.setAssistUnit( goodsDetail.getAssistUnit() );
        }
        if ( goodsDetail.getAssistQty() != null ) {
            orderDetail.setAssistQty( goodsDetail.getAssistQty() );
        }
        // This flag block carries the markers that toRefundGoods and toGiftGoods set, so a refund
        // line's YES refund flag and a gift line's YES gift flag reach the row here.
        if ( goodsDetail.getIsGift() != null ) {
            orderDetail.setIsGift( goodsDetail.getIsGift() );
        }
        if ( goodsDetail.getIsDiscount() != null ) {
            orderDetail.setIsDiscount( goodsDetail.getIsDiscount() );
        }
        if ( goodsDetail.getIsModifyPrice() != null ) {
            orderDetail.setIsModifyPrice( goodsDetail.getIsModifyPrice() );
        }
        if ( goodsDetail.getIsBd() != null ) {
            orderDetail.setIsBd( goodsDetail.getIsBd() );
        }
        if ( goodsDetail.getIsRefundGoods() != null ) {
            orderDetail.setIsRefundGoods( goodsDetail.getIsRefundGoods() );
        }
        if ( goodsDetail.getIsEmergency() != null ) {
            orderDetail.setIsEmergency( goodsDetail.getIsEmergency() );
        }
        if ( goodsDetail.getIsGroupBuying() != null ) {
            orderDetail.setIsGroupBuying( goodsDetail.getIsGroupBuying() );
        }
        if ( goodsDetail.getCertificateNo() != null ) {
            orderDetail.setCertificateNo( goodsDetail.getCertificateNo() );
        }
        if ( goodsDetail.getGiveGoodsReason() != null ) {
            orderDetail.setGiveGoodsReason( goodsDetail.getGiveGoodsReason() );
        }
        if ( goodsDetail.getGiveDeputedBy() != null ) {
            orderDetail.setGiveDeputedBy( goodsDetail.getGiveDeputedBy() );
        }
        if ( goodsDetail.getGiveDeputedAccount() != null ) {
            orderDetail.setGiveDeputedAccount( goodsDetail.getGiveDeputedAccount() );
        }
        // relationDetailId and relationGoodsDetailId are both written. On a refund line,
        // relationDetailId holds the original line's dataId, so the row keeps the link back to
        // that line.
        if ( goodsDetail.getRelationDetailId() != null ) {
            orderDetail.setRelationDetailId( goodsDetail.getRelationDetailId() );
        }
        if ( goodsDetail.getRelationGoodsDetailId() != null ) {
            orderDetail.setRelationGoodsDetailId( goodsDetail.getRelationGoodsDetailId() );
        }
        if ( goodsDetail.getCombinationId() != null ) {
            orderDetail.setCombinationId( goodsDetail.getCombinationId() );
        }
        if ( goodsDetail.getPlusSalePrice() != null ) {
            orderDetail.setPlusSalePrice( goodsDetail.getPlusSalePrice() );
        }
        if ( goodsDetail.getCombinationDiscountAmount() != null ) {
            orderDetail.setCombinationDiscountAmount( goodsDetail.getCombinationDiscountAmount() );
        }
        if ( goodsDetail.getGoodsSortIndex() != null ) {
            orderDetail.setGoodsSortIndex( goodsDetail.getGoodsSortIndex() );
        }
        // practiceId and practice are written as plain properties, and the practiceJson list is
        // not written at all.
        if ( goodsDetail.getPracticeId() != null ) {
            orderDetail.setPracticeId( goodsDetail.getPracticeId() );
        }
        if ( goodsDetail.getPractice() != null ) {
            orderDetail.setPractice( goodsDetail.getPractice() );
        }
        if ( goodsDetail.getFixingsRelationId() != null ) {
            orderDetail.setFixingsRelationId( goodsDetail.getFixingsRelationId() );
        }
        if ( goodsDetail.getTagId() != null ) {
            orderDetail.setTagId( goodsDetail.getTagId() );
        }
        if ( goodsDetail.getIsMainDish() != null ) {
            orderDetail.setIsMainDish( goodsDetail.getIsMainDish() );
        }
        // The refund reason and deputed fields are written here, and refundTime and refundBy
        // further down. The order does not matter because each write is independent of the others.
        if ( goodsDetail.getRefundGoodsReason() != null ) {
            orderDetail.setRefundGoodsReason( goodsDetail.getRefundGoodsReason() );
        }
        if ( goodsDetail.getRefundDeputedBy() != null ) {
            orderDetail.setRefundDeputedBy( goodsDetail.getRefundDeputedBy() );
        }
        if ( goodsDetail.getRefundDeputedAccount() != null ) {
            orderDetail.setRefundDeputedAccount( goodsDetail.getRefundDeputedAccount() );
        }
        if ( goodsDetail.getModifyPriceReason() != null ) {
            orderDetail.setModifyPriceReason( goodsDetail.getModifyPriceReason() );
        }
        if ( goodsDetail.getModifyPriceBy() != null ) {
            orderDetail.setModifyPriceBy( goodsDetail.getModifyPriceBy() );
        }
        if ( goodsDetail.getModifyPriceDeputedBy() != null ) {
            orderDetail.setModifyPriceDeputedBy( goodsDetail.getModifyPriceDeputedBy() );
        }
        if ( goodsDetail.getModifyPriceTime() != null ) {
            orderDetail.setModifyPriceTime( goodsDetail.getModifyPriceTime() );
        }
        if ( goodsDetail.getCallUpTime() != null ) {
            orderDetail.setCallUpTime( goodsDetail.getCallUpTime() );
        }
        if ( goodsDetail.getLastRemindTime() != null ) {
            orderDetail.setLastRemindTime( goodsDetail.getLastRemindTime() );
        }
        if ( goodsDetail.getAreaId() != null ) {
            orderDetail.setAreaId( goodsDetail.getAreaId() );
        }
        if ( goodsDetail.getTableId() != null ) {
            orderDetail.setTableId( goodsDetail.getTableId() );
        }
        if ( goodsDetail.getTransferBy() != null ) {
            orderDetail.setTransferBy( goodsDetail.getTransferBy() );
        }
        if ( goodsDetail.getTransferTable() != null ) {
            orderDetail.setTransferTable( goodsDetail.getTransferTable() );
        }
        if ( goodsDetail.getTransferTime() != null ) {
            orderDetail.setTransferTime( goodsDetail.getTransferTime() );
        }
        // The make, serve, give and refund status and time properties are each written only when
        // non-null, so a bean that never went through a step leaves that step's row property at
        // its starting value.
        if ( goodsDetail.getMakeStatus() != null ) {
            orderDetail.setMakeStatus( goodsDetail.getMakeStatus() );
        }
        if ( goodsDetail.getServeConfirmBy() != null ) {
            orderDetail.setServeConfirmBy( goodsDetail.getServeConfirmBy() );
        }
        if ( goodsDetail.getServeConfirmTime() != null ) {
            orderDetail.setServeConfirmTime( goodsDetail.getServeConfirmTime() );
        }
        if ( goodsDetail.getGiveTime() != null ) {
            orderDetail.setGiveTime( goodsDetail.getGiveTime() );
        }
        if ( goodsDetail.getGiveBy() != null ) {
            orderDetail.setGiveBy( goodsDetail.getGiveBy() );
        }
        if ( goodsDetail.getRefundTime() != null ) {
            orderDetail.setRefundTime( goodsDetail.getRefundTime() );
        }
        if ( goodsDetail.getRefundBy() != null ) {
            orderDetail.setRefundBy( goodsDetail.getRefundBy() );
        }
        if ( goodsDetail.getEatNumber() != null ) {
            orderDetail.setEatNumber( goodsDetail.getEatNumber() );
        }
        if ( goodsDetail.getFoodWeight() != null ) {
            orderDetail.setFoodWeight( goodsDetail.getFoodWeight() );
        }
        if ( goodsDetail.getTotalEatNumber() != null ) {
            orderDetail.setTotalEatNumber( goodsDetail.getTotalEatNumber() );
        }
        if ( goodsDetail.getTotalFoodWeight() != null ) {
            orderDetail.setTotalFoodWeight( goodsDetail.getTotalFoodWeight() );
        }
        // The packing flag, charge, total and discount are written. packingReceiptAmount on the
        // bean has no write here.
        if ( goodsDetail.getIsPacking() != null ) {
            orderDetail.setIsPacking( goodsDetail.getIsPacking() );
        }
        if ( goodsDetail.getPackingCharge() != null ) {
            orderDetail.setPackingCharge( goodsDetail.getPackingCharge() );
        }
        if ( goodsDetail.getPackingTotalAmount() != null ) {
            orderDetail.setPackingTotalAmount( goodsDetail.getPackingTotalAmount() );
        }
        if ( goodsDetail.getPackingDiscountAmount() != null ) {
            orderDetail.setPackingDiscountAmount( goodsDetail.getPackingDiscountAmount() );
        }
        if ( goodsDetail.getIsTemporaryGoods() != null ) {
            orderDetail.setIsTemporaryGoods( goodsDetail.getIsTemporaryGoods() );
        }
        if ( goodsDetail.getIsOpenTableGoods() != null ) {
            orderDetail.setIsOpenTableGoods( goodsDetail.getIsOpenTableGoods() );
        }
        if ( goodsDetail.getIsConfirmGoodsQty() != null ) {
            orderDetail.setIsConfirmGoodsQty( goodsDetail.getIsConfirmGoodsQty() );
        }
        if ( goodsDetail.getIsSetmealDetailFixings() != null ) {
            orderDetail.setIsSetmealDetailFixings( goodsDetail.getIsSetmealDetailFixings() );
        }
        if ( goodsDetail.getIsReplaceGoods() != null ) {
            orderDetail.setIsReplaceGoods( goodsDetail.getIsReplaceGoods() );
        }
        if ( goodsDetail.getReplaceSkuId() != null ) {
            orderDetail.setReplaceSkuId( goodsDetail.getReplaceSkuId() );
        }
        if ( goodsDetail.getReplaceGoodsPrice() != null ) {
            orderDetail.setReplaceGoodsPrice( goodsDetail.getReplaceGoodsPrice() );
        }
        if ( goodsDetail.getIsPackGoods() != null ) {
            orderDetail.setIsPackGoods( goodsDetail.getIsPackGoods() );
        }
        if ( goodsDetail.getEnablePracticeGroup() != null ) {
            orderDetail.setEnablePracticeGroup( goodsDetail.getEnablePracticeGroup() );
        }
        if ( goodsDetail.getEnableCombinationPriceAutoCalculation() != null ) {
            orderDetail.setEnableCombinationPriceAutoCalculation( goodsDetail.getEnableCombinationPriceAutoCalculation() );
        }
        // goodsUniqueKey and isBs close the mapping. serialNumber, multiPracticeTag, isPosShelves
        // and goodsConfirmQuantity on the bean are dropped.
        if ( goodsDetail.getGoodsUniqueKey() != null ) {
            orderDetail.setGoodsUniqueKey( goodsDetail.getGoodsUniqueKey() );
        }
        if ( goodsDetail.getIsBs() != null ) {
            orderDetail.setIsBs( goodsDetail.getIsBs() );
        }

        // No audit property is set here. toRefundDetail, by contrast, stamps createBy and
        // createTime.
        return orderDetail;
    }

    /**
     * Builds a refund line from an existing bean: a copy with a fresh dataId, linked to the source
     * through relationDetailId, flagged as a refund and stamped with the current user and time.
     * The source is only read and never changed. The copy leaves out id, detailId, practice,
     * practiceJson, combinationDiscountAmount, refundCount, packingTotalAmount and
     * packingDiscountAmount. Its salesPrice comes from the source's originalPrice, not from the
     * source's salesPrice.
     */
    @Override
    public GoodsDetail toRefundGoods(GoodsDetail goodsDetail) {
        // A null source returns here before RequestContext is touched, so that case needs no
        // current user.
        if ( goodsDetail == null ) {
            return null;
        }

        GoodsDetail goodsDetail1 = new GoodsDetail();

        // salesPrice is filled from originalPrice, and the source's own salesPrice is never read.
        // A source with originalPrice 30 and salesPrice 25 gives a refund line with salesPrice 30
        // and originalPrice 30; with originalPrice null, the refund line's salesPrice stays unset.
        if ( goodsDetail.getOriginalPrice() != null ) {
            goodsDetail1.setSalesPrice( goodsDetail.getOriginalPrice() );
        }
        // relationDataId is copied, but dataId, detailId and id are not. dataId is set to a new
        // key at the end, and detailId and id stay unset.
        if ( goodsDetail.getRelationDataId() != null ) {
            goodsDetail1.setRelationDataId( goodsDetail.getRelationDataId() );
        }
        if ( goodsDetail.getSkuId() != null ) {
            goodsDetail1.setSkuId( goodsDetail.getSkuId() );
        }
        if ( goodsDetail.getSkuCode() != null ) {
            goodsDetail1.setSkuCode( goodsDetail.getSkuCode() );
        }
        if ( goodsDetail.getGoodsId() != null ) {
            goodsDetail1.setGoodsId( goodsDetail.getGoodsId() );
        }
        if ( goodsDetail.getGoodsName() != null ) {
            goodsDetail1.setGoodsName( goodsDetail.getGoodsName() );
        }
        if ( goodsDetail.getGoodsCode() != null ) {
            goodsDetail1.setGoodsCode( goodsDetail.getGoodsCode() );
        }
        if ( goodsDetail.getGoodsAlias() != null ) {
            goodsDetail1.setGoodsAlias( goodsDetail.getGoodsAlias() );
        }
        if ( goodsDetail.getSpecs() != null ) {
            goodsDetail1.setSpecs( goodsDetail.getSpecs() );
        }
        if ( goodsDetail.getMnemonicCode() != null ) {
            goodsDetail1.setMnemonicCode( goodsDetail.getMnemonicCode() );
        }
        if ( goodsDetail.getFirstCategoryId() != null ) {
            goodsDetail1.setFirstCategoryId( goodsDetail.getFirstCategoryId() );
        }
        if ( goodsDetail.getFirstCategoryName() != null ) {
            goodsDetail1.setFirstCategoryName( goodsDetail.getFirstCategoryName() );
        }
        if ( goodsDetail.getSecondCategoryId() != null ) {
            goodsDetail1.setSecondCategoryId( goodsDetail.getSecondCategoryId() );
        }
        if ( goodsDetail.getSecondCategoryName() != null ) {
            goodsDetail1.setSecondCategoryName( goodsDetail.getSecondCategoryName() );
        }
        if ( goodsDetail.getSecondCategoryPrintSort() != null ) {
            goodsDetail1.setSecondCategoryPrintSort( goodsDetail.getSecondCategoryPrintSort() );
        }
        if ( goodsDetail.getCategoryId() != null ) {
            goodsDetail1.setCategoryId( goodsDetail.getCategoryId() );
        }
        if ( goodsDetail.getCategoryName() != null ) {
            goodsDetail1.setCategoryName( goodsDetail.getCategoryName() );
        }
        if ( goodsDetail.getCategoryPrintSort() != null ) {
            goodsDetail1.setCategoryPrintSort( goodsDetail.getCategoryPrintSort() );
        }
        if ( goodsDetail.getOfflineCategoryId() != null ) {
            goodsDetail1.setOfflineCategoryId( goodsDetail.getOfflineCategoryId() );
        }
        if ( goodsDetail.getOfflineCategoryName() != null ) {
            goodsDetail1.setOfflineCategoryName( goodsDetail.getOfflineCategoryName() );
        }
        if ( goodsDetail.getGoodsType() != null ) {
            goodsDetail1.setGoodsType( goodsDetail.getGoodsType() );
        }
        if ( goodsDetail.getSupplyGoodsType() != null ) {
            goodsDetail1.setSupplyGoodsType( goodsDetail.getSupplyGoodsType() );
        }
        if ( goodsDetail.getRelationGoodsDetailId() != null ) {
            goodsDetail1.setRelationGoodsDetailId( goodsDetail.getRelationGoodsDetailId() );
        }
        if ( goodsDetail.getStandardNum() != null ) {
            goodsDetail1.setStandardNum( goodsDetail.getStandardNum() );
        }
        // isCombineMaxAmount is kept, but combinationDiscountAmount, which copyProperties carries
        // next to it, is not.
        if ( goodsDetail.getIsCombineMaxAmount() != null ) {
            goodsDetail1.setIsCombineMaxAmount( goodsDetail.getIsCombineMaxAmount() );
        }
        if ( goodsDetail.getPayDiscountAmount() != null ) {
            goodsDetail1.setPayDiscountAmount( goodsDetail.getPayDiscountAmount() );
        }
        if ( goodsDetail.getActualReceiptAmount() != null ) {
            goodsDetail1.setActualReceiptAmount( goodsDetail.getActualReceiptAmount() );
        }
        if ( goodsDetail.getSaleUnit() != null ) {
            goodsDetail1.setSaleUnit( goodsDetail.getSaleUnit() );
        }
        // goodsQty and the amounts are copied unchanged, so the refund line starts with the
        // source's full quantity and money values. Nothing here scales them for a partial refund.
        if ( goodsDetail.getGoodsQty() != null ) {
            goodsDetail1.setGoodsQty( goodsDetail.getGoodsQty() );
        }
        if ( goodsDetail.getOriginalPrice() != null ) {
            goodsDetail1.setOriginalPrice( goodsDetail.getOriginalPrice() );
        }
        if ( goodsDetail.getGoodsSaleAmount() != null ) {
            goodsDetail1.setGoodsSaleAmount( goodsDetail.getGoodsSaleAmount() );
        }
        if ( goodsDetail.getVipPrice() != null ) {
            goodsDetail1.setVipPrice( goodsDetail.getVipPrice() );
        }
        if ( goodsDetail.getGoodsPayPrice() != null ) {
            goodsDetail1.setGoodsPayPrice( goodsDetail.getGoodsPayPrice() );
        }
        if ( goodsDetail.getGoodsPayAmount() != null ) {
            goodsDetail1.setGoodsPayAmount( goodsDetail.getGoodsPayAmount() );
        }
        if ( goodsDetail.getGoodsDiscountAmount() != null ) {
            goodsDetail1.setGoodsDiscountAmount( goodsDetail.getGoodsDiscountAmount() );
        }
        if ( goodsDetail.getMinSaleQty() != null ) {
            goodsDetail1.setMinSaleQty( goodsDetail.getMinSaleQty() );
        }
        if ( goodsDetail.getMaxSaleQty() != null ) {
            goodsDetail1.setMaxSaleQty( goodsDetail.getMaxSaleQty() );
        }
        if ( goodsDetail.getDetailRemark() != null ) {
            goodsDetail1.setDetailRemark( goodsDetail.getDetailRemark() );
        }
        if ( goodsDetail.getIsWeight() != null ) {
            goodsDetail1.setIsWeight( goodsDetail.getIsWeight() );
        }
        if ( goodsDetail.getAssistUnit() != null ) {
            goodsDetail1.setAssistUnit( goodsDetail.getAssistUnit() );
        }
        if ( goodsDetail.getAssistQty() != null ) {
            goodsDetail1.setAssistQty( goodsDetail.getAssistQty() );
        }
        if ( goodsDetail.getLdStatus() != null ) {
            goodsDetail1.setLdStatus( goodsDetail.getLdStatus() );
        }
        if ( goodsDetail.getGoodsPackage() != null ) {
            goodsDetail1.setGoodsPackage( goodsDetail.getGoodsPackage() );
        }
        if ( goodsDetail.getGoodsSortIndex() != null ) {
            goodsDetail1.setGoodsSortIndex( goodsDetail.getGoodsSortIndex() );
        }
        // Only practiceId is copied; practice and practiceJson stay unset on the refund line.
        if ( goodsDetail.getPracticeId() != null ) {
            goodsDetail1.setPracticeId( goodsDetail.getPracticeId() );
        }
        // refundAssistCount and the refund reason and deputed fields carry over, but refundCount,
        // refundTime and refundBy do not. refundTime and refundBy are set from the request at the
        // end.
        if ( goodsDetail.getRefundAssistCount() != null ) {
            goodsDetail1.setRefundAssistCount( goodsDetail.getRefundAssistCount() );
        }
        if ( goodsDetail.getRefundGoodsReason() != null ) {
            goodsDetail1.setRefundGoodsReason( goodsDetail.getRefundGoodsReason() );
        }
        if ( goodsDetail.getRefundDeputedBy() != null ) {
            goodsDetail1.setRefundDeputedBy( goodsDetail.getRefundDeputedBy() );
        }
        if ( goodsDetail.getRefundDeputedAccount() != null ) {
            goodsDetail1.setRefundDeputedAccount( goodsDetail.getRefundDeputedAccount() );
        }
        if ( goodsDetail.getTransferBy() != null ) {
            goodsDetail1.setTransferBy( goodsDetail.getTransferBy() );
        }
        if ( goodsDetail.getTransferTable() != null ) {
            goodsDetail1.setTransferTable( goodsDetail.getTransferTable() );
        }
        if ( goodsDetail.getTransferTime() != null ) {
            goodsDetail1.setTransferTime( goodsDetail.getTransferTime() );
        }
        // The gift counts and give properties are copied unchanged, so refunding a gift line gives
        // a refund line that still carries its source's gift flag.
        if ( goodsDetail.getGiftCount() != null ) {
            goodsDetail1.setGiftCount( goodsDetail.getGiftCount() );
        }
        if ( goodsDetail.getGiftAssistCount() != null ) {
            goodsDetail1.setGiftAssistCount( goodsDetail.getGiftAssistCount() );
        }
        if ( goodsDetail.getIsGift() != null ) {
            goodsDetail1.setIsGift( goodsDetail.getIsGift() );
        }
        if ( goodsDetail.getGiveGoodsReason() != null ) {
            goodsDetail1.setGiveGoodsReason( goodsDetail.getGiveGoodsReason() );
        }
        if ( goodsDetail.getGiveTime() != null ) {
            goodsDetail1.setGiveTime( goodsDetail.getGiveTime() );
        }
        if ( goodsDetail.getGiveBy() != null ) {
            goodsDetail1.setGiveBy( goodsDetail.getGiveBy() );
        }
        if ( goodsDetail.getGiveDeputedBy() != null ) {
            goodsDetail1.setGiveDeputedBy( goodsDetail.getGiveDeputedBy() );
        }
        if ( goodsDetail.getGiveDeputedAccount() != null ) {
            goodsDetail1.setGiveDeputedAccount( goodsDetail.getGiveDeputedAccount() );
        }
        if ( goodsDetail.getIsPromotionGive() != null ) {
            goodsDetail1.setIsPromotionGive( goodsDetail.getIsPromotionGive() );
        }
        if ( goodsDetail.getIsModifyPrice() != null ) {
            goodsDetail1.setIsModifyPrice( goodsDetail.getIsModifyPrice() );
        }
        if ( goodsDetail.getChangePrice() != null ) {
            goodsDetail1.setChangePrice( goodsDetail.getChangePrice() );
        }
        if ( goodsDetail.getModifyPrice() != null ) {
            goodsDetail1.setModifyPrice( goodsDetail.getModifyPrice() );
        }
        if ( goodsDetail.getModifyPriceReason() != null ) {
            goodsDetail1.setModifyPriceReason( goodsDetail.getModifyPriceReason() );
        }
        if ( goodsDetail.getModifyPriceBy() != null ) {
            goodsDetail1.setModifyPriceBy( goodsDetail.getModifyPriceBy() );
        }
        if ( goodsDetail.getModifyPriceTime() != null ) {
            goodsDetail1.setModifyPriceTime( goodsDetail.getModifyPriceTime() );
        }
        if ( goodsDetail.getModifyPriceDeputedBy() != null ) {
            goodsDetail1.setModifyPriceDeputedBy( goodsDetail.getModifyPriceDeputedBy() );
        }
        if ( goodsDetail.getIsEmergency() != null ) {
            goodsDetail1.setIsEmergency( goodsDetail.getIsEmergency() );
        }
        if ( goodsDetail.getIsBd() != null ) {
            goodsDetail1.setIsBd( goodsDetail.getIsBd() );
        }
        if ( goodsDetail.getIsDiscount() != null ) {
            goodsDetail1.setIsDiscount( goodsDetail.getIsDiscount() );
        }
        if ( goodsDetail.getIsItemDiscount() != null ) {
            goodsDetail1.setIsItemDiscount( goodsDetail.getIsItemDiscount() );
        }
        if ( goodsDetail.getDiscountReason() != null ) {
            goodsDetail1.setDiscountReason( goodsDetail.getDiscountReason() );
        }
        if ( goodsDetail.getIsPromotion() != null ) {
            goodsDetail1.setIsPromotion( goodsDetail.getIsPromotion() );
        }
        if ( goodsDetail.getPromotionReason() != null ) {
            goodsDetail1.setPromotionReason( goodsDetail.getPromotionReason() );
        }
        if ( goodsDetail.getIncreasePrice() != null ) {
            goodsDetail1.setIncreasePrice( goodsDetail.getIncreasePrice() );
        }
        // The promotion id set is rebuilt as a LinkedHashSet in source order, as in
        // copyProperties, so the refund line's set can change without affecting the source.
        Set<Long> promotionIdList = goodsDetail.getPromotionIdList();
        if ( promotionIdList != null ) {
            goodsDetail1.setPromotionIdList( new LinkedHashSet<Long>( promotionIdList ) );
        }
        if ( goodsDetail.getFixingsRelationId() != null ) {
            goodsDetail1.setFixingsRelationId( goodsDetail.getFixingsRelationId() );
        }
        if ( goodsDetail.getTagId() != null ) {
            goodsDetail1.setTagId( goodsDetail.getTagId() );
        }
        // certificateNo is copied, but isGroupBuying is forced to the NO code at the end.
        // isPacking is not copied and is also forced to NO, while packingCharge and
        // packingReceiptAmount keep the source's values.
        if ( goodsDetail.getCertificateNo() != null ) {
            goodsDetail1.setCertificateNo( goodsDetail.getCertificateNo() );
        }
        if ( goodsDetail.getIsSetmealDetailFixings() != null ) {
            goodsDetail1.setIsSetmealDetailFixings( goodsDetail.getIsSetmealDetailFixings() );
        }
        if ( goodsDetail.getPackingCharge() != null ) {
            goodsDetail1.setPackingCharge( goodsDetail.getPackingCharge() );
        }
        if ( goodsDetail.getPackingReceiptAmount() != null ) {
            goodsDetail1.setPackingReceiptAmount( goodsDetail.getPackingReceiptAmount() );
        }
        if ( goodsDetail.getTransferDetailId() != null ) {
            goodsDetail1.setTransferDetailId( goodsDetail.getTransferDetailId() );
        }
        // orderStatus is copied. orderPass is not copied here; it is overwritten with the OUT code
        // below.
        if ( goodsDetail.getOrderStatus() != null ) {
            goodsDetail1.setOrderStatus( goodsDetail.getOrderStatus() );
        }
        if ( goodsDetail.getMakeOptTime() != null ) {
            goodsDetail1.setMakeOptTime( goodsDetail.getMakeOptTime() );
        }
        if ( goodsDetail.getServeConfirmTime() != null ) {
            goodsDetail1.setServeConfirmTime( goodsDetail.getServeConfirmTime() );
        }
        if ( goodsDetail.getIsSoldOut() != null ) {
            goodsDetail1.setIsSoldOut( goodsDetail.getIsSoldOut() );
        }
        if ( goodsDetail.getUsableNum() != null ) {
            goodsDetail1.setUsableNum( goodsDetail.getUsableNum() );
        }
        if ( goodsDetail.getIsForceSoldOut() != null ) {
            goodsDetail1.setIsForceSoldOut( goodsDetail.getIsForceSoldOut() );
        }
        if ( goodsDetail.getIsAddAfterSoldOut() != null ) {
            goodsDetail1.setIsAddAfterSoldOut( goodsDetail.getIsAddAfterSoldOut() );
        }
        if ( goodsDetail.getMakeStatus() != null ) {
            goodsDetail1.setMakeStatus( goodsDetail.getMakeStatus() );
        }
        if ( goodsDetail.getUserId() != null ) {
            goodsDetail1.setUserId( goodsDetail.getUserId() );
        }
        if ( goodsDetail.getUserName() != null ) {
            goodsDetail1.setUserName( goodsDetail.getUserName() );
        }
        if ( goodsDetail.getLdTime() != null ) {
            goodsDetail1.setLdTime( goodsDetail.getLdTime() );
        }
        if ( goodsDetail.getCallUpTime() != null ) {
            goodsDetail1.setCallUpTime( goodsDetail.getCallUpTime() );
        }
        if ( goodsDetail.getLastRemindTime() != null ) {
            goodsDetail1.setLastRemindTime( goodsDetail.getLastRemindTime() );
        }
        if ( goodsDetail.getTableCode() != null ) {
            goodsDetail1.setTableCode( goodsDetail.getTableCode() );
        }
        if ( goodsDetail.getTableId() != null ) {
            goodsDetail1.setTableId( goodsDetail.getTableId() );
        }
        if ( goodsDetail.getAreaId() != null ) {
            goodsDetail1.setAreaId( goodsDetail.getAreaId() );
        }
        if ( goodsDetail.getIsTemporaryGoods() != null ) {
            goodsDetail1.setIsTemporaryGoods( goodsDetail.getIsTemporaryGoods() );
        }
        if ( goodsDetail.getIsConfirmGoodsQty() != null ) {
            goodsDetail1.setIsConfirmGoodsQty( goodsDetail.getIsConfirmGoodsQty() );
        }
        if ( goodsDetail.getEatNumber() != null ) {
            goodsDetail1.setEatNumber( goodsDetail.getEatNumber() );
        }
        if ( goodsDetail.getFoodWeight() != null ) {
            goodsDetail1.setFoodWeight( goodsDetail.getFoodWeight() );
        }
        if ( goodsDetail.getTotalEatNumber() != null ) {
            goodsDetail1.setTotalEatNumber( goodsDetail.getTotalEatNumber() );
        }
        if ( goodsDetail.getTotalFoodWeight() != null ) {
            goodsDetail1.setTotalFoodWeight( goodsDetail.getTotalFoodWeight() );
        }
        if ( goodsDetail.getIsOpenTableGoods() != null ) {
            goodsDetail1.setIsOpenTableGoods( goodsDetail.getIsOpenTableGoods() );
        }
        if ( goodsDetail.getCombinationId() != null ) {
            goodsDetail1.setCombinationId( goodsDetail.getCombinationId() );
        }
        if ( goodsDetail.getPlusSalePrice() != null ) {
            goodsDetail1.setPlusSalePrice( goodsDetail.getPlusSalePrice() );
        }
        // orderNo is copied, so the refund line carries the same order number as the line it
        // reverses.
        if ( goodsDetail.getOrderNo() != null ) {
            goodsDetail1.setOrderNo( goodsDetail.getOrderNo() );
        }
        if ( goodsDetail.getIsReplaceGoods() != null ) {
            goodsDetail1.setIsReplaceGoods( goodsDetail.getIsReplaceGoods() );
        }
        if ( goodsDetail.getReplaceGoodsPrice() != null ) {
            goodsDetail1.setReplaceGoodsPrice( goodsDetail.getReplaceGoodsPrice() );
        }
        if ( goodsDetail.getReplaceSkuId() != null ) {
            goodsDetail1.setReplaceSkuId( goodsDetail.getReplaceSkuId() );
        }
        if ( goodsDetail.getServeConfirmBy() != null ) {
            goodsDetail1.setServeConfirmBy( goodsDetail.getServeConfirmBy() );
        }
        if ( goodsDetail.getIsPackGoods() != null ) {
            goodsDetail1.setIsPackGoods( goodsDetail.getIsPackGoods() );
        }
        if ( goodsDetail.getEnablePracticeGroup() != null ) {
            goodsDetail1.setEnablePracticeGroup( goodsDetail.getEnablePracticeGroup() );
        }
        if ( goodsDetail.getMultiPracticeTag() != null ) {
            goodsDetail1.setMultiPracticeTag( goodsDetail.getMultiPracticeTag() );
        }
        if ( goodsDetail.getIsPosShelves() != null ) {
            goodsDetail1.setIsPosShelves( goodsDetail.getIsPosShelves() );
        }
        if ( goodsDetail.getGoodsConfirmQuantity() != null ) {
            goodsDetail1.setGoodsConfirmQuantity( goodsDetail.getGoodsConfirmQuantity() );
        }
        if ( goodsDetail.getEnableCombinationPriceAutoCalculation() != null ) {
            goodsDetail1.setEnableCombinationPriceAutoCalculation( goodsDetail.getEnableCombinationPriceAutoCalculation() );
        }
        if ( goodsDetail.getBatchNo() != null ) {
            goodsDetail1.setBatchNo( goodsDetail.getBatchNo() );
        }
        if ( goodsDetail.getGoodsBatchNo() != null ) {
            goodsDetail1.setGoodsBatchNo( goodsDetail.getGoodsBatchNo() );
        }
        if ( goodsDetail.getSerialNumber() != null ) {
            goodsDetail1.setSerialNumber( goodsDetail.getSerialNumber() );
        }
        // goodsUniqueKey is copied, so the refund line and its source hold the same key value,
        // while their dataId values differ.
        if ( goodsDetail.getGoodsUniqueKey() != null ) {
            goodsDetail1.setGoodsUniqueKey( goodsDetail.getGoodsUniqueKey() );
        }
        if ( goodsDetail.getIsBs() != null ) {
            goodsDetail1.setIsBs( goodsDetail.getIsBs() );
        }

        // the copy becomes a new refund line that points back to the original line
        goodsDetail1.setDataId( UUIDUtils.getLongKey() );
        // relationDetailId is set from the source's dataId without a null check, so a source with
        // no dataId gives a refund line with no link. Refunding the line with dataId 5001 gives
        // relationDetailId 5001 on a line whose own dataId is the new key assigned just above.
        goodsDetail1.setRelationDetailId( goodsDetail.getDataId() );
        // These fixed writes come after the copy, so they take precedence over anything copied.
        // The refund flag gets YesNoEnum.YES's code even though isRefundGoods was never copied,
        // and isMainDish gets NO's code whatever the source held.
        goodsDetail1.setIsRefundGoods( YesNoEnum.YES.getCode() );
        // orderPass becomes OrderPassEnum.OUT's code. toGiftGoods, by contrast, keeps the source's
        // orderPass.
        goodsDetail1.setOrderPass( OrderPassEnum.OUT.getCode() );
        goodsDetail1.setIsMainDish( YesNoEnum.NO.getCode() );
        // refundBy is read from RequestContext, so this method needs a current request user.
        // getUser() is dereferenced directly, so a null user ends in NullPointerException after
        // the copy has already been built.
        goodsDetail1.setRefundBy( RequestContext.getUser().getUserName() );
        // refundTime is the time of this call, from TimeUtil.currentDateTime(); no time is taken
        // from the source.
        goodsDetail1.setRefundTime( TimeUtil.currentDateTime() );
        // isPacking and isGroupBuying are forced to NO after the copy, while packingCharge and
        // packingReceiptAmount copied earlier stay on the line.
        goodsDetail1.setIsPacking( YesNoEnum.NO.getCode() );
        goodsDetail1.setIsGroupBuying( YesNoEnum.NO.getCode() );

        return goodsDetail1;
    }

    /**
     * Builds a gift line from an existing bean: a copy with a fresh dataId, the YES gift flag, NO
     * for isMainDish and isGroupBuying, a salesPrice from getSalesPrice, and the current user and
     * time as giver. Compared with toRefundGoods, it keeps practice, practiceJson, refundCount,
     * refundTime, refundBy, orderPass, isPacking and the packing total and discount. It also
     * copies relationDetailId from the source instead of pointing it at the source's dataId. It
     * leaves out id, detailId, combinationDiscountAmount and giftCount.
     */
    @Override
    public GoodsDetail toGiftGoods(GoodsDetail goodsDetail) {
        // A null source returns before RequestContext or getSalesPrice is reached.
        if ( goodsDetail == null ) {
            return null;
        }

        GoodsDetail goodsDetail1 = new GoodsDetail();

        // The practice list comes from deepCopyPractice on the source's list and is set only when
        // that call returns non-null. copyProperties uses an ArrayList copy instead.
        List<OrderDetailPractice> list = deepCopyPractice( goodsDetail.getPracticeJson() );
        if ( list != null ) {
            goodsDetail1.setPracticeJson( list );
        }
        // relationDataId is copied, while dataId, detailId and id are not; dataId gets a new key
        // at the end.
        if ( goodsDetail.getRelationDataId() != null ) {
            goodsDetail1.setRelationDataId( goodsDetail.getRelationDataId() );
        }
        if ( goodsDetail.getSkuId() != null ) {
            goodsDetail1.setSkuId( goodsDetail.getSkuId() );
        }
        if ( goodsDetail.getSkuCode() != null ) {
            goodsDetail1.setSkuCode( goodsDetail.getSkuCode() );
        }
        if ( goodsDetail.getGoodsId() != null ) {
            goodsDetail1.setGoodsId( goodsDetail.getGoodsId() );
        }
        if ( goodsDetail.getGoodsName() != null ) {
            goodsDetail1.setGoodsName( goodsDetail.getGoodsName() );
        }
        if ( goodsDetail.getGoodsCode() != null ) {
            goodsDetail1.setGoodsCode( goodsDetail.getGoodsCode() );
        }
        if ( goodsDetail.getGoodsAlias() != null ) {
            goodsDetail1.setGoodsAlias( goodsDetail.getGoodsAlias() );
        }
        if ( goodsDetail.getSpecs() != null ) {
            goodsDetail1.setSpecs( goodsDetail.getSpecs() );
        }
        if ( goodsDetail.getMnemonicCode() != null ) {
            goodsDetail1.setMnemonicCode( goodsDetail.getMnemonicCode() );
        }
        if ( goodsDetail.getFirstCategoryId() != null ) {
            goodsDetail1.setFirstCategoryId( goodsDetail.getFirstCategoryId() );
        }
        if ( goodsDetail.getFirstCategoryName() != null ) {
            goodsDetail1.setFirstCategoryName( goodsDetail.getFirstCategoryName() );
        }
        if ( goodsDetail.getSecondCategoryId() != null ) {
            goodsDetail1.setSecondCategoryId( goodsDetail.getSecondCategoryId() );
        }
        if ( goodsDetail.getSecondCategoryName() != null ) {
            goodsDetail1.setSecondCategoryName( goodsDetail.getSecondCategoryName() );
        }
        if ( goodsDetail.getSecondCategoryPrintSort() != null ) {
            goodsDetail1.setSecondCategoryPrintSort( goodsDetail.getSecondCategoryPrintSort() );
        }
        if ( goodsDetail.getCategoryId() != null ) {
            goodsDetail1.setCategoryId( goodsDetail.getCategoryId() );
        }
        if ( goodsDetail.getCategoryName() != null ) {
            goodsDetail1.setCategoryName( goodsDetail.getCategoryName() );
        }
        if ( goodsDetail.getCategoryPrintSort() != null ) {
            goodsDetail1.setCategoryPrintSort( goodsDetail.getCategoryPrintSort() );
        }
        if ( goodsDetail.getOfflineCategoryId() != null ) {
            goodsDetail1.setOfflineCategoryId( goodsDetail.getOfflineCategoryId() );
        }
        if ( goodsDetail.getOfflineCategoryName() != null ) {
            goodsDetail1.setOfflineCategoryName( goodsDetail.getOfflineCategoryName() );
        }
        if ( goodsDetail.getGoodsType() != null ) {
            goodsDetail1.setGoodsType( goodsDetail.getGoodsType() );
        }
        if ( goodsDetail.getSupplyGoodsType() != null ) {
            goodsDetail1.setSupplyGoodsType( goodsDetail.getSupplyGoodsType() );
        }
        if ( goodsDetail.getRelationGoodsDetailId() != null ) {
            goodsDetail1.setRelationGoodsDetailId( goodsDetail.getRelationGoodsDetailId() );
        }
        if ( goodsDetail.getStandardNum() != null ) {
            goodsDetail1.setStandardNum( goodsDetail.getStandardNum() );
        }
        if ( goodsDetail.getIsCombineMaxAmount() != null ) {
            goodsDetail1.setIsCombineMaxAmount( goodsDetail.getIsCombineMaxAmount() );
        }
        if ( goodsDetail.getPayDiscountAmount() != null ) {
            goodsDetail1.setPayDiscountAmount( goodsDetail.getPayDiscountAmount() );
        }
        if ( goodsDetail.getActualReceiptAmount() != null ) {
            goodsDetail1.setActualReceiptAmount( goodsDetail.getActualReceiptAmount() );
        }
        if ( goodsDetail.getSaleUnit() != null ) {
            goodsDetail1.setSaleUnit( goodsDetail.getSaleUnit() );
        }
        // goodsQty, originalPrice and the amounts are copied unchanged. Only salesPrice is
        // replaced, through getSalesPrice at the end, and nothing here recomputes goodsSaleAmount
        // or goodsPayAmount from it.
        if ( goodsDetail.getGoodsQty() != null ) {
            goodsDetail1.setGoodsQty( goodsDetail.getGoodsQty() );
        }
        if ( goodsDetail.getOriginalPrice() != null ) {
            goodsDetail1.setOriginalPrice( goodsDetail.getOriginalPrice() );
        }
        if ( goodsDetail.getGoodsSaleAmount() != null ) {
            goodsDetail1.setGoodsSaleAmount( goodsDetail.getGoodsSaleAmount() );
        }
        if ( goodsDetail.getVipPrice() != null ) {
            goodsDetail1.setVipPrice( goodsDetail.getVipPrice() );
        }
        if ( goodsDetail.getGoodsPayPrice() != null ) {
            goodsDetail1.setGoodsPayPrice( goodsDetail.getGoodsPayPrice() );
        }
        if ( goodsDetail.getGoodsPayAmount() != null ) {
            goodsDetail1.setGoodsPayAmount( goodsDetail.getGoodsPayAmount() );
        }
        if ( goodsDetail.getGoodsDiscountAmount() != null ) {
            goodsDetail1.setGoodsDiscountAmount( goodsDetail.getGoodsDiscountAmount() );
        }
        if ( goodsDetail.getMinSaleQty() != null ) {
            goodsDetail1.setMinSaleQty( goodsDetail.getMinSaleQty() );
        }
        if ( goodsDetail.getMaxSaleQty() != null ) {
            goodsDetail1.setMaxSaleQty( goodsDetail.getMaxSaleQty() );
        }
        if ( goodsDetail.getDetailRemark() != null ) {
            goodsDetail1.setDetailRemark( goodsDetail.getDetailRemark() );
        }
        if ( goodsDetail.getIsWeight() != null ) {
            goodsDetail1.setIsWeight( goodsDetail.getIsWeight() );
        }
        if ( goodsDetail.getAssistUnit() != null ) {
            goodsDetail1.setAssistUnit( goodsDetail.getAssistUnit() );
        }
        if ( goodsDetail.getAssistQty() != null ) {
            goodsDetail1.setAssistQty( goodsDetail.getAssistQty() );
        }
        if ( goodsDetail.getLdStatus() != null ) {
            goodsDetail1.setLdStatus( goodsDetail.getLdStatus() );
        }
        if ( goodsDetail.getGoodsPackage() != null ) {
            goodsDetail1.setGoodsPackage( goodsDetail.getGoodsPackage() );
        }
        if ( goodsDetail.getGoodsSortIndex() != null ) {
            goodsDetail1.setGoodsSortIndex( goodsDetail.getGoodsSortIndex() );
        }
        // Unlike toRefundGoods, both practice and practiceId are copied, so the gift line keeps
        // the source's practice data alongside the practiceJson set above.
        if ( goodsDetail.getPractice() != null ) {
            goodsDetail1.setPractice( goodsDetail.getPractice() );
        }
        if ( goodsDetail.getPracticeId() != null ) {
            goodsDetail1.setPracticeId( goodsDetail.getPracticeId() );
        }
        // The refund properties, including isRefundGoods, refundTime and refundBy, are copied as
        // they stand, so a gift made from a refund line keeps that line's refund markers.
        if ( goodsDetail.getIsRefundGoods() != null ) {
            goodsDetail1.setIsRefundGoods( goodsDetail.getIsRefundGoods() );
        }
        if ( goodsDetail.getRefundCount() != null ) {
            goodsDetail1.setRefundCount( goodsDetail.getRefundCount() );
        }
        if ( goodsDetail.getRefundAssistCount() != null ) {
            goodsDetail1.setRefundAssistCount( goodsDetail.getRefundAssistCount() );
        }
        if ( goodsDetail.getRefundGoodsReason() != null ) {
            goodsDetail1.setRefundGoodsReason( goodsDetail.getRefundGoodsReason() );
        }
        if ( goodsDetail.getRefundTime() != null ) {
            goodsDetail1.setRefundTime( goodsDetail.getRefundTime() );
        }
        if ( goodsDetail.getRefundBy() != null ) {
            goodsDetail1.setRefundBy( goodsDetail.getRefundBy() );
        }
        if ( goodsDetail.getRefundDeputedBy() != null ) {
            goodsDetail1.setRefundDeputedBy( goodsDetail.getRefundDeputedBy() );
        }
        if ( goodsDetail.getRefundDeputedAccount() != null ) {
            goodsDetail1.setRefundDeputedAccount( goodsDetail.getRefundDeputedAccount() );
        }
        // relationDetailId is copied from the source's own relationDetailId, so the gift line
        // carries the same link the source had rather than a link to the source.
        if ( goodsDetail.getRelationDetailId() != null ) {
            goodsDetail1.setRelationDetailId( goodsDetail.getRelationDetailId() );
        }
        if ( goodsDetail.getTransferBy() != null ) {
            goodsDetail1.setTransferBy( goodsDetail.getTransferBy() );
        }
        if ( goodsDetail.getTransferTable() != null ) {
            goodsDetail1.setTransferTable( goodsDetail.getTransferTable() );
        }
        if ( goodsDetail.getTransferTime() != null ) {
            goodsDetail1.setTransferTime( goodsDetail.getTransferTime() );
        }
        // Only giftAssistCount is copied; giftCount is not. isGift, giveTime and giveBy are
        // written at the end, while the give reason and deputed fields keep the source's values.
        if ( goodsDetail.getGiftAssistCount() != null ) {
            goodsDetail1.setGiftAssistCount( goodsDetail.getGiftAssistCount() );
        }
        if ( goodsDetail.getGiveGoodsReason() != null ) {
            goodsDetail1.setGiveGoodsReason( goodsDetail.getGiveGoodsReason() );
        }
        if ( goodsDetail.getGiveDeputedBy() != null ) {
            goodsDetail1.setGiveDeputedBy( goodsDetail.getGiveDeputedBy() );
        }
        if ( goodsDetail.getGiveDeputedAccount() != null ) {
            goodsDetail1.setGiveDeputedAccount( goodsDetail.getGiveDeputedAccount() );
        }
        if ( goodsDetail.getIsPromotionGive() != null ) {
            goodsDetail1.setIsPromotionGive( goodsDetail.getIsPromotionGive() );
        }
        if ( goodsDetail.getIsModifyPrice() != null ) {
            goodsDetail1.setIsModifyPrice( goodsDetail.getIsModifyPrice() );
        }
        if ( goodsDetail.getChangePrice() != null ) {
            goodsDetail1.setChangePrice( goodsDetail.getChangePrice() );
        }
        if ( goodsDetail.getModifyPrice() != null ) {
            goodsDetail1.setModifyPrice( goodsDetail.getModifyPrice() );
        }
        if ( goodsDetail.getModifyPriceReason() != null ) {
            goodsDetail1.setModifyPriceReason( goodsDetail.getModifyPriceReason() );
        }
        if ( goodsDetail.getModifyPriceBy() != null ) {
            goodsDetail1.setModifyPriceBy( goodsDetail.getModifyPriceBy() );
        }
        if ( goodsDetail.getModifyPriceTime() != null ) {
            goodsDetail1.setModifyPriceTime( goodsDetail.getModifyPriceTime() );
        }
        if ( goodsDetail.getModifyPriceDeputedBy() != null ) {
            goodsDetail1.setModifyPriceDeputedBy( goodsDetail.getModifyPriceDeputedBy() );
        }
        if ( goodsDetail.getIsEmergency() != null ) {
            goodsDetail1.setIsEmergency( goodsDetail.getIsEmergency() );
        }
        if ( goodsDetail.getIsBd() != null ) {
            goodsDetail1.setIsBd( goodsDetail.getIsBd() );
        }
        if ( goodsDetail.getIsDiscount() != null ) {
            goodsDetail1.setIsDiscount( goodsDetail.getIsDiscount() );
        }
        if ( goodsDetail.getIsItemDiscount() != null ) {
            goodsDetail1.setIsItemDiscount( goodsDetail.getIsItemDiscount() );
        }
        if ( goodsDetail.getDiscountReason() != null ) {
            goodsDetail1.setDiscountReason( goodsDetail.getDiscountReason() );
        }
        if ( goodsDetail.getIsPromotion() != null ) {
            goodsDetail1.setIsPromotion( goodsDetail.getIsPromotion() );
        }
        if ( goodsDetail.getPromotionReason() != null ) {
            goodsDetail1.setPromotionReason( goodsDetail.getPromotionReason() );
        }
        if ( goodsDetail.getIncreasePrice() != null ) {
            goodsDetail1.setIncreasePrice( goodsDetail.getIncreasePrice() );
        }
        Set<Long> promotionIdList = goodsDetail.getPromotionIdList();
        if ( promotionIdList != null ) {
            goodsDetail1.setPromotionIdList( new LinkedHashSet<Long>( promotionIdList ) );
        }
        if ( goodsDetail.getFixingsRelationId() != null ) {
            goodsDetail1.setFixingsRelationId( goodsDetail.getFixingsRelationId() );
        }
        if ( goodsDetail.getTagId() != null ) {
            goodsDetail1.setTagId( goodsDetail.getTagId() );
        }
        if ( goodsDetail.getCertificateNo() != null ) {
            goodsDetail1.setCertificateNo( goodsDetail.getCertificateNo() );
        }
        // isPacking and the packing amounts are all copied here. toRefundGoods forces isPacking to
        // NO instead.
        if ( goodsDetail.getIsPacking() != null ) {
            goodsDetail1.setIsPacking( goodsDetail.getIsPacking() );
        }
        if ( goodsDetail.getIsSetmealDetailFixings() != null ) {
            goodsDetail1.setIsSetmealDetailFixings( goodsDetail.getIsSetmealDetailFixings() );
        }
        if ( goodsDetail.getPackingCharge() != null ) {
            goodsDetail1.setPackingCharge( goodsDetail.getPackingCharge() );
        }
        if ( goodsDetail.getPackingTotalAmount() != null ) {
            goodsDetail1.setPackingTotalAmount( goodsDetail.getPackingTotalAmount() );
        }
        if ( goodsDetail.getPackingDiscountAmount() != null ) {
            goodsDetail1.setPackingDiscountAmount( goodsDetail.getPackingDiscountAmount() );
        }
        if ( goodsDetail.getPackingReceiptAmount() != null ) {
            goodsDetail1.setPackingReceiptAmount( goodsDetail.getPackingReceiptAmount() );
        }
        if ( goodsDetail.getTransferDetailId() != null ) {
            goodsDetail1.setTransferDetailId( goodsDetail.getTransferDetailId() );
        }
        if ( goodsDetail.getOrderStatus() != null ) {
            goodsDetail1.setOrderStatus( goodsDetail.getOrderStatus() );
        }
        if ( goodsDetail.getMakeOptTime() != null ) {
            goodsDetail1.setMakeOptTime( goodsDetail.getMakeOptTime() );
        }
        if ( goodsDetail.getServeConfirmTime() != null ) {
            goodsDetail1.setServeConfirmTime( goodsDetail.getServeConfirmTime() );
        }
        if ( goodsDetail.getIsSoldOut() != null ) {
            goodsDetail1.setIsSoldOut( goodsDetail.getIsSoldOut() );
        }
        if ( goodsDetail.getUsableNum() != null ) {
            goodsDetail1.setUsableNum( goodsDetail.getUsableNum() );
        }
        if ( goodsDetail.getIsForceSoldOut() != null ) {
            goodsDetail1.setIsForceSoldOut( goodsDetail.getIsForceSoldOut() );
        }
        if ( goodsDetail.getIsAddAfterSoldOut() != null ) {
            goodsDetail1.setIsAddAfterSoldOut( goodsDetail.getIsAddAfterSoldOut() );
        }
        if ( goodsDetail.getMakeStatus() != null ) {
            goodsDetail1.setMakeStatus( goodsDetail.getMakeStatus() );
        }
        if ( goodsDetail.getUserId() != null ) {
            goodsDetail1.setUserId( goodsDetail.getUserId() );
        }
        if ( goodsDetail.getUserName() != null ) {
            goodsDetail1.setUserName( goodsDetail.getUserName() );
        }
        if ( goodsDetail.getLdTime() != null ) {
            goodsDetail1.setLdTime( goodsDetail.getLdTime() );
        }
        if ( goodsDetail.getCallUpTime() != null ) {
            goodsDetail1.setCallUpTime( goodsDetail.getCallUpTime() );
        }
        if ( goodsDetail.getLastRemindTime() != null ) {
            goodsDetail1.setLastRemindTime( goodsDetail.getLastRemindTime() );
        }
        if ( goodsDetail.getTableCode() != null ) {
            goodsDetail1.setTableCode( goodsDetail.getTableCode() );
        }
        if ( goodsDetail.getTableId() != null ) {
            goodsDetail1.setTableId( goodsDetail.getTableId() );
        }
        if ( goodsDetail.getAreaId() != null ) {
            goodsDetail1.setAreaId( goodsDetail.getAreaId() );
        }
        if ( goodsDetail.getIsTemporaryGoods() != null ) {
            goodsDetail1.setIsTemporaryGoods( goodsDetail.getIsTemporaryGoods() );
        }
        if ( goodsDetail.getIsConfirmGoodsQty() != null ) {
            goodsDetail1.setIsConfirmGoodsQty( goodsDetail.getIsConfirmGoodsQty() );
        }
        if ( goodsDetail.getEatNumber() != null ) {
            goodsDetail1.setEatNumber( goodsDetail.getEatNumber() );
        }
        if ( goodsDetail.getFoodWeight() != null ) {
            goodsDetail1.setFoodWeight( goodsDetail.getFoodWeight() );
        }
        if ( goodsDetail.getTotalEatNumber() != null ) {
            goodsDetail1.setTotalEatNumber( goodsDetail.getTotalEatNumber() );
        }
        if ( goodsDetail.getTotalFoodWeight() != null ) {
            goodsDetail1.setTotalFoodWeight( goodsDetail.getTotalFoodWeight() );
        }
        if ( goodsDetail.getIsOpenTableGoods() != null ) {
            goodsDetail1.setIsOpenTableGoods( goodsDetail.getIsOpenTableGoods() );
        }
        if ( goodsDetail.getCombinationId() != null ) {
            goodsDetail1.setCombinationId( goodsDetail.getCombinationId() );
        }
        if ( goodsDetail.getPlusSalePrice() != null ) {
            goodsDetail1.setPlusSalePrice( goodsDetail.getPlusSalePrice() );
        }
        // orderPass is copied from the source, so a gift line keeps its source's pass value. A
        // refund line gets OUT instead.
        if ( goodsDetail.getOrderPass() != null ) {
            goodsDetail1.setOrderPass( goodsDetail.getOrderPass() );
        }
        if ( goodsDetail.getOrderNo() != null ) {
            goodsDetail1.setOrderNo( goodsDetail.getOrderNo() );
        }
        if ( goodsDetail.getIsReplaceGoods() != null ) {
            goodsDetail1.setIsReplaceGoods( goodsDetail.getIsReplaceGoods() );
        }
        if ( goodsDetail.getReplaceGoodsPrice() != null ) {
            goodsDetail1.setReplaceGoodsPrice( goodsDetail.getReplaceGoodsPrice() );
        }
        if ( goodsDetail.getReplaceSkuId() != null ) {
            goodsDetail1.setReplaceSkuId( goodsDetail.getReplaceSkuId() );
        }
        if ( goodsDetail.getServeConfirmBy() != null ) {
            goodsDetail1.setServeConfirmBy( goodsDetail.getServeConfirmBy() );
        }
        if ( goodsDetail.getIsPackGoods() != null ) {
            goodsDetail1.setIsPackGoods( goodsDetail.getIsPackGoods() );
        }
        if ( goodsDetail.getEnablePracticeGroup() != null ) {
            goodsDetail1.setEnablePracticeGroup( goodsDetail.getEnablePracticeGroup() );
        }
        if ( goodsDetail.getMultiPracticeTag() != null ) {
            goodsDetail1.setMultiPracticeTag( goodsDetail.getMultiPracticeTag() );
        }
        if ( goodsDetail.getIsPosShelves() != null ) {
            goodsDetail1.setIsPosShelves( goodsDetail.getIsPosShelves() );
        }
        if ( goodsDetail.getGoodsConfirmQuantity() != null ) {
            goodsDetail1.setGoodsConfirmQuantity( goodsDetail.getGoodsConfirmQuantity() );
        }
        if ( goodsDetail.getEnableCombinationPriceAutoCalculation() != null ) {
            goodsDetail1.setEnableCombinationPriceAutoCalculation( goodsDetail.getEnableCombinationPriceAutoCalculation() );
        }
        if ( goodsDetail.getBatchNo() != null ) {
            goodsDetail1.setBatchNo( goodsDetail.getBatchNo() );
        }
        if ( goodsDetail.getGoodsBatchNo() != null ) {
            goodsDetail1.setGoodsBatchNo( goodsDetail.getGoodsBatchNo() );
        }
        // serialNumber and goodsUniqueKey are copied, so the gift line and its source hold the
        // same values for both.
        if ( goodsDetail.getSerialNumber() != null ) {
            goodsDetail1.setSerialNumber( goodsDetail.getSerialNumber() );
        }
        if ( goodsDetail.getGoodsUniqueKey() != null ) {
            goodsDetail1.setGoodsUniqueKey( goodsDetail.getGoodsUniqueKey() );
        }
        if ( goodsDetail.getIsBs() != null ) {
            goodsDetail1.setIsBs( goodsDetail.getIsBs() );
        }

        // the copy becomes a new gift line given by the current user
        goodsDetail1.setDataId( UUIDUtils.getLongKey() );
        // The fixed writes after the copy take precedence: isGift becomes YES's code and
        // isMainDish NO's code, whatever the source held.
        goodsDetail1.setIsGift( YesNoEnum.YES.getCode() );
        goodsDetail1.setIsMainDish( YesNoEnum.NO.getCode() );
        // salesPrice is set to whatever getSalesPrice returns for the source, with no null check.
        // This differs from the guarded copies above, so a null result leaves salesPrice null.
        goodsDetail1.setSalesPrice( getSalesPrice(goodsDetail) );
        // giveBy is read from RequestContext, so this method needs a current request user.
        // getUser() is dereferenced directly, so a null user ends in NullPointerException.
        goodsDetail1.setGiveBy( RequestContext.getUser().getUserName() );
        // giveTime is the time of this call, from TimeUtil.currentDateTime(); no time is taken
        // from the source.
        goodsDetail1.setGiveTime( TimeUtil.currentDateTime() );
        // isGroupBuying is forced to NO, but unlike toRefundGoods, isPacking is not overridden and
        // keeps the copied value.
        goodsDetail1.setIsGroupBuying( YesNoEnum.NO.getCode() );

        return goodsDetail1;
    }

    /**
     * Copies an OrderDetail row into a new OrderDetail. Its property set is wider than
     * toOrderDetail's: it adds group, org, tax, cost department, income subject, make, transmit,
     * prepare and serve fields, plus isDel and the update fields. id is not copied, and createBy
     * and createTime are stamped from the current request user and time. isRefundGoods,
     * relationDetailId and the refund fields come straight from the argument, so the result is
     * marked as a refund only if the argument already is.
     */
    @Override
    public OrderDetail toRefundDetail(OrderDetail goodsDetail) {
        // A null argument returns here before RequestContext is read.
        if ( goodsDetail == null ) {
            return null;
        }

        OrderDetail orderDetail = new OrderDetail();

        // detailId is copied but id is not, so the new row carries the argument's detailId without
        // its id.
        if ( goodsDetail.getDetailId() != null ) {
            orderDetail.setDetailId( goodsDetail.getDetailId() );
        }
        // groupId, groupName, orgId, orgName, classes, billNo, workDate, orderSource and orderType
        // are copied here. They are not among the properties that toOrderDetail or
        // updateRefundDetail write.
        if ( goodsDetail.getGroupId() != null ) {
            orderDetail.setGroupId( goodsDetail.getGroupId() );
        }
        if ( goodsDetail.getGroupName() != null ) {
            orderDetail.setGroupName( goodsDetail.getGroupName() );
        }
        if ( goodsDetail.getOrgId() != null ) {
            orderDetail.setOrgId( goodsDetail.getOrgId() );
        }
        if ( goodsDetail.getOrgName() != null ) {
            orderDetail.setOrgName( goodsDetail.getOrgName() );
        }
        if ( goodsDetail.getClasses() != null ) {
            orderDetail.setClasses( goodsDetail.getClasses() );
        }
        if ( goodsDetail.getOrderNo() != null ) {
            orderDetail.setOrderNo( goodsDetail.getOrderNo() );
        }
        if ( goodsDetail.getBillNo() != null ) {
            orderDetail.setBillNo( goodsDetail.getBillNo() );
        }
        if ( goodsDetail.getUserId() != null ) {
            orderDetail.setUserId( goodsDetail.getUserId() );
        }
        if ( goodsDetail.getUserName() != null ) {
            orderDetail.setUserName( goodsDetail.getUserName() );
        }
        if ( goodsDetail.getWorkDate() != null ) {
            orderDetail.setWorkDate( goodsDetail.getWorkDate() );
        }
        if ( goodsDetail.getOrderPass() != null ) {
            orderDetail.setOrderPass( goodsDetail.getOrderPass() );
        }
        if ( goodsDetail.getOrderSource() != null ) {
            orderDetail.setOrderSource( goodsDetail.getOrderSource() );
        }
        if ( goodsDetail.getOrderType() != null ) {
            orderDetail.setOrderType( goodsDetail.getOrderType() );
        }
        if ( goodsDetail.getOrderStatus() != null ) {
            orderDetail.setOrderStatus( goodsDetail.getOrderStatus() );
        }
        if ( goodsDetail.getMinSaleQty() != null ) {
            orderDetail.setMinSaleQty( goodsDetail.getMinSaleQty() );
        }
        if ( goodsDetail.getMaxSaleQty() != null ) {
            orderDetail.setMaxSaleQty( goodsDetail.getMaxSaleQty() );
        }
        // printStatus is copied as it stands from the argument.
        if ( goodsDetail.getPrintStatus() != null ) {
            orderDetail.setPrintStatus( goodsDetail.getPrintStatus() );
        }
        if ( goodsDetail.getLdStatus() != null ) {
            orderDetail.setLdStatus( goodsDetail.getLdStatus() );
        }
        if ( goodsDetail.getLdTime() != null ) {
            orderDetail.setLdTime( goodsDetail.getLdTime() );
        }
        if ( goodsDetail.getOfflineCategoryId() != null ) {
            orderDetail.setOfflineCategoryId( goodsDetail.getOfflineCategoryId() );
        }
        if ( goodsDetail.getOfflineCategoryName() != null ) {
            orderDetail.setOfflineCategoryName( goodsDetail.getOfflineCategoryName() );
        }
        if ( goodsDetail.getFirstCategoryId() != null ) {
            orderDetail.setFirstCategoryId( goodsDetail.getFirstCategoryId() );
        }
        if ( goodsDetail.getFirstCategoryName() != null ) {
            orderDetail.setFirstCategoryName( goodsDetail.getFirstCategoryName() );
        }
        if ( goodsDetail.getSecondCategoryId() != null ) {
            orderDetail.setSecondCategoryId( goodsDetail.getSecondCategoryId() );
        }
        if ( goodsDetail.getSecondCategoryName() != null ) {
            orderDetail.setSecondCategoryName( goodsDetail.getSecondCategoryName() );
        }
        if ( goodsDetail.getSecondCategoryPrintSort() != null ) {
            orderDetail.setSecondCategoryPrintSort( goodsDetail.getSecondCategoryPrintSort() );
        }
        if ( goodsDetail.getCategoryId() != null ) {
            orderDetail.setCategoryId( goodsDetail.getCategoryId() );
        }
        if ( goodsDetail.getCategoryName() != null ) {
            orderDetail.setCategoryName( goodsDetail.getCategoryName() );
        }
        if ( goodsDetail.getCategoryPrintSort() != null ) {
            orderDetail.setCategoryPrintSort( goodsDetail.getCategoryPrintSort() );
        }
        // goodsTagIds, imagePath, barcode and pocketName are row-only properties, and only this
        // method carries them.
        if ( goodsDetail.getGoodsTagIds() != null ) {
            orderDetail.setGoodsTagIds( goodsDetail.getGoodsTagIds() );
        }
        if ( goodsDetail.getImagePath() != null ) {
            orderDetail.setImagePath( goodsDetail.getImagePath() );
        }
        if ( goodsDetail.getBatchNo() != null ) {
            orderDetail.setBatchNo( goodsDetail.getBatchNo() );
        }
        if ( goodsDetail.getGoodsBatchNo() != null ) {
            orderDetail.setGoodsBatchNo( goodsDetail.getGoodsBatchNo() );
        }
        if ( goodsDetail.getBarcode() != null ) {
            orderDetail.setBarcode( goodsDetail.getBarcode() );
        }
        if ( goodsDetail.getGoodsId() != null ) {
            orderDetail.setGoodsId( goodsDetail.getGoodsId() );
        }
        if ( goodsDetail.getGoodsCode() != null ) {
            orderDetail.setGoodsCode( goodsDetail.getGoodsCode() );
        }
        if ( goodsDetail.getGoodsName() != null ) {
            orderDetail.setGoodsName( goodsDetail.getGoodsName() );
        }
        if ( goodsDetail.getPocketName() != null ) {
            orderDetail.setPocketName( goodsDetail.getPocketName() );
        }
        if ( goodsDetail.getGoodsAlias() != null ) {
            orderDetail.setGoodsAlias( goodsDetail.getGoodsAlias() );
        }
        if ( goodsDetail.getMnemonicCode() != null ) {
            orderDetail.setMnemonicCode( goodsDetail.getMnemonicCode() );
        }
        if ( goodsDetail.getSkuId() != null ) {
            orderDetail.setSkuId( goodsDetail.getSkuId() );
        }
        if ( goodsDetail.getSkuCode() != null ) {
            orderDetail.setSkuCode( goodsDetail.getSkuCode() );
        }
        if ( goodsDetail.getSpecs() != null ) {
            orderDetail.setSpecs( goodsDetail.getSpecs() );
        }
        if ( goodsDetail.getGoodsType() != null ) {
            orderDetail.setGoodsType( goodsDetail.getGoodsType() );
        }
        if ( goodsDetail.getSupplyGoodsType() != null ) {
            orderDetail.setSupplyGoodsType( goodsDetail.getSupplyGoodsType() );
        }
        if ( goodsDetail.getSaleUnit() != null ) {
            orderDetail.setSaleUnit( goodsDetail.getSaleUnit() );
        }
        if ( goodsDetail.getSalesPrice() != null ) {
            orderDetail.setSalesPrice( goodsDetail.getSalesPrice() );
        }
        if ( goodsDetail.getOriginalPrice() != null ) {
            orderDetail.setOriginalPrice( goodsDetail.getOriginalPrice() );
        }
        if ( goodsDetail.getVipPrice() != null ) {
            orderDetail.setVipPrice( goodsDetail.getVipPrice() );
        }
        if ( goodsDetail.getModifyPrice() != null ) {
            orderDetail.setModifyPrice( goodsDetail.getModifyPrice() );
        }
        if ( goodsDetail.getGoodsPayPrice() != null ) {
            orderDetail.setGoodsPayPrice( goodsDetail.getGoodsPayPrice() );
        }
        if ( goodsDetail.getGoodsQty() != null ) {
            orderDetail.setGoodsQty( goodsDetail.getGoodsQty() );
        }
        if ( goodsDetail.getDetailRemark() != null ) {
            orderDetail.setDetailRemark( goodsDetail.getDetailRemark() );
        }
        if ( goodsDetail.getOrderRemark() != null ) {
            orderDetail.setOrderRemark( goodsDetail.getOrderRemark() );
        }
        // stdUnit, standardPrice, convertRate and the sales tax code and rate are copied as plain
        // values, and none of them is recomputed here.
        if ( goodsDetail.getStdUnit() != null ) {
            orderDetail.setStdUnit( goodsDetail.getStdUnit() );
        }
        if ( goodsDetail.getStandardPrice() != null ) {
            orderDetail.setStandardPrice( goodsDetail.getStandardPrice() );
        }
        if ( goodsDetail.getStandardNum() != null ) {
            orderDetail.setStandardNum( goodsDetail.getStandardNum() );
        }
        if ( goodsDetail.getConvertRate() != null ) {
            orderDetail.setConvertRate( goodsDetail.getConvertRate() );
        }
        if ( goodsDetail.getGoodsPackage() != null ) {
            orderDetail.setGoodsPackage( goodsDetail.getGoodsPackage() );
        }
        if ( goodsDetail.getSalesTaxCode() != null ) {
            orderDetail.setSalesTaxCode( goodsDetail.getSalesTaxCode() );
        }
        if ( goodsDetail.getSalesTaxRate() != null ) {
            orderDetail.setSalesTaxRate( goodsDetail.getSalesTaxRate() );
        }
        if ( goodsDetail.getGoodsSaleAmount() != null ) {
            orderDetail.setGoodsSaleAmount( goodsDetail.getGoodsSaleAmount() );
        }
        if ( goodsDetail.getGoodsPayAmount() != null ) {
            orderDetail.setGoodsPayAmount( goodsDetail.getGoodsPayAmount() );
        }
        if ( goodsDetail.getGoodsDiscountAmount() != null ) {
            orderDetail.setGoodsDiscountAmount( goodsDetail.getGoodsDiscountAmount() );
        }
        if ( goodsDetail.getPayDiscountAmount() != null ) {
            orderDetail.setPayDiscountAmount( goodsDetail.getPayDiscountAmount() );
        }
        if ( goodsDetail.getActualReceiptAmount() != null ) {
            orderDetail.setActualReceiptAmount( goodsDetail.getActualReceiptAmount() );
        }
        // pointAmount, serviceAmount and isRefundedDiscount are copied unchanged from the
        // argument.
        if ( goodsDetail.getPointAmount() != null ) {
            orderDetail.setPointAmount( goodsDetail.getPointAmount() );
        }
        if ( goodsDetail.getServiceAmount() != null ) {
            orderDetail.setServiceAmount( goodsDetail.getServiceAmount() );
        }
        if ( goodsDetail.getIsRefundedDiscount() != null ) {
            orderDetail.setIsRefundedDiscount( goodsDetail.getIsRefundedDiscount() );
        }
        // This row property is spelled isWeigh, and only this row-to-row mapping copies it.
        if ( goodsDetail.getIsWeigh() != null ) {
            orderDetail.setIsWeigh( goodsDetail.getIsWeigh() );
        }
        if ( goodsDetail.getAssistUnit() != null ) {
            orderDetail.setAssistUnit( goodsDetail.getAssistUnit() );
        }
        if ( goodsDetail.getAssistQty() != null ) {
            orderDetail.setAssistQty( goodsDetail.getAssistQty() );
        }
        if ( goodsDetail.getIsGift() != null ) {
            orderDetail.setIsGift( goodsDetail.getIsGift() );
        }
        if ( goodsDetail.getIsDiscount() != null ) {
            orderDetail.setIsDiscount( goodsDetail.getIsDiscount() );
        }
        // discountRate sits among the flags and is copied as a plain value.
        if ( goodsDetail.getDiscountRate() != null ) {
            orderDetail.setDiscountRate( goodsDetail.getDiscountRate() );
        }
        if ( goodsDetail.getIsModifyPrice() != null ) {
            orderDetail.setIsModifyPrice( goodsDetail.getIsModifyPrice() );
        }
        if ( goodsDetail.getIsBd() != null ) {
            orderDetail.setIsBd( goodsDetail.getIsBd() );
        }
        if ( goodsDetail.getIsRefundGoods() != null ) {
            orderDetail.setIsRefundGoods( goodsDetail.getIsRefundGoods() );
        }
        if ( goodsDetail.getIsEmergency() != null ) {
            orderDetail.setIsEmergency( goodsDetail.getIsEmergency() );
        }
        if ( goodsDetail.getIsGroupBuying() != null ) {
            orderDetail.setIsGroupBuying( goodsDetail.getIsGroupBuying() );
        }
        if ( goodsDetail.getCertificateNo() != null ) {
            orderDetail.setCertificateNo( goodsDetail.getCertificateNo() );
        }
        if ( goodsDetail.getGiveGoodsReason() != null ) {
            orderDetail.setGiveGoodsReason( goodsDetail.getGiveGoodsReason() );
        }
        if ( goodsDetail.getGiveDeputedBy() != null ) {
            orderDetail.setGiveDeputedBy( goodsDetail.getGiveDeputedBy() );
        }
        if ( goodsDetail.getGiveDeputedAccount() != null ) {
            orderDetail.setGiveDeputedAccount( goodsDetail.getGiveDeputedAccount() );
        }
        // deductionOfInventory is copied as it stands, so the new row repeats the argument's
        // value.
        if ( goodsDetail.getDeductionOfInventory() != null ) {
            orderDetail.setDeductionOfInventory( goodsDetail.getDeductionOfInventory() );
        }
        if ( goodsDetail.getRelationDetailId() != null ) {
            orderDetail.setRelationDetailId( goodsDetail.getRelationDetailId() );
        }
        if ( goodsDetail.getRelationGoodsDetailId() != null ) {
            orderDetail.setRelationGoodsDetailId( goodsDetail.getRelationGoodsDetailId() );
        }
        if ( goodsDetail.getCombinationId() != null ) {
            orderDetail.setCombinationId( goodsDetail.getCombinationId() );
        }
        if ( goodsDetail.getPlusSalePrice() != null ) {
            orderDetail.setPlusSalePrice( goodsDetail.getPlusSalePrice() );
        }
        // relationGoodsId, relationGoodsCode, relationGoodsName and relationSkuId are row-only
        // properties that only this method copies.
        if ( goodsDetail.getRelationGoodsId() != null ) {
            orderDetail.setRelationGoodsId( goodsDetail.getRelationGoodsId() );
        }
        if ( goodsDetail.getRelationGoodsCode() != null ) {
            orderDetail.setRelationGoodsCode( goodsDetail.getRelationGoodsCode() );
        }
        if ( goodsDetail.getRelationGoodsName() != null ) {
            orderDetail.setRelationGoodsName( goodsDetail.getRelationGoodsName() );
        }
        if ( goodsDetail.getRelationSkuId() != null ) {
            orderDetail.setRelationSkuId( goodsDetail.getRelationSkuId() );
        }
        if ( goodsDetail.getCombinationDiscountAmount() != null ) {
            orderDetail.setCombinationDiscountAmount( goodsDetail.getCombinationDiscountAmount() );
        }
        // setMenuDetails and setMenuNameDetails are assigned as references, so the new row shares
        // these values with the argument.
        if ( goodsDetail.getSetMenuDetails() != null ) {
            orderDetail.setSetMenuDetails( goodsDetail.getSetMenuDetails() );
        }
        if ( goodsDetail.getSetMenuNameDetails() != null ) {
            orderDetail.setSetMenuNameDetails( goodsDetail.getSetMenuNameDetails() );
        }
        if ( goodsDetail.getGoodsSortIndex() != null ) {
            orderDetail.setGoodsSortIndex( goodsDetail.getGoodsSortIndex() );
        }
        if ( goodsDetail.getPracticeId() != null ) {
            orderDetail.setPracticeId( goodsDetail.getPracticeId() );
        }
        if ( goodsDetail.getPractice() != null ) {
            orderDetail.setPractice( goodsDetail.getPractice() );
        }
        if ( goodsDetail.getFixingsRelationId() != null ) {
            orderDetail.setFixingsRelationId( goodsDetail.getFixingsRelationId() );
        }
        if ( goodsDetail.getTagId() != null ) {
            orderDetail.setTagId( goodsDetail.getTagId() );
        }
        if ( goodsDetail.getIsMainDish() != null ) {
            orderDetail.setIsMainDish( goodsDetail.getIsMainDish() );
        }
        // thirdDetailId and the cost department and income subject pairs are copied, each guarded
        // on its own.
        if ( goodsDetail.getThirdDetailId() != null ) {
            orderDetail.setThirdDetailId( goodsDetail.getThirdDetailId() );
        }
        if ( goodsDetail.getCostDepartmentId() != null ) {
            orderDetail.setCostDepartmentId( goodsDetail.getCostDepartmentId() );
        }
        if ( goodsDetail.getCostDepartmentName() != null ) {
            orderDetail.setCostDepartmentName( goodsDetail.getCostDepartmentName() );
        }
        if ( goodsDetail.getIncomeSubjectName() != null ) {
            orderDetail.setIncomeSubjectName( goodsDetail.getIncomeSubjectName() );
        }
        if ( goodsDetail.getIncomeSubjectId() != null ) {
            orderDetail.setIncomeSubjectId( goodsDetail.getIncomeSubjectId() );
        }
        if ( goodsDetail.getRefundGoodsReason() != null ) {
            orderDetail.setRefundGoodsReason( goodsDetail.getRefundGoodsReason() );
        }
        if ( goodsDetail.getRefundDeputedBy() != null ) {
            orderDetail.setRefundDeputedBy( goodsDetail.getRefundDeputedBy() );
        }
        if ( goodsDetail.getRefundDeputedAccount() != null ) {
            orderDetail.setRefundDeputedAccount( goodsDetail.getRefundDeputedAccount() );
        }
        // increaseAmount is a row property that no bean mapping in this class touches.
        if ( goodsDetail.getIncreaseAmount() != null ) {
            orderDetail.setIncreaseAmount( goodsDetail.getIncreaseAmount() );
        }
        if ( goodsDetail.getModifyPriceReason() != null ) {
            orderDetail.setModifyPriceReason( goodsDetail.getModifyPriceReason() );
        }
        if ( goodsDetail.getModifyPriceBy() != null ) {
            orderDetail.setModifyPriceBy( goodsDetail.getModifyPriceBy() );
        }
        if ( goodsDetail.getModifyPriceDeputedBy() != null ) {
            orderDetail.setModifyPriceDeputedBy( goodsDetail.getModifyPriceDeputedBy() );
        }
        if ( goodsDetail.getModifyPriceTime() != null ) {
            orderDetail.setModifyPriceTime( goodsDetail.getModifyPriceTime() );
        }
        if ( goodsDetail.getCallUpTime() != null ) {
            orderDetail.setCallUpTime( goodsDetail.getCallUpTime() );
        }
        if ( goodsDetail.getLastRemindTime() != null ) {
            orderDetail.setLastRemindTime( goodsDetail.getLastRemindTime() );
        }
        // remindCount is copied next to callUpTime and lastRemindTime, so the new row starts with
        // the argument's reminder count.
        if ( goodsDetail.getRemindCount() != null ) {
            orderDetail.setRemindCount( goodsDetail.getRemindCount() );
        }
        if ( goodsDetail.getAreaId() != null ) {
            orderDetail.setAreaId( goodsDetail.getAreaId() );
        }
        // areaName, tableBrand and tableName are copied alongside areaId and tableId.
        // toOrderDetail writes only the ids.
        if ( goodsDetail.getAreaName() != null ) {
            orderDetail.setAreaName( goodsDetail.getAreaName() );
        }
        if ( goodsDetail.getTableId() != null ) {
            orderDetail.setTableId( goodsDetail.getTableId() );
        }
        if ( goodsDetail.getTableBrand() != null ) {
            orderDetail.setTableBrand( goodsDetail.getTableBrand() );
        }
        if ( goodsDetail.getTableName() != null ) {
            orderDetail.setTableName( goodsDetail.getTableName() );
        }
        if ( goodsDetail.getTransferBy() != null ) {
            orderDetail.setTransferBy( goodsDetail.getTransferBy() );
        }
        if ( goodsDetail.getTransferTable() != null ) {
            orderDetail.setTransferTable( goodsDetail.getTransferTable() );
        }
        if ( goodsDetail.getTransferTime() != null ) {
            orderDetail.setTransferTime( goodsDetail.getTransferTime() );
        }
        // The make, transmit, prepare and serve start, end and user properties are copied, each
        // guarded on its own.
        if ( goodsDetail.getMakeStartTime() != null ) {
            orderDetail.setMakeStartTime( goodsDetail.getMakeStartTime() );
        }
        if ( goodsDetail.getMakeCompleteTime() != null ) {
            orderDetail.setMakeCompleteTime( goodsDetail.getMakeCompleteTime() );
        }
        if ( goodsDetail.getMakeStatus() != null ) {
            orderDetail.setMakeStatus( goodsDetail.getMakeStatus() );
        }
        if ( goodsDetail.getMakeBy() != null ) {
            orderDetail.setMakeBy( goodsDetail.getMakeBy() );
        }
        if ( goodsDetail.getTransmitStartTime() != null ) {
            orderDetail.setTransmitStartTime( goodsDetail.getTransmitStartTime() );
        }
        if ( goodsDetail.getTransmitEndTime() != null ) {
            orderDetail.setTransmitEndTime( goodsDetail.getTransmitEndTime() );
        }
        if ( goodsDetail.getTransmitBy() != null ) {
            orderDetail.setTransmitBy( goodsDetail.getTransmitBy() );
        }
        if ( goodsDetail.getServeConfirmBy() != null ) {
            orderDetail.setServeConfirmBy( goodsDetail.getServeConfirmBy() );
        }
        if ( goodsDetail.getServeConfirmTime() != null ) {
            orderDetail.setServeConfirmTime( goodsDetail.getServeConfirmTime() );
        }
        if ( goodsDetail.getPrepareBeginTime() != null ) {
            orderDetail.setPrepareBeginTime( goodsDetail.getPrepareBeginTime() );
        }
        if ( goodsDetail.getPrepareFinishTime() != null ) {
            orderDetail.setPrepareFinishTime( goodsDetail.getPrepareFinishTime() );
        }
        if ( goodsDetail.getPrepareBy() != null ) {
            orderDetail.setPrepareBy( goodsDetail.getPrepareBy() );
        }
        if ( goodsDetail.getServeTime() != null ) {
            orderDetail.setServeTime( goodsDetail.getServeTime() );
        }
        if ( goodsDetail.getServeBy() != null ) {
            orderDetail.setServeBy( goodsDetail.getServeBy() );
        }
        // orderTime is copied from the argument rather than stamped, unlike createTime below.
        if ( goodsDetail.getOrderTime() != null ) {
            orderDetail.setOrderTime( goodsDetail.getOrderTime() );
        }
        if ( goodsDetail.getGiveTime() != null ) {
            orderDetail.setGiveTime( goodsDetail.getGiveTime() );
        }
        if ( goodsDetail.getGiveBy() != null ) {
            orderDetail.setGiveBy( goodsDetail.getGiveBy() );
        }
        if ( goodsDetail.getRefundTime() != null ) {
            orderDetail.setRefundTime( goodsDetail.getRefundTime() );
        }
        if ( goodsDetail.getRefundBy() != null ) {
            orderDetail.setRefundBy( goodsDetail.getRefundBy() );
        }
        if ( goodsDetail.getEatNumber() != null ) {
            orderDetail.setEatNumber( goodsDetail.getEatNumber() );
        }
        if ( goodsDetail.getFoodWeight() != null ) {
            orderDetail.setFoodWeight( goodsDetail.getFoodWeight() );
        }
        if ( goodsDetail.getTotalEatNumber() != null ) {
            orderDetail.setTotalEatNumber( goodsDetail.getTotalEatNumber() );
        }
        if ( goodsDetail.getTotalFoodWeight() != null ) {
            orderDetail.setTotalFoodWeight( goodsDetail.getTotalFoodWeight() );
        }
        if ( goodsDetail.getIsPacking() != null ) {
            orderDetail.setIsPacking( goodsDetail.getIsPacking() );
        }
        if ( goodsDetail.getPackingCharge() != null ) {
            orderDetail.setPackingCharge( goodsDetail.getPackingCharge() );
        }
        if ( goodsDetail.getPackingTotalAmount() != null ) {
            orderDetail.setPackingTotalAmount( goodsDetail.getPackingTotalAmount() );
        }
        if ( goodsDetail.getPackingDiscountAmount() != null ) {
            orderDetail.setPackingDiscountAmount( goodsDetail.getPackingDiscountAmount() );
        }
        // originalOrderNo is copied unchanged, so the new row carries the same value as the
        // argument.
        if ( goodsDetail.getOriginalOrderNo() != null ) {
            orderDetail.setOriginalOrderNo( goodsDetail.getOriginalOrderNo() );
        }
        if ( goodsDetail.getIsTemporaryGoods() != null ) {
            orderDetail.setIsTemporaryGoods( goodsDetail.getIsTemporaryGoods() );
        }
        if ( goodsDetail.getIsOpenTableGoods() != null ) {
            orderDetail.setIsOpenTableGoods( goodsDetail.getIsOpenTableGoods() );
        }
        if ( goodsDetail.getIsConfirmGoodsQty() != null ) {
            orderDetail.setIsConfirmGoodsQty( goodsDetail.getIsConfirmGoodsQty() );
        }
        if ( goodsDetail.getIsSetmealDetailFixings() != null ) {
            orderDetail.setIsSetmealDetailFixings( goodsDetail.getIsSetmealDetailFixings() );
        }
        if ( goodsDetail.getIsReplaceGoods() != null ) {
            orderDetail.setIsReplaceGoods( goodsDetail.getIsReplaceGoods() );
        }
        if ( goodsDetail.getReplaceSkuId() != null ) {
            orderDetail.setReplaceSkuId( goodsDetail.getReplaceSkuId() );
        }
        if ( goodsDetail.getReplaceGoodsPrice() != null ) {
            orderDetail.setReplaceGoodsPrice( goodsDetail.getReplaceGoodsPrice() );
        }
        if ( goodsDetail.getIsPackGoods() != null ) {
            orderDetail.setIsPackGoods( goodsDetail.getIsPackGoods() );
        }
        // waitConfirmOrder is another row-only property carried only by this method.
        if ( goodsDetail.getWaitConfirmOrder() != null ) {
            orderDetail.setWaitConfirmOrder( goodsDetail.getWaitConfirmOrder() );
        }
        if ( goodsDetail.getEnablePracticeGroup() != null ) {
            orderDetail.setEnablePracticeGroup( goodsDetail.getEnablePracticeGroup() );
        }
        if ( goodsDetail.getEnableCombinationPriceAutoCalculation() != null ) {
            orderDetail.setEnableCombinationPriceAutoCalculation( goodsDetail.getEnableCombinationPriceAutoCalculation() );
        }
        if ( goodsDetail.getGoodsUniqueKey() != null ) {
            orderDetail.setGoodsUniqueKey( goodsDetail.getGoodsUniqueKey() );
        }
        if ( goodsDetail.getIsBs() != null ) {
            orderDetail.setIsBs( goodsDetail.getIsBs() );
        }
        // isKds is copied as it stands.
        if ( goodsDetail.getIsKds() != null ) {
            orderDetail.setIsKds( goodsDetail.getIsKds() );
        }
        // isDel, updateBy and updateTime are copied from the argument, so the new row starts with
        // the argument's deletion flag and last update values, while the creation values are
        // replaced below.
        if ( goodsDetail.getIsDel() != null ) {
            orderDetail.setIsDel( goodsDetail.getIsDel() );
        }
        if ( goodsDetail.getUpdateBy() != null ) {
            orderDetail.setUpdateBy( goodsDetail.getUpdateBy() );
        }
        if ( goodsDetail.getUpdateTime() != null ) {
            orderDetail.setUpdateTime( goodsDetail.getUpdateTime() );
        }

        // createBy is written without a null guard after all copies, so it always reflects the
        // current request user. getUser() is dereferenced directly, so a missing user ends in
        // NullPointerException.
        orderDetail.setCreateBy( RequestContext.getUser().getUserName() );
        // createTime is the time of this call and is never taken from the argument.
        orderDetail.setCreateTime( TimeUtil.currentDateTime() );

        return orderDetail;
    }

    /**
     * Writes a bean's non-null properties onto an existing OrderDetail in place; it returns
     * nothing and changes only the second argument. It writes the same properties, in the same
     * order, as toOrderDetail. A property left null on the bean keeps the row's current value, so
     * this method never clears a row property to null. A null bean returns at once with the row
     * untouched.
     */
    @Override
    public void updateRefundDetail(GoodsDetail goodsDetail, OrderDetail orderDetail) {
        // Only the bean is checked. A null orderDetail with a non-null bean fails with
        // NullPointerException at the first non-null property, before any write has happened.
        if ( goodsDetail == null ) {
            return;
        }

        // id and detailId are overwritten too when the bean has them, so a bean holding id 7
        // changes the row's id to 7 whatever it held before.
        if ( goodsDetail.getId() != null ) {
            orderDetail.setId( goodsDetail.getId() );
        }
        if ( goodsDetail.getDetailId() != null ) {
            orderDetail.setDetailId( goodsDetail.getDetailId() );
        }
        if ( goodsDetail.getOrderNo() != null ) {
            orderDetail.setOrderNo( goodsDetail.getOrderNo() );
        }
        if ( goodsDetail.getUserId() != null ) {
            orderDetail.setUserId( goodsDetail.getUserId() );
        }
        if ( goodsDetail.getUserName() != null ) {
            orderDetail.setUserName( goodsDetail.getUserName() );
        }
        // orderPass and orderStatus on the row are replaced only when the bean holds them. A
        // refund bean from toRefundGoods therefore sets the OUT code on the row.
        if ( goodsDetail.getOrderPass() != null ) {
            orderDetail.setOrderPass( goodsDetail.getOrderPass() );
        }
        if ( goodsDetail.getOrderStatus() != null ) {
            orderDetail.setOrderStatus( goodsDetail.getOrderStatus() );
        }
        if ( goodsDetail.getMinSaleQty() != null ) {
            orderDetail.setMinSaleQty( goodsDetail.getMinSaleQty() );
        }
        if ( goodsDetail.getMaxSaleQty() != null ) {
            orderDetail.setMaxSaleQty( goodsDetail.getMaxSaleQty() );
        }
        if ( goodsDetail.getLdStatus() != null ) {
            orderDetail.setLdStatus( goodsDetail.getLdStatus() );
        }
        if ( goodsDetail.getLdTime() != null ) {
            orderDetail.setLdTime( goodsDetail.getLdTime() );
        }
        if ( goodsDetail.getOfflineCategoryId() != null ) {
            orderDetail.setOfflineCategoryId( goodsDetail.getOfflineCategoryId() );
        }
        if ( goodsDetail.getOfflineCategoryName() != null ) {
            orderDetail.setOfflineCategoryName( goodsDetail.getOfflineCategoryName() );
        }
        if ( goodsDetail.getFirstCategoryId() != null ) {
            orderDetail.setFirstCategoryId( goodsDetail.getFirstCategoryId() );
        }
        if ( goodsDetail.getFirstCategoryName() != null ) {
            orderDetail.setFirstCategoryName( goodsDetail.getFirstCategoryName() );
        }
        if ( goodsDetail.getSecondCategoryId() != null ) {
            orderDetail.setSecondCategoryId( goodsDetail.getSecondCategoryId() );
        }
        if ( goodsDetail.getSecondCategoryName() != null ) {
            orderDetail.setSecondCategoryName( goodsDetail.getSecondCategoryName() );
        }
        if ( goodsDetail.getSecondCategoryPrintSort() != null ) {
            orderDetail.setSecondCategoryPrintSort( goodsDetail.getSecondCategoryPrintSort() );
        }
        if ( goodsDetail.getCategoryId() != null ) {
            orderDetail.setCategoryId( goodsDetail.getCategoryId() );
        }
        if ( goodsDetail.getCategoryName() != null ) {
            orderDetail.setCategoryName( goodsDetail.getCategoryName() );
        }
        if ( goodsDetail.getCategoryPrintSort() != null ) {
            orderDetail.setCategoryPrintSort( goodsDetail.getCategoryPrintSort() );
        }
        if ( goodsDetail.getBatchNo() != null ) {
            orderDetail.setBatchNo( goodsDetail.getBatchNo() );
        }
        if ( goodsDetail.getGoodsBatchNo() != null ) {
            orderDetail.setGoodsBatchNo( goodsDetail.getGoodsBatchNo() );
        }
        if ( goodsDetail.getGoodsId() != null ) {
            orderDetail.setGoodsId( goodsDetail.getGoodsId() );
        }
        if ( goodsDetail.getGoodsCode() != null ) {
            orderDetail.setGoodsCode( goodsDetail.getGoodsCode() );
        }
        if ( goodsDetail.getGoodsName() != null ) {
            orderDetail.setGoodsName( goodsDetail.getGoodsName() );
        }
        if ( goodsDetail.getGoodsAlias() != null ) {
            orderDetail.setGoodsAlias( goodsDetail.getGoodsAlias() );
        }
        if ( goodsDetail.getMnemonicCode() != null ) {
            orderDetail.setMnemonicCode( goodsDetail.getMnemonicCode() );
        }
        if ( goodsDetail.getSkuId() != null ) {
            orderDetail.setSkuId( goodsDetail.getSkuId() );
        }
        if ( goodsDetail.getSkuCode() != null ) {
            orderDetail.setSkuCode( goodsDetail.getSkuCode() );
        }
        if ( goodsDetail.getSpecs() != null ) {
            orderDetail.setSpecs( goodsDetail.getSpecs() );
        }
        if ( goodsDetail.getGoodsType() != null ) {
            orderDetail.setGoodsType( goodsDetail.getGoodsType() );
        }
        if ( goodsDetail.getSupplyGoodsType() != null ) {
            orderDetail.setSupplyGoodsType( goodsDetail.getSupplyGoodsType() );
        }
        if ( goodsDetail.getSaleUnit() != null ) {
            orderDetail.setSaleUnit( goodsDetail.getSaleUnit() );
        }
        // A row with salesPrice 25 and a bean with salesPrice 30 ends with 30, while a bean with
        // salesPrice null leaves the row at 25.
        if ( goodsDetail.getSalesPrice() != null ) {
            orderDetail.setSalesPrice( goodsDetail.getSalesPrice() );
        }
        if ( goodsDetail.getOriginalPrice() != null ) {
            orderDetail.setOriginalPrice( goodsDetail.getOriginalPrice() );
        }
        if ( goodsDetail.getVipPrice() != null ) {
            orderDetail.setVipPrice( goodsDetail.getVipPrice() );
        }
        if ( goodsDetail.getModifyPrice() != null ) {
            orderDetail.setModifyPrice( goodsDetail.getModifyPrice() );
        }
        if ( goodsDetail.getGoodsPayPrice() != null ) {
            orderDetail.setGoodsPayPrice( goodsDetail.getGoodsPayPrice() );
        }
        if ( goodsDetail.getGoodsQty() != null ) {
            orderDetail.setGoodsQty( goodsDetail.getGoodsQty() );
        }
        if ( goodsDetail.getDetailRemark() != null ) {
            orderDetail.setDetailRemark( goodsDetail.getDetailRemark() );
        }
        if ( goodsDetail.getStandardNum() != null ) {
            orderDetail.setStandardNum( goodsDetail.getStandardNum() );
        }
        if ( goodsDetail.getGoodsPackage() != null ) {
            orderDetail.setGoodsPackage( goodsDetail.getGoodsPackage() );
        }
        if ( goodsDetail.getGoodsSaleAmount() != null ) {
            orderDetail.setGoodsSaleAmount( goodsDetail.getGoodsSaleAmount() );
        }
        if ( goodsDetail.getGoodsPayAmount() != null ) {
            orderDetail.setGoodsPayAmount( goodsDetail.getGoodsPayAmount() );
        }
        if ( goodsDetail.getGoodsDiscountAmount() != null ) {
            orderDetail.setGoodsDiscountAmount( goodsDetail.getGoodsDiscountAmount() );
        }
        if ( goodsDetail.getPayDiscountAmount() != null ) {
            orderDetail.setPayDiscountAmount( goodsDetail.getPayDiscountAmount() );
        }
        if ( goodsDetail.getActualReceiptAmount() != null ) {
            orderDetail.setActualReceiptAmount( goodsDetail.getActualReceiptAmount() );
        }
        if ( goodsDetail.getAssistUnit() != null ) {
            orderDetail.setAssistUnit( goodsDetail.getAssistUnit() );
        }
        if ( goodsDetail.getAssistQty() != null ) {
            orderDetail.setAssistQty( goodsDetail.getAssistQty() );
        }
        if ( goodsDetail.getIsGift() != null ) {
            orderDetail.setIsGift( goodsDetail.getIsGift() );
        }
        if ( goodsDetail.getIsDiscount() != null ) {
            orderDetail.setIsDiscount( goodsDetail.getIsDiscount() );
        }
        if ( goodsDetail.getIsModifyPrice() != null ) {
            orderDetail.setIsModifyPrice( goodsDetail.getIsModifyPrice() );
        }
        if ( goodsDetail.getIsBd() != null ) {
            orderDetail.setIsBd( goodsDetail.getIsBd() );
        }
        // isRefundGoods is overwritten only when the bean holds a value, so a bean without the
        // flag leaves the row's flag as it was.
        if ( goodsDetail.getIsRefundGoods() != null ) {
            orderDetail.setIsRefundGoods( goodsDetail.getIsRefundGoods() );
        }
        if ( goodsDetail.getIsEmergency() != null ) {
            orderDetail.setIsEmergency( goodsDetail.getIsEmergency() );
        }
        if ( goodsDetail.getIsGroupBuying() != null ) {
            orderDetail.setIsGroupBuying( goodsDetail.getIsGroupBuying() );
        }
        if ( goodsDetail.getCertificateNo() != null ) {
            orderDetail.setCertificateNo( goodsDetail.getCertificateNo() );
        }
        if ( goodsDetail.getGiveGoodsReason() != null ) {
            orderDetail.setGiveGoodsReason( goodsDetail.getGiveGoodsReason() );
        }
        if ( goodsDetail.getGiveDeputedBy() != null ) {
            orderDetail.setGiveDeputedBy( goodsDetail.getGiveDeputedBy() );
        }
        if ( goodsDetail.getGiveDeputedAccount() != null ) {
            orderDetail.setGiveDeputedAccount( goodsDetail.getGiveDeputedAccount() );
        }
        // relationDetailId and relationGoodsDetailId are updated from the bean. For a refund bean
        // this writes the link to the original line's dataId.
        if ( goodsDetail.getRelationDetailId() != null ) {
            orderDetail.setRelationDetailId( goodsDetail.getRelationDetailId() );
        }
        if ( goodsDetail.getRelationGoodsDetailId() != null ) {
            orderDetail.setRelationGoodsDetailId( goodsDetail.getRelationGoodsDetailId() );
        }
        if ( goodsDetail.getCombinationId() != null ) {
            orderDetail.setCombinationId( goodsDetail.getCombinationId() );
        }
        if ( goodsDetail.getPlusSalePrice() != null ) {
            orderDetail.setPlusSalePrice( goodsDetail.getPlusSalePrice() );
        }
        if ( goodsDetail.getCombinationDiscountAmount() != null ) {
            orderDetail.setCombinationDiscountAmount( goodsDetail.getCombinationDiscountAmount() );
        }
        if ( goodsDetail.getGoodsSortIndex() != null ) {
            orderDetail.setGoodsSortIndex( goodsDetail.getGoodsSortIndex() );
        }
        if ( goodsDetail.getPracticeId() != null ) {
            orderDetail.setPracticeId( goodsDetail.getPracticeId() );
        }
        if ( goodsDetail.getPractice() != null ) {
            orderDetail.setPractice( goodsDetail.getPractice() );
        }
        if ( goodsDetail.getFixingsRelationId() != null ) {
            orderDetail.setFixingsRelationId( goodsDetail.getFixingsRelationId() );
        }
        if ( goodsDetail.getTagId() != null ) {
            orderDetail.setTagId( goodsDetail.getTagId() );
        }
        if ( goodsDetail.getIsMainDish() != null ) {
            orderDetail.setIsMainDish( goodsDetail.getIsMainDish() );
        }
        if ( goodsDetail.getRefundGoodsReason() != null ) {
            orderDetail.setRefundGoodsReason( goodsDetail.getRefundGoodsReason() );
        }
        if ( goodsDetail.getRefundDeputedBy() != null ) {
            orderDetail.setRefundDeputedBy( goodsDetail.getRefundDeputedBy() );
        }
        if ( goodsDetail.getRefundDeputedAccount() != null ) {
            orderDetail.setRefundDeputedAccount( goodsDetail.getRefundDeputedAccount() );
        }
        if ( goodsDetail.getModifyPriceReason() != null ) {
            orderDetail.setModifyPriceReason( goodsDetail.getModifyPriceReason() );
        }
        if ( goodsDetail.getModifyPriceBy() != null ) {
            orderDetail.setModifyPriceBy( goodsDetail.getModifyPriceBy() );
        }
        if ( goodsDetail.getModifyPriceDeputedBy() != null ) {
            orderDetail.setModifyPriceDeputedBy( goodsDetail.getModifyPriceDeputedBy() );
        }
        if ( goodsDetail.getModifyPriceTime() != null ) {
            orderDetail.setModifyPriceTime( goodsDetail.getModifyPriceTime() );
        }
        if ( goodsDetail.getCallUpTime() != null ) {
            orderDetail.setCallUpTime( goodsDetail.getCallUpTime() );
        }
        if ( goodsDetail.getLastRemindTime() != null ) {
            orderDetail.setLastRemindTime( goodsDetail.getLastRemindTime() );
        }
        if ( goodsDetail.getAreaId() != null ) {
            orderDetail.setAreaId( goodsDetail.getAreaId() );
        }
        if ( goodsDetail.getTableId() != null ) {
            orderDetail.setTableId( goodsDetail.getTableId() );
        }
        if ( goodsDetail.getTransferBy() != null ) {
            orderDetail.setTransferBy( goodsDetail.getTransferBy() );
        }
        if ( goodsDetail.getTransferTable() != null ) {
            orderDetail.setTransferTable( goodsDetail.getTransferTable() );
        }
        if ( goodsDetail.getTransferTime() != null ) {
            orderDetail.setTransferTime( goodsDetail.getTransferTime() );
        }
        if ( goodsDetail.getMakeStatus() != null ) {
            orderDetail.setMakeStatus( goodsDetail.getMakeStatus() );
        }
        if ( goodsDetail.getServeConfirmBy() != null ) {
            orderDetail.setServeConfirmBy( goodsDetail.getServeConfirmBy() );
        }
        if ( goodsDetail.getServeConfirmTime() != null ) {
            orderDetail.setServeConfirmTime( goodsDetail.getServeConfirmTime() );
        }
        if ( goodsDetail.getGiveTime() != null ) {
            orderDetail.setGiveTime( goodsDetail.getGiveTime() );
        }
        if ( goodsDetail.getGiveBy() != null ) {
            orderDetail.setGiveBy( goodsDetail.getGiveBy() );
        }
        // refundTime and refundBy come from the bean. toRefundGoods stamps them, so a refund bean
        // carries its request user and time onto the row.
        if ( goodsDetail.getRefundTime() != null ) {
            orderDetail.setRefundTime( goodsDetail.getRefundTime() );
        }
        if ( goodsDetail.getRefundBy() != null ) {
            orderDetail.setRefundBy( goodsDetail.getRefundBy() );
        }
        if ( goodsDetail.getEatNumber() != null ) {
            orderDetail.setEatNumber( goodsDetail.getEatNumber() );
        }
        if ( goodsDetail.getFoodWeight() != null ) {
            orderDetail.setFoodWeight( goodsDetail.getFoodWeight() );
        }
        if ( goodsDetail.getTotalEatNumber() != null ) {
            orderDetail.setTotalEatNumber( goodsDetail.getTotalEatNumber() );
        }
        if ( goodsDetail.getTotalFoodWeight() != null ) {
            orderDetail.setTotalFoodWeight( goodsDetail.getTotalFoodWeight() );
        }
        if ( goodsDetail.getIsPacking() != null ) {
            orderDetail.setIsPacking( goodsDetail.getIsPacking() );
        }
        if ( goodsDetail.getPackingCharge() != null ) {
            orderDetail.setPackingCharge( goodsDetail.getPackingCharge() );
        }
        if ( goodsDetail.getPackingTotalAmount() != null ) {
            orderDetail.setPackingTotalAmount( goodsDetail.getPackingTotalAmount() );
        }
        if ( goodsDetail.getPackingDiscountAmount() != null ) {
            orderDetail.setPackingDiscountAmount( goodsDetail.getPackingDiscountAmount() );
        }
        if ( goodsDetail.getIsTemporaryGoods() != null ) {
            orderDetail.setIsTemporaryGoods( goodsDetail.getIsTemporaryGoods() );
        }
        if ( goodsDetail.getIsOpenTableGoods() != null ) {
            orderDetail.setIsOpenTableGoods( goodsDetail.getIsOpenTableGoods() );
        }
        if ( goodsDetail.getIsConfirmGoodsQty() != null ) {
            orderDetail.setIsConfirmGoodsQty( goodsDetail.getIsConfirmGoodsQty() );
        }
        if ( goodsDetail.getIsSetmealDetailFixings() != null ) {
            orderDetail.setIsSetmealDetailFixings( goodsDetail.getIsSetmealDetailFixings() );
        }
        if ( goodsDetail.getIsReplaceGoods() != null ) {
            orderDetail.setIsReplaceGoods( goodsDetail.getIsReplaceGoods() );
        }
        if ( goodsDetail.getReplaceSkuId() != null ) {
            orderDetail.setReplaceSkuId( goodsDetail.getReplaceSkuId() );
        }
        if ( goodsDetail.getReplaceGoodsPrice() != null ) {
            orderDetail.setReplaceGoodsPrice( goodsDetail.getReplaceGoodsPrice() );
        }
        if ( goodsDetail.getIsPackGoods() != null ) {
            orderDetail.setIsPackGoods( goodsDetail.getIsPackGoods() );
        }
        if ( goodsDetail.getEnablePracticeGroup() != null ) {
            orderDetail.setEnablePracticeGroup( goodsDetail.getEnablePracticeGroup() );
        }
        if ( goodsDetail.getEnableCombinationPriceAutoCalculation() != null ) {
            orderDetail.setEnableCombinationPriceAutoCalculation( goodsDetail.getEnableCombinationPriceAutoCalculation() );
        }
        if ( goodsDetail.getGoodsUniqueKey() != null ) {
            orderDetail.setGoodsUniqueKey( goodsDetail.getGoodsUniqueKey() );
        }
        // isBs is the last write. No updateBy or updateTime is stamped here, unlike the createBy
        // and createTime stamping in toRefundDetail.
        if ( goodsDetail.getIsBs() != null ) {
            orderDetail.setIsBs( goodsDetail.getIsBs() );
        }
    }
}
