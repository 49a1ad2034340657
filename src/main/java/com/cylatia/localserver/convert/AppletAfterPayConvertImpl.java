/*
 * Copies values field by field from applet request DTOs and stored OrderDetail records into
 * TableOperateRequest, GoodsDetail and Promotion beans. Nearly every assignment is guarded by a
 * null check, so a null source value leaves the target's default or earlier value in place. The
 * list methods loop over their input and pass each element to the matching single-object method,
 * and the promotion mapping descends the same way into its give and coupon sublists. The class
 * keeps no fields, so calls share no state and may come in any order. Only toGoodsDetail goes
 * beyond copying, by parsing tag id text and practice JSON.
 */
package com.cylatia.localserver.convert;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dto.applet.AppletOrderDetailInfoDto;
import com.cylatia.localserver.dto.applet.OpenTableDto;
import com.cylatia.localserver.promotion.dto.AppletOrderDetailPromotionDto;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Implementation of AppletAfterPayConvert that holds no instance state; each method works only
 * from its arguments and the static BaseUtil helper.
 */
public class AppletAfterPayConvertImpl implements AppletAfterPayConvert {

    @Override
    public void toTableOperateRequest(OpenTableDto openTableDto, TableOperateRequest tableOperateRequest) {
        if ( openTableDto == null ) {
            return;
        }

        // Example: a DTO with dinnerNum 4 and a null tableBrand sets person to 4 and keeps
        // whatever tableCode the request already held.
        if ( openTableDto.getDinnerNum() != null ) {
            tableOperateRequest.setPerson( openTableDto.getDinnerNum() );
        }
        if ( openTableDto.getTableBrand() != null ) {
            tableOperateRequest.setTableCode( openTableDto.getTableBrand() );
        }
        // Client type, order number, group and org ids are copied unchanged; nothing here checks
        // them against values already on the request.
        if ( openTableDto.getClientType() != null ) {
            tableOperateRequest.setClientType( openTableDto.getClientType() );
        }
        if ( openTableDto.getOrderNo() != null ) {
            tableOperateRequest.setOrderNo( openTableDto.getOrderNo() );
        }
        if ( openTableDto.getGroupId() != null ) {
            tableOperateRequest.setGroupId( openTableDto.getGroupId() );
        }
        if ( openTableDto.getOrgId() != null ) {
            tableOperateRequest.setOrgId( openTableDto.getOrgId() );
        }
        // User and card fields below are copied one by one. A DTO carrying only some of them
        // therefore produces a request that mixes its new card values with any card values the
        // request held before.
        if ( openTableDto.getUserId() != null ) {
            tableOperateRequest.setUserId( openTableDto.getUserId() );
        }
        if ( openTableDto.getUserName() != null ) {
            tableOperateRequest.setUserName( openTableDto.getUserName() );
        }
        if ( openTableDto.getUserPhone() != null ) {
            tableOperateRequest.setUserPhone( openTableDto.getUserPhone() );
        }
        if ( openTableDto.getCardId() != null ) {
            tableOperateRequest.setCardId( openTableDto.getCardId() );
        }
        if ( openTableDto.getCardNo() != null ) {
            tableOperateRequest.setCardNo( openTableDto.getCardNo() );
        }
        if ( openTableDto.getCardSchemeId() != null ) {
            tableOperateRequest.setCardSchemeId( openTableDto.getCardSchemeId() );
        }
        if ( openTableDto.getCardSchemeName() != null ) {
            tableOperateRequest.setCardSchemeName( openTableDto.getCardSchemeName() );
        }
        if ( openTableDto.getCardLevelId() != null ) {
            tableOperateRequest.setCardLevelId( openTableDto.getCardLevelId() );
        }
        if ( openTableDto.getCardLevelName() != null ) {
            tableOperateRequest.setCardLevelName( openTableDto.getCardLevelName() );
        }
        if ( openTableDto.getCustomerId() != null ) {
            tableOperateRequest.setCustomerId( openTableDto.getCustomerId() );
        }
    }

    @Override
    public List<GoodsDetail> toGoodsDetailList(List<AppletOrderDetailInfoDto> orderDetailList) {
        if ( orderDetailList == null ) {
            return null;
        }

        List<GoodsDetail> list = new ArrayList<GoodsDetail>( orderDetailList.size() );
        for ( AppletOrderDetailInfoDto appletOrderDetailInfoDto : orderDetailList ) {
            list.add( toGoodsDetail( appletOrderDetailInfoDto ) );
        }

        return list;
    }

    @Override
    public GoodsDetail toGoodsDetail(AppletOrderDetailInfoDto orderDetail) {
        if ( orderDetail == null ) {
            return null;
        }

        GoodsDetail goodsDetail = new GoodsDetail();

        // The DTO has no separate detail id, so dataId is written to both detailId and dataId
        // below; for dataId 1001 both end up 1001. The OrderDetail path instead takes detailId
        // from its own getDetailId().
        if ( orderDetail.getDataId() != null ) {
            goodsDetail.setDetailId( orderDetail.getDataId() );
        }
        // tableBrand maps to tableCode, the same renaming that toTableOperateRequest applies.
        if ( orderDetail.getTableBrand() != null ) {
            goodsDetail.setTableCode( orderDetail.getTableBrand() );
        }
        if ( orderDetail.getDataId() != null ) {
            goodsDetail.setDataId( orderDetail.getDataId() );
        }
        if ( orderDetail.getRelationDataId() != null ) {
            goodsDetail.setRelationDataId( orderDetail.getRelationDataId() );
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
        // Category ids and names are copied per level independently. A DTO with an id but a null
        // name leaves the name at the GoodsDetail default; nothing looks the name up.
        if ( orderDetail.getCategoryId() != null ) {
            goodsDetail.setCategoryId( orderDetail.getCategoryId() );
        }
        if ( orderDetail.getCategoryName() != null ) {
            goodsDetail.setCategoryName( orderDetail.getCategoryName() );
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
        if ( orderDetail.getStandardNum() != null ) {
            goodsDetail.setStandardNum( orderDetail.getStandardNum() );
        }
        // Money and quantity fields are copied as given, with no rounding or recomputation. For
        // salesPrice 12 and goodsQty 2, goodsSaleAmount is whatever the DTO sent, not a value
        // derived as 24 here.
        if ( orderDetail.getCombinationDiscountAmount() != null ) {
            goodsDetail.setCombinationDiscountAmount( orderDetail.getCombinationDiscountAmount() );
        }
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
            // The min and max sale quantities are copied without checking goodsQty against them.
            goodsDetail.setMaxSaleQty( orderDetail.getMaxSaleQty() );
        }
        if ( orderDetail.getDetailRemark() != null ) {
            goodsDetail.setDetailRemark( orderDetail.getDetailRemark() );
        }
        if ( orderDetail.getGoodsPackage() != null ) {
            goodsDetail.setGoodsPackage( orderDetail.getGoodsPackage() );
        }
        if ( orderDetail.getGoodsSortIndex() != null ) {
            goodsDetail.setGoodsSortIndex( orderDetail.getGoodsSortIndex() );
        }
        if ( orderDetail.getRelationDetailId() != null ) {
            goodsDetail.setRelationDetailId( orderDetail.getRelationDetailId() );
        }
        if ( orderDetail.getTransferTime() != null ) {
            goodsDetail.setTransferTime( orderDetail.getTransferTime() );
        }
        if ( orderDetail.getGiveGoodsReason() != null ) {
            goodsDetail.setGiveGoodsReason( orderDetail.getGiveGoodsReason() );
        }
        if ( orderDetail.getGiveDeputedBy() != null ) {
            goodsDetail.setGiveDeputedBy( orderDetail.getGiveDeputedBy() );
        }
        if ( orderDetail.getGiveDeputedAccount() != null ) {
            goodsDetail.setGiveDeputedAccount( orderDetail.getGiveDeputedAccount() );
        }
        if ( orderDetail.getModifyPrice() != null ) {
            goodsDetail.setModifyPrice( orderDetail.getModifyPrice() );
        }
        if ( orderDetail.getIsDiscount() != null ) {
            goodsDetail.setIsDiscount( orderDetail.getIsDiscount() );
        }
        if ( orderDetail.getFixingsRelationId() != null ) {
            goodsDetail.setFixingsRelationId( orderDetail.getFixingsRelationId() );
        }
        if ( orderDetail.getIsGroupBuying() != null ) {
            goodsDetail.setIsGroupBuying( orderDetail.getIsGroupBuying() );
        }
        if ( orderDetail.getIsPacking() != null ) {
            goodsDetail.setIsPacking( orderDetail.getIsPacking() );
        }
        if ( orderDetail.getPackingCharge() != null ) {
            goodsDetail.setPackingCharge( orderDetail.getPackingCharge() );
        }
        // The DTO's id is copied straight into the GoodsDetail id, so a line that already carries
        // a stored id keeps it.
        if ( orderDetail.getId() != null ) {
            goodsDetail.setId( orderDetail.getId() );
        }
        if ( orderDetail.getMakeStatus() != null ) {
            goodsDetail.setMakeStatus( orderDetail.getMakeStatus() );
        }
        if ( orderDetail.getTableId() != null ) {
            goodsDetail.setTableId( orderDetail.getTableId() );
        }
        if ( orderDetail.getCombinationId() != null ) {
            goodsDetail.setCombinationId( orderDetail.getCombinationId() );
        }
        if ( orderDetail.getPlusSalePrice() != null ) {
            goodsDetail.setPlusSalePrice( orderDetail.getPlusSalePrice() );
        }
        // orderNo and batchNo are copied per line; nothing checks that every line in a list shares
        // the same order number.
        if ( orderDetail.getOrderNo() != null ) {
            goodsDetail.setOrderNo( orderDetail.getOrderNo() );
        }
        if ( orderDetail.getBatchNo() != null ) {
            goodsDetail.setBatchNo( orderDetail.getBatchNo() );
        }
        if ( orderDetail.getSerialNumber() != null ) {
            goodsDetail.setSerialNumber( orderDetail.getSerialNumber() );
        }
        // The tag id arrives as text; an empty value means no tag
        goodsDetail.setTagId( StringUtils.isEmpty(orderDetail.getGoodsTagIds()) ? 0 : Long.valueOf(orderDetail.getGoodsTagIds()) );
        // Unlike the guarded fields above, tagId and practiceJson are always assigned. For tagId,
        // "12" gives 12 and null or "" gives 0, while text that Long.valueOf cannot parse throws
        // NumberFormatException out of this method. practiceJson is replaced by whatever
        // BaseUtil.toJavaBeanList returns for the DTO's practice text, read as OrderDetailPractice
        // items.
        goodsDetail.setPracticeJson( BaseUtil.toJavaBeanList(orderDetail.getPracticeJson(), OrderDetailPractice.class) );
        return goodsDetail;
    }

    @Override
    public List<Promotion> toPromotionList(List<AppletOrderDetailPromotionDto> orderDetailPromotionDtoList) {
        if ( orderDetailPromotionDtoList == null ) {
            return null;
        }

        List<Promotion> list = new ArrayList<Promotion>( orderDetailPromotionDtoList.size() );
        for ( AppletOrderDetailPromotionDto appletOrderDetailPromotionDto : orderDetailPromotionDtoList ) {
            list.add( appletOrderDetailPromotionDtoToPromotion( appletOrderDetailPromotionDto ) );
        }

        return list;
    }

    @Override
    public List<GoodsDetail> orderDetailToGoodsDetailList(List<OrderDetail> siftList) {
        if ( siftList == null ) {
            return null;
        }

        List<GoodsDetail> list = new ArrayList<GoodsDetail>( siftList.size() );
        for ( OrderDetail orderDetail : siftList ) {
            list.add( orderDetailToGoodsDetail( orderDetail ) );
        }

        return list;
    }

    /**
     * Copies a single give entry's dataId, skuId and giveCount into a new Promotion.GivePromotion,
     * each only when non-null; a null entry returns null.
     */
    protected Promotion.GivePromotion givePromotionToGivePromotion(AppletOrderDetailPromotionDto.GivePromotion givePromotion) {
        if ( givePromotion == null ) {
            return null;
        }

        Promotion.GivePromotion givePromotion1 = new Promotion.GivePromotion();

        if ( givePromotion.getDataId() != null ) {
            givePromotion1.setDataId( givePromotion.getDataId() );
        }
        if ( givePromotion.getSkuId() != null ) {
            givePromotion1.setSkuId( givePromotion.getSkuId() );
        }
        if ( givePromotion.getGiveCount() != null ) {
            givePromotion1.setGiveCount( givePromotion.getGiveCount() );
        }

        return givePromotion1;
    }

    /**
     * Builds a new list for the give entries, so the Promotion does not hold the DTO's list or its
     * element objects. Order is kept, and a null input returns null, which the caller reads as
     * nothing to set.
     */
    protected List<Promotion.GivePromotion> givePromotionListToGivePromotionList(List<AppletOrderDetailPromotionDto.GivePromotion> list) {
        if ( list == null ) {
            return null;
        }

        List<Promotion.GivePromotion> list1 = new ArrayList<Promotion.GivePromotion>( list.size() );
        for ( AppletOrderDetailPromotionDto.GivePromotion givePromotion : list ) {
            list1.add( givePromotionToGivePromotion( givePromotion ) );
        }

        return list1;
    }

    /**
     * Copies couponId, giftName, couponValue, couponRealValue and promotionAmount into a new
     * Promotion.CouponPromotion, skipping null values. The amounts are not compared or recomputed.
     */
    protected Promotion.CouponPromotion couponPromotionToCouponPromotion(AppletOrderDetailPromotionDto.CouponPromotion couponPromotion) {
        if ( couponPromotion == null ) {
            return null;
        }

        Promotion.CouponPromotion couponPromotion1 = new Promotion.CouponPromotion();

        if ( couponPromotion.getCouponId() != null ) {
            couponPromotion1.setCouponId( couponPromotion.getCouponId() );
        }
        if ( couponPromotion.getGiftName() != null ) {
            couponPromotion1.setGiftName( couponPromotion.getGiftName() );
        }
        if ( couponPromotion.getCouponValue() != null ) {
            couponPromotion1.setCouponValue( couponPromotion.getCouponValue() );
        }
        if ( couponPromotion.getCouponRealValue() != null ) {
            couponPromotion1.setCouponRealValue( couponPromotion.getCouponRealValue() );
        }
        if ( couponPromotion.getPromotionAmount() != null ) {
            couponPromotion1.setPromotionAmount( couponPromotion.getPromotionAmount() );
        }

        return couponPromotion1;
    }

    /**
     * Returns a new list of converted coupons in input order. A null input returns null, so the
     * caller leaves the Promotion's coupons untouched.
     */
    protected List<Promotion.CouponPromotion> couponPromotionListToCouponPromotionList(List<AppletOrderDetailPromotionDto.CouponPromotion> list) {
        if ( list == null ) {
            return null;
        }

        List<Promotion.CouponPromotion> list1 = new ArrayList<Promotion.CouponPromotion>( list.size() );
        for ( AppletOrderDetailPromotionDto.CouponPromotion couponPromotion : list ) {
            list1.add( couponPromotionToCouponPromotion( couponPromotion ) );
        }

        return list1;
    }

    /**
     * Builds one Promotion from an applet promotion DTO. Scalar fields are copied under a null
     * guard, and the gives and coupons sublists are rebuilt through the helpers above. The helpers
     * return null only for a null source list. An empty DTO list therefore still produces an empty
     * list on the Promotion, while a null one leaves the Promotion's default.
     */
    protected Promotion appletOrderDetailPromotionDtoToPromotion(AppletOrderDetailPromotionDto appletOrderDetailPromotionDto) {
        if ( appletOrderDetailPromotionDto == null ) {
            return null;
        }

        Promotion promotion = new Promotion();

        if ( appletOrderDetailPromotionDto.getDetailId() != null ) {
            promotion.setDetailId( appletOrderDetailPromotionDto.getDetailId() );
        }
        if ( appletOrderDetailPromotionDto.getPromotionValue() != null ) {
            promotion.setPromotionValue( appletOrderDetailPromotionDto.getPromotionValue() );
        }
        if ( appletOrderDetailPromotionDto.getPromotionRemark() != null ) {
            promotion.setPromotionRemark( appletOrderDetailPromotionDto.getPromotionRemark() );
        }
        if ( appletOrderDetailPromotionDto.getPromotionId() != null ) {
            promotion.setPromotionId( appletOrderDetailPromotionDto.getPromotionId() );
        }
        if ( appletOrderDetailPromotionDto.getPromotionName() != null ) {
            promotion.setPromotionName( appletOrderDetailPromotionDto.getPromotionName() );
        }
        if ( appletOrderDetailPromotionDto.getPromotionType() != null ) {
            // promotionType is copied as given; both the gives and coupons sublists are converted
            // whatever the type is.
            promotion.setPromotionType( appletOrderDetailPromotionDto.getPromotionType() );
        }
        if ( appletOrderDetailPromotionDto.getHasGiveCount() != null ) {
            promotion.setHasGiveCount( appletOrderDetailPromotionDto.getHasGiveCount() );
        }
        if ( appletOrderDetailPromotionDto.getDebitAmountGiftTotal() != null ) {
            promotion.setDebitAmountGiftTotal( appletOrderDetailPromotionDto.getDebitAmountGiftTotal() );
        }
        // setGives is skipped when the helper returns null, which happens only when getGives() is
        // null; an empty source list yields a new empty list, and that list is set.
        List<Promotion.GivePromotion> list = givePromotionListToGivePromotionList( appletOrderDetailPromotionDto.getGives() );
        if ( list != null ) {
            promotion.setGives( list );
        }
        List<Promotion.CouponPromotion> list1 = couponPromotionListToCouponPromotionList( appletOrderDetailPromotionDto.getCoupons() );
        if ( list1 != null ) {
            promotion.setCoupons( list1 );
        }
        // paySubjectCode does not depend on the sublists, so its position after them has no effect
        // on the result.
        if ( appletOrderDetailPromotionDto.getPaySubjectCode() != null ) {
            promotion.setPaySubjectCode( appletOrderDetailPromotionDto.getPaySubjectCode() );
        }

        return promotion;
    }

    /**
     * Creates a GoodsDetail from a stored OrderDetail. This mapping sets many fields that
     * toGoodsDetail never touches, including print-sort, refund, transfer, gift, price-change,
     * packing, status and timestamp fields. It does not set dataId, tableCode, relationDataId,
     * serialNumber or practiceJson, which stay at their GoodsDetail defaults. tagId is copied as
     * stored, without the text parsing done for applet lines.
     */
    protected GoodsDetail orderDetailToGoodsDetail(OrderDetail orderDetail) {
        if ( orderDetail == null ) {
            return null;
        }

        GoodsDetail goodsDetail = new GoodsDetail();

        // detailId is read from the record's own detailId rather than from a dataId. A record with
        // detailId 55 gives a GoodsDetail with detailId 55 and an unset dataId.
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
        // The second-level and leaf category print-sort values are copied only on this path; a
        // GoodsDetail built by toGoodsDetail leaves them unset.
        if ( orderDetail.getSecondCategoryPrintSort() != null ) {
            goodsDetail.setSecondCategoryPrintSort( orderDetail.getSecondCategoryPrintSort() );
        }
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
        if ( orderDetail.getStandardNum() != null ) {
            goodsDetail.setStandardNum( orderDetail.getStandardNum() );
        }
        if ( orderDetail.getCombinationDiscountAmount() != null ) {
            goodsDetail.setCombinationDiscountAmount( orderDetail.getCombinationDiscountAmount() );
        }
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
        // originalPrice is copied beside salesPrice only here, and neither mapping derives one
        // price from the other.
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
        if ( orderDetail.getDetailRemark() != null ) {
            goodsDetail.setDetailRemark( orderDetail.getDetailRemark() );
        }
        // The assist unit and quantity are carried separately from saleUnit and goodsQty, with no
        // conversion between them.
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
        if ( orderDetail.getPractice() != null ) {
            goodsDetail.setPractice( orderDetail.getPractice() );
        }
        if ( orderDetail.getPracticeId() != null ) {
            goodsDetail.setPracticeId( orderDetail.getPracticeId() );
        }
        // Each refund field is copied only when it is non-null. A record with isRefundGoods set
        // but no refundTime produces a GoodsDetail with the flag alone.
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
        // Transfer details are copied individually. toGoodsDetail carries only transferTime, so
        // transferBy and transferTable appear only on goods built here.
        if ( orderDetail.getTransferBy() != null ) {
            goodsDetail.setTransferBy( orderDetail.getTransferBy() );
        }
        if ( orderDetail.getTransferTable() != null ) {
            goodsDetail.setTransferTable( orderDetail.getTransferTable() );
        }
        if ( orderDetail.getTransferTime() != null ) {
            goodsDetail.setTransferTime( orderDetail.getTransferTime() );
        }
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
        // The price-change flag, amount, reason, By and time fields are copied as stored;
        // modifyPrice is the only one of them that toGoodsDetail also copies.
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
        if ( orderDetail.getIsDiscount() != null ) {
            goodsDetail.setIsDiscount( orderDetail.getIsDiscount() );
        }
        if ( orderDetail.getFixingsRelationId() != null ) {
            goodsDetail.setFixingsRelationId( orderDetail.getFixingsRelationId() );
        }
        // tagId is already typed on the record, so it is copied under a null guard. A null value
        // stays at the GoodsDetail default rather than becoming 0 as it does in toGoodsDetail.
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
        if ( orderDetail.getIsPacking() != null ) {
            goodsDetail.setIsPacking( orderDetail.getIsPacking() );
        }
        if ( orderDetail.getIsSetmealDetailFixings() != null ) {
            goodsDetail.setIsSetmealDetailFixings( orderDetail.getIsSetmealDetailFixings() );
        }
        if ( orderDetail.getPackingCharge() != null ) {
            goodsDetail.setPackingCharge( orderDetail.getPackingCharge() );
        }
        // packingTotalAmount and packingDiscountAmount are copied beside packingCharge as stored;
        // no total is recomputed from the charge.
        if ( orderDetail.getPackingTotalAmount() != null ) {
            goodsDetail.setPackingTotalAmount( orderDetail.getPackingTotalAmount() );
        }
        if ( orderDetail.getPackingDiscountAmount() != null ) {
            goodsDetail.setPackingDiscountAmount( orderDetail.getPackingDiscountAmount() );
        }
        if ( orderDetail.getOrderStatus() != null ) {
            goodsDetail.setOrderStatus( orderDetail.getOrderStatus() );
        }
        if ( orderDetail.getId() != null ) {
            goodsDetail.setId( orderDetail.getId() );
        }
        if ( orderDetail.getServeConfirmTime() != null ) {
            goodsDetail.setServeConfirmTime( orderDetail.getServeConfirmTime() );
        }
        if ( orderDetail.getMakeStatus() != null ) {
            goodsDetail.setMakeStatus( orderDetail.getMakeStatus() );
        }
        // userId and userName come from the record, so the GoodsDetail carries the user stored
        // with the line, not one from any request.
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
        // Eat-number and food-weight values and their totals are copied independently; the totals
        // are not summed from per-line values here.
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
        if ( orderDetail.getEnableCombinationPriceAutoCalculation() != null ) {
            goodsDetail.setEnableCombinationPriceAutoCalculation( orderDetail.getEnableCombinationPriceAutoCalculation() );
        }
        // batchNo, goodsBatchNo and goodsUniqueKey are copied separately, and none of them fills
        // in for another when null.
        if ( orderDetail.getBatchNo() != null ) {
            goodsDetail.setBatchNo( orderDetail.getBatchNo() );
        }
        if ( orderDetail.getGoodsBatchNo() != null ) {
            goodsDetail.setGoodsBatchNo( orderDetail.getGoodsBatchNo() );
        }
        if ( orderDetail.getGoodsUniqueKey() != null ) {
            goodsDetail.setGoodsUniqueKey( orderDetail.getGoodsUniqueKey() );
        }
        if ( orderDetail.getIsBs() != null ) {
            goodsDetail.setIsBs( orderDetail.getIsBs() );
        }

        return goodsDetail;
    }
}
