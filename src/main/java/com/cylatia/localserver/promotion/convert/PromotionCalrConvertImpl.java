/*
 * Converts between the local server's order, goods, promotion and request objects and the
 * promotion SDK's business objects, so order data can be passed to the promotion calculation and
 * its results mapped back. Most methods copy matching properties one at a time and skip null
 * source values, so the target keeps its own default instead of being overwritten with null. Every
 * method returns null when all of its arguments are null. Collection methods build a new list of
 * the same size and map each element in order through the single-item converters or the protected
 * helpers at the end. Derived values appear in only a few places: toOrderBo formats a time,
 * toGoodsBo derives prices and the goods type, and toExecuteGoodsBo spreads amounts per unit with
 * BigDecimal division to 10 decimal places, rounding HALF_UP.
 */
package com.cylatia.localserver.promotion.convert;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CouponBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecuteCalrResultBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.ExecuteGoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsPromotionBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.OrderBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionEngineBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.SdkPromotionInfoBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.OrderDetailBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.member.OrderPayBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.GoodsCategory;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.PromotionEngine;
import com.cylatia.localserver.dao.po.PromotionInfo;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.request.GetPromotionRequest;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the PromotionCalrConvert mappings. It declares no fields, so each result depends only
 * on the arguments and on the helpers it calls.
 */
public class PromotionCalrConvertImpl implements PromotionCalrConvert {

    /**
     * Builds the SDK order from the order master and the organisation info. The early null return
     * applies only when both arguments are null. If just one is null, the other's fields are still
     * mapped.
     */
    @Override
    public OrderBo toOrderBo(OrderMaster orderMaster, OrgInfo orgInfo) {
        if ( orderMaster == null && orgInfo == null ) {
            return null;
        }

        OrderBo orderBo = new OrderBo();

        if ( orderMaster != null ) {
            if ( orderMaster.getOrgId() != null ) {
                orderBo.setOrgId( orderMaster.getOrgId() );
            }
            if ( orderMaster.getOrgName() != null ) {
                orderBo.setOrgName( orderMaster.getOrgName() );
            }
            if ( orderMaster.getOrderTotalAmount() != null ) {
                // The order's total amount and its total goods quantity become the SDK's
                // totalAmount and totalCount.
                orderBo.setTotalAmount( orderMaster.getOrderTotalAmount() );
            }
            if ( orderMaster.getGoodsTotalQty() != null ) {
                orderBo.setTotalCount( orderMaster.getGoodsTotalQty() );
            }
            // The work date fills two SDK fields: orderDate here and workDate below. Both get the
            // same value.
            if ( orderMaster.getWorkDate() != null ) {
                orderBo.setOrderDate( orderMaster.getWorkDate() );
            }
            if ( orderMaster.getBusinessType() != null ) {
                // The business type is passed to the SDK as the order's scene.
                orderBo.setScene( orderMaster.getBusinessType() );
            }
            if ( orderMaster.getBrandId() != null ) {
                orderBo.setBrandId( orderMaster.getBrandId() );
            }
            if ( orderMaster.getOrderNo() != null ) {
                orderBo.setOrderNo( orderMaster.getOrderNo() );
            }
            if ( orderMaster.getWorkDate() != null ) {
                orderBo.setWorkDate( orderMaster.getWorkDate() );
            }
        }
        if ( orgInfo != null ) {
            // The organisation path is the only value taken from orgInfo.
            if ( orgInfo.getPath() != null ) {
                orderBo.setOrgPath( orgInfo.getPath() );
            }
        }
        // orderTime is set outside the null guards. It is derived from the order creation time
        // through TimeUtil.getTimeHM, not copied directly.
        orderBo.setOrderTime( TimeUtil.getTimeHM(orderMaster.getOrderCreateTime()) );

        return orderBo;
    }

    /**
     * Builds the SDK goods line from the order goods detail and its category. Detail fields are
     * copied first. The sale price, extension info, per-unit increase price and VIP price are then
     * set from goodsDetail after both guarded blocks.
     */
    @Override
    public GoodsBo toGoodsBo(GoodsDetail goodsDetail, GoodsCategory category) {
        if ( goodsDetail == null && category == null ) {
            return null;
        }

        GoodsBo goodsBo = new GoodsBo();

        if ( goodsDetail != null ) {
            if ( goodsDetail.getGoodsQty() != null ) {
                // The goods quantity becomes buyCount. The same quantity is the divisor for the
                // per-unit increase price further down.
                goodsBo.setBuyCount( goodsDetail.getGoodsQty() );
            }
            if ( goodsDetail.getPlusSalePrice() != null ) {
                // plusSalePrice is passed through as markupPrice. It is also subtracted from the
                // sales price when the SDK sale price is set below.
                goodsBo.setMarkupPrice( goodsDetail.getPlusSalePrice() );
            }
            if ( goodsDetail.getIsWeight() != null ) {
                goodsBo.setIsWeighting( goodsDetail.getIsWeight() );
            }
            if ( goodsDetail != null ) {
                // The goods type is computed by toGoodsType from the whole detail, not copied from
                // a single getter.
                goodsBo.setGoodsType( toGoodsType( goodsDetail ) );
            }
            if ( goodsDetail.getOfflineCategoryId() != null ) {
                // The detail's offline category id is used as the goods category id.
                goodsBo.setCategoryId( goodsDetail.getOfflineCategoryId() );
            }
            if ( goodsDetail.getGoodsId() != null ) {
                goodsBo.setGoodsId( goodsDetail.getGoodsId() );
            }
            if ( goodsDetail.getGoodsName() != null ) {
                goodsBo.setGoodsName( goodsDetail.getGoodsName() );
            }
            if ( goodsDetail.getSkuId() != null ) {
                goodsBo.setSkuId( goodsDetail.getSkuId() );
            }
            if ( goodsDetail.getSaleUnit() != null ) {
                goodsBo.setSaleUnit( goodsDetail.getSaleUnit() );
            }
            if ( goodsDetail.getIsDiscount() != null ) {
                goodsBo.setIsDiscount( goodsDetail.getIsDiscount() );
            }
        }
        if ( category != null ) {
            if ( category.getCategoryName() != null ) {
                // The category supplies the name, then its parent as the second-level category and
                // its grandparent as the first-level category. The item's own category therefore
                // sits below both.
                goodsBo.setCategoryName( category.getCategoryName() );
            }
            if ( category.getParentId() != null ) {
                goodsBo.setSecondCategoryId( category.getParentId() );
            }
            if ( category.getGrandParentId() != null ) {
                goodsBo.setFirstCategoryId( category.getGrandParentId() );
            }
        }
        // The SDK sale price excludes the markup. For example, a sales price of 12.00 with a
        // plusSalePrice of 2.00 gives 10.00.
        goodsBo.setSalePrice( goodsDetail.getSalesPrice().subtract(goodsDetail.getPlusSalePrice()) );
        // The detail's dataId travels as text in extInfo, converted with String.valueOf.
        goodsBo.setExtInfo( String.valueOf(goodsDetail.getDataId()) );
        // The line's increase price is turned into a per-unit value with 10 decimal places,
        // rounding HALF_UP. For example, 1.00 over a quantity of 3 gives 0.3333333333. A quantity
        // of zero makes BigDecimal.divide throw ArithmeticException.
        goodsBo.setIncreasePrice( goodsDetail.getIncreasePrice().divide(goodsDetail.getGoodsQty(), 10, RoundingMode.HALF_UP) );
        // When the goods type equals the GOODS_TM code, the VIP price is set to -1. Any other type
        // carries the detail's own VIP price. The comparison calls equals on the enum code, so a
        // null goods type on the detail simply falls to the copied VIP price.
        goodsBo.setVipPrice(GoodsTypeEnum.GOODS_TM.getCode().equals(goodsDetail.getGoodsType()) ? new BigDecimal("-1") : goodsDetail.getVipPrice());
        return goodsBo;
    }

    /**
     * Builds the execution result for one promotion together with the goods it applied to. The
     * promotion's actual receipt amount is stored as couponActualReceiptAmount.
     */
    @Override
    public ExecuteCalrResultBo toExecuteHistory(Promotion promotion, List<ExecuteGoodsBo> list) {
        if ( promotion == null && list == null ) {
            return null;
        }

        ExecuteCalrResultBo executeCalrResultBo = new ExecuteCalrResultBo();

        if ( promotion != null ) {
            if ( promotion.getActualReceiptAmount() != null ) {
                executeCalrResultBo.setCouponActualReceiptAmount( promotion.getActualReceiptAmount() );
            }
            if ( promotion.getPromotionId() != null ) {
                executeCalrResultBo.setPromotionId( promotion.getPromotionId() );
            }
            if ( promotion.getVoucherGiftId() != null ) {
                executeCalrResultBo.setVoucherGiftId( promotion.getVoucherGiftId() );
            }
            if ( promotion.getPromotionName() != null ) {
                executeCalrResultBo.setPromotionName( promotion.getPromotionName() );
            }
            if ( promotion.getPromotionType() != null ) {
                executeCalrResultBo.setPromotionType( promotion.getPromotionType() );
            }
            if ( promotion.getPromotionAmount() != null ) {
                executeCalrResultBo.setPromotionAmount( promotion.getPromotionAmount() );
            }
            if ( promotion.getHasGiveCount() != null ) {
                executeCalrResultBo.setHasGiveCount( promotion.getHasGiveCount() );
            }
            // Coupons are converted through the CouponBo helper. A null coupon list returns null
            // from the helper and leaves coupons unset.
            List<CouponBo> list1 = couponPromotionListToCouponBoList( promotion.getCoupons() );
            if ( list1 != null ) {
                executeCalrResultBo.setCoupons( list1 );
            }
        }
        if ( list != null ) {
            // The goods list is copied into a new ArrayList. Later adds or removes on the caller's
            // list do not change the result, but the elements themselves are shared.
            executeCalrResultBo.setGoods( new ArrayList<ExecuteGoodsBo>( list ) );
        }

        return executeCalrResultBo;
    }

    /**
     * Maps gift entries to execution goods by their goods and SKU ids only. A null entry in the
     * input becomes a null entry in the output at the same position.
     */
    @Override
    public List<ExecuteGoodsBo> toExecuteGoodsBo(List<Promotion.GivePromotion> list) {
        if ( list == null ) {
            return null;
        }

        List<ExecuteGoodsBo> list1 = new ArrayList<ExecuteGoodsBo>( list.size() );
        for ( Promotion.GivePromotion givePromotion : list ) {
            list1.add( givePromotionToExecuteGoodsBo( givePromotion ) );
        }

        return list1;
    }

    /**
     * Maps each promotion goods entry through the single-item toExecuteGoodsBo, keeping order and
     * size.
     */
    @Override
    public List<ExecuteGoodsBo> toExecuteGoodsBoList(List<Promotion.ExecuteGoodsBo> goodsBoList) {
        if ( goodsBoList == null ) {
            return null;
        }

        List<ExecuteGoodsBo> list = new ArrayList<ExecuteGoodsBo>( goodsBoList.size() );
        for ( Promotion.ExecuteGoodsBo executeGoodsBo : goodsBoList ) {
            list.add( toExecuteGoodsBo( executeGoodsBo ) );
        }

        return list;
    }

    /**
     * Converts one promotion goods entry. The ids and counts are copied, and the promotion amount
     * is spread per unit of joinCount. The actual receipt amount per unit comes from
     * avgActualReceiptAmount, which receives the whole source entry.
     */
    @Override
    public ExecuteGoodsBo toExecuteGoodsBo(Promotion.ExecuteGoodsBo executeGoodsBo) {
        if ( executeGoodsBo == null ) {
            return null;
        }

        ExecuteGoodsBo executeGoodsBo1 = new ExecuteGoodsBo();

        if ( executeGoodsBo.getGoodsId() != null ) {
            executeGoodsBo1.setGoodsId( executeGoodsBo.getGoodsId() );
        }
        if ( executeGoodsBo.getSkuId() != null ) {
            executeGoodsBo1.setSkuId( executeGoodsBo.getSkuId() );
        }
        // joinType is copied without a null check, unlike the fields around it.
        executeGoodsBo1.setJoinType( executeGoodsBo.getJoinType() );
        // joinCount is also the divisor for the per-unit promotion amount below. For example, 5.00
        // over a joinCount of 3 gives 1.6666666667 (10 places, HALF_UP). A zero count makes
        // BigDecimal.divide throw ArithmeticException.
        if ( executeGoodsBo.getJoinCount() != null ) {
            executeGoodsBo1.setJoinCount( executeGoodsBo.getJoinCount() );
        }

        //优惠金额均摊
        executeGoodsBo1.setPromotionAmount(executeGoodsBo.getPromotionAmount().divide(executeGoodsBo.getJoinCount(),
                10,RoundingMode.HALF_UP));

        //实收金额均摊
        executeGoodsBo1.setCouponActualReceiptAmount(avgActualReceiptAmount(executeGoodsBo));
        return executeGoodsBo1;
    }

    /**
     * Copies a stored promotion definition into the SDK model property by property under the same
     * names. This covers scopes, timing, participation limits and subsidy settings. Only non-null
     * values are set.
     */
    @Override
    public SdkPromotionInfoBo toSdkPromotionInfo(PromotionInfo promotionInfo) {
        if ( promotionInfo == null ) {
            return null;
        }

        SdkPromotionInfoBo sdkPromotionInfoBo = new SdkPromotionInfoBo();

        if ( promotionInfo.getId() != null ) {
            sdkPromotionInfoBo.setId( promotionInfo.getId() );
        }
        if ( promotionInfo.getPromotionId() != null ) {
            sdkPromotionInfoBo.setPromotionId( promotionInfo.getPromotionId() );
        }
        if ( promotionInfo.getGroupId() != null ) {
            sdkPromotionInfoBo.setGroupId( promotionInfo.getGroupId() );
        }
        if ( promotionInfo.getPromotionCode() != null ) {
            sdkPromotionInfoBo.setPromotionCode( promotionInfo.getPromotionCode() );
        }
        if ( promotionInfo.getPromotionName() != null ) {
            sdkPromotionInfoBo.setPromotionName( promotionInfo.getPromotionName() );
        }
        if ( promotionInfo.getPromotionShowName() != null ) {
            sdkPromotionInfoBo.setPromotionShowName( promotionInfo.getPromotionShowName() );
        }
        if ( promotionInfo.getPromotionImg() != null ) {
            sdkPromotionInfoBo.setPromotionImg( promotionInfo.getPromotionImg() );
        }
        if ( promotionInfo.getPromotionType() != null ) {
            sdkPromotionInfoBo.setPromotionType( promotionInfo.getPromotionType() );
        }
        if ( promotionInfo.getPromotionTypeName() != null ) {
            sdkPromotionInfoBo.setPromotionTypeName( promotionInfo.getPromotionTypeName() );
        }
        if ( promotionInfo.getPromotionDesc() != null ) {
            sdkPromotionInfoBo.setPromotionDesc( promotionInfo.getPromotionDesc() );
        }
        if ( promotionInfo.getPromotionTypeCategoryCode() != null ) {
            sdkPromotionInfoBo.setPromotionTypeCategoryCode( promotionInfo.getPromotionTypeCategoryCode() );
        }
        if ( promotionInfo.getPromotionTypeCategoryName() != null ) {
            sdkPromotionInfoBo.setPromotionTypeCategoryName( promotionInfo.getPromotionTypeCategoryName() );
        }
        if ( promotionInfo.getCategoryId() != null ) {
            sdkPromotionInfoBo.setCategoryId( promotionInfo.getCategoryId() );
        }
        if ( promotionInfo.getCategoryName() != null ) {
            sdkPromotionInfoBo.setCategoryName( promotionInfo.getCategoryName() );
        }
        if ( promotionInfo.getPromotionStatus() != null ) {
            sdkPromotionInfoBo.setPromotionStatus( promotionInfo.getPromotionStatus() );
        }
        if ( promotionInfo.getPromotionStartTime() != null ) {
            // Start and end times are passed through unchanged. No time conversion happens here.
            sdkPromotionInfoBo.setPromotionStartTime( promotionInfo.getPromotionStartTime() );
        }
        if ( promotionInfo.getPromotionEndTime() != null ) {
            sdkPromotionInfoBo.setPromotionEndTime( promotionInfo.getPromotionEndTime() );
        }
        if ( promotionInfo.getOrgScope() != null ) {
            sdkPromotionInfoBo.setOrgScope( promotionInfo.getOrgScope() );
        }
        if ( promotionInfo.getGoodsScope() != null ) {
            sdkPromotionInfoBo.setGoodsScope( promotionInfo.getGoodsScope() );
        }
        if ( promotionInfo.getCustomerScope() != null ) {
            sdkPromotionInfoBo.setCustomerScope( promotionInfo.getCustomerScope() );
        }
        if ( promotionInfo.getCustomerCount() != null ) {
            sdkPromotionInfoBo.setCustomerCount( promotionInfo.getCustomerCount() );
        }
        if ( promotionInfo.getOptimalRule() != null ) {
            sdkPromotionInfoBo.setOptimalRule( promotionInfo.getOptimalRule() );
        }
        if ( promotionInfo.getAutoExecute() != null ) {
            sdkPromotionInfoBo.setAutoExecute( promotionInfo.getAutoExecute() );
        }
        if ( promotionInfo.getAuditStatus() != null ) {
            sdkPromotionInfoBo.setAuditStatus( promotionInfo.getAuditStatus() );
        }
        if ( promotionInfo.getViewType() != null ) {
            sdkPromotionInfoBo.setViewType( promotionInfo.getViewType() );
        }
        if ( promotionInfo.getViewId() != null ) {
            sdkPromotionInfoBo.setViewId( promotionInfo.getViewId() );
        }
        if ( promotionInfo.getSortIndex() != null ) {
            sdkPromotionInfoBo.setSortIndex( promotionInfo.getSortIndex() );
        }
        if ( promotionInfo.getRevision() != null ) {
            sdkPromotionInfoBo.setRevision( promotionInfo.getRevision() );
        }
        if ( promotionInfo.getIsDel() != null ) {
            sdkPromotionInfoBo.setIsDel( promotionInfo.getIsDel() );
        }
        if ( promotionInfo.getCreateBy() != null ) {
            sdkPromotionInfoBo.setCreateBy( promotionInfo.getCreateBy() );
        }
        if ( promotionInfo.getCreateTime() != null ) {
            sdkPromotionInfoBo.setCreateTime( promotionInfo.getCreateTime() );
        }
        if ( promotionInfo.getUpdateBy() != null ) {
            sdkPromotionInfoBo.setUpdateBy( promotionInfo.getUpdateBy() );
        }
        if ( promotionInfo.getUpdateTime() != null ) {
            sdkPromotionInfoBo.setUpdateTime( promotionInfo.getUpdateTime() );
        }
        if ( promotionInfo.getMaxPromotion() != null ) {
            sdkPromotionInfoBo.setMaxPromotion( promotionInfo.getMaxPromotion() );
        }
        if ( promotionInfo.getMaxGoodsPromotion() != null ) {
            sdkPromotionInfoBo.setMaxGoodsPromotion( promotionInfo.getMaxGoodsPromotion() );
        }
        if ( promotionInfo.getAmountRule() != null ) {
            sdkPromotionInfoBo.setAmountRule( promotionInfo.getAmountRule() );
        }
        if ( promotionInfo.getOrgCount() != null ) {
            sdkPromotionInfoBo.setOrgCount( promotionInfo.getOrgCount() );
        }
        if ( promotionInfo.getGoodsCount() != null ) {
            sdkPromotionInfoBo.setGoodsCount( promotionInfo.getGoodsCount() );
        }
        if ( promotionInfo.getTestFlag() != null ) {
            sdkPromotionInfoBo.setTestFlag( promotionInfo.getTestFlag() );
        }
        if ( promotionInfo.getPromotionOtherParts() != null ) {
            sdkPromotionInfoBo.setPromotionOtherParts( promotionInfo.getPromotionOtherParts() );
        }
        if ( promotionInfo.getConditionOtherParts() != null ) {
            sdkPromotionInfoBo.setConditionOtherParts( promotionInfo.getConditionOtherParts() );
        }
        if ( promotionInfo.getUnDiscountGoodsJoin() != null ) {
            sdkPromotionInfoBo.setUnDiscountGoodsJoin( promotionInfo.getUnDiscountGoodsJoin() );
        }
        if ( promotionInfo.getSubsidyType() != null ) {
            sdkPromotionInfoBo.setSubsidyType( promotionInfo.getSubsidyType() );
        }
        if ( promotionInfo.getSubsidyValue() != null ) {
            sdkPromotionInfoBo.setSubsidyValue( promotionInfo.getSubsidyValue() );
        }
        if ( promotionInfo.getMaxPartTimes() != null ) {
            // The participation limits (overall, per cycle, per customer and per organisation) are
            // copied as separate fields. The SDK applies them from these values.
            sdkPromotionInfoBo.setMaxPartTimes( promotionInfo.getMaxPartTimes() );
        }
        if ( promotionInfo.getMaxCycleType() != null ) {
            sdkPromotionInfoBo.setMaxCycleType( promotionInfo.getMaxCycleType() );
        }
        if ( promotionInfo.getMaxCyclePartTimes() != null ) {
            sdkPromotionInfoBo.setMaxCyclePartTimes( promotionInfo.getMaxCyclePartTimes() );
        }
        if ( promotionInfo.getCustomerPartTimes() != null ) {
            sdkPromotionInfoBo.setCustomerPartTimes( promotionInfo.getCustomerPartTimes() );
        }
        if ( promotionInfo.getOrgPartTimes() != null ) {
            sdkPromotionInfoBo.setOrgPartTimes( promotionInfo.getOrgPartTimes() );
        }
        if ( promotionInfo.getCustomerCycleType() != null ) {
            sdkPromotionInfoBo.setCustomerCycleType( promotionInfo.getCustomerCycleType() );
        }
        if ( promotionInfo.getCustomerCyclePartTimes() != null ) {
            sdkPromotionInfoBo.setCustomerCyclePartTimes( promotionInfo.getCustomerCyclePartTimes() );
        }
        if ( promotionInfo.getBalanceLimitRule() != null ) {
            sdkPromotionInfoBo.setBalanceLimitRule( promotionInfo.getBalanceLimitRule() );
        }

        return sdkPromotionInfoBo;
    }

    /**
     * Copies a stored promotion engine row into the SDK engine model under the same property
     * names. The engine type and engine content pass through unchanged.
     */
    @Override
    public SdkPromotionEngineBo toSdkPromotionEngine(PromotionEngine promotionEngine) {
        if ( promotionEngine == null ) {
            return null;
        }

        SdkPromotionEngineBo sdkPromotionEngineBo = new SdkPromotionEngineBo();

        if ( promotionEngine.getId() != null ) {
            sdkPromotionEngineBo.setId( promotionEngine.getId() );
        }
        if ( promotionEngine.getPromotionId() != null ) {
            sdkPromotionEngineBo.setPromotionId( promotionEngine.getPromotionId() );
        }
        if ( promotionEngine.getPromotionName() != null ) {
            sdkPromotionEngineBo.setPromotionName( promotionEngine.getPromotionName() );
        }
        if ( promotionEngine.getPromotionType() != null ) {
            sdkPromotionEngineBo.setPromotionType( promotionEngine.getPromotionType() );
        }
        if ( promotionEngine.getGroupId() != null ) {
            sdkPromotionEngineBo.setGroupId( promotionEngine.getGroupId() );
        }
        if ( promotionEngine.getEngineType() != null ) {
            sdkPromotionEngineBo.setEngineType( promotionEngine.getEngineType() );
        }
        if ( promotionEngine.getEngine() != null ) {
            sdkPromotionEngineBo.setEngine( promotionEngine.getEngine() );
        }
        if ( promotionEngine.getIsDel() != null ) {
            sdkPromotionEngineBo.setIsDel( promotionEngine.getIsDel() );
        }
        if ( promotionEngine.getCreateBy() != null ) {
            sdkPromotionEngineBo.setCreateBy( promotionEngine.getCreateBy() );
        }
        if ( promotionEngine.getCreateTime() != null ) {
            sdkPromotionEngineBo.setCreateTime( promotionEngine.getCreateTime() );
        }
        if ( promotionEngine.getUpdateBy() != null ) {
            sdkPromotionEngineBo.setUpdateBy( promotionEngine.getUpdateBy() );
        }
        if ( promotionEngine.getUpdateTime() != null ) {
            sdkPromotionEngineBo.setUpdateTime( promotionEngine.getUpdateTime() );
        }

        return sdkPromotionEngineBo;
    }

    /**
     * Converts each engine row in order through toSdkPromotionEngine. A null row yields a null
     * entry.
     */
    @Override
    public List<SdkPromotionEngineBo> toListSdkPromotionEngine(List<PromotionEngine> promotionEngineList) {
        if ( promotionEngineList == null ) {
            return null;
        }

        List<SdkPromotionEngineBo> list = new ArrayList<SdkPromotionEngineBo>( promotionEngineList.size() );
        for ( PromotionEngine promotionEngine : promotionEngineList ) {
            list.add( toSdkPromotionEngine( promotionEngine ) );
        }

        return list;
    }

    /**
     * Builds the per-goods promotion summary: amount, type, ids and coupons. Coupons use
     * CouponResultEntity, which does not carry the gift id, voucher gift id or voucher type that
     * CouponBo does.
     */
    @Override
    public GoodsPromotionBo toGoodsPromotionBo(Promotion promotion) {
        if ( promotion == null ) {
            return null;
        }

        GoodsPromotionBo goodsPromotionBo = new GoodsPromotionBo();

        if ( promotion.getPromotionAmount() != null ) {
            goodsPromotionBo.setPromotionAmount( promotion.getPromotionAmount() );
        }
        if ( promotion.getPromotionType() != null ) {
            goodsPromotionBo.setPromotionType( promotion.getPromotionType() );
        }
        if ( promotion.getPromotionId() != null ) {
            goodsPromotionBo.setPromotionId( promotion.getPromotionId() );
        }
        if ( promotion.getVoucherGiftId() != null ) {
            goodsPromotionBo.setVoucherGiftId( promotion.getVoucherGiftId() );
        }
        List<CouponResultEntity> list = couponPromotionListToCouponResultEntityList( promotion.getCoupons() );
        if ( list != null ) {
            goodsPromotionBo.setCoupons( list );
        }

        return goodsPromotionBo;
    }

    /**
     * Converts order detail rows in order through orderDetailToOrderDetailBo. A null row maps to a
     * null entry.
     */
    @Override
    public List<OrderDetailBo> toOrderDetailBo(List<OrderDetail> orderDetailList) {
        if ( orderDetailList == null ) {
            return null;
        }

        List<OrderDetailBo> list = new ArrayList<OrderDetailBo>( orderDetailList.size() );
        for ( OrderDetail orderDetail : orderDetailList ) {
            list.add( orderDetailToOrderDetailBo( orderDetail ) );
        }

        return list;
    }

    /**
     * Converts payment rows in order through orderPayToOrderPayBo, keeping list size and order.
     */
    @Override
    public List<OrderPayBo> toOrderPayBo(List<OrderPay> orderPayList) {
        if ( orderPayList == null ) {
            return null;
        }

        List<OrderPayBo> list = new ArrayList<OrderPayBo>( orderPayList.size() );
        for ( OrderPay orderPay : orderPayList ) {
            list.add( orderPayToOrderPayBo( orderPay ) );
        }

        return list;
    }

    /**
     * Turns a promotion query request into an execution request carrying the same header, caller,
     * bill and search data.
     */
    @Override
    public ExecutePromotionRequest toExecutePromotionRequest(GetPromotionRequest request) {
        if ( request == null ) {
            return null;
        }

        ExecutePromotionRequest executePromotionRequest = new ExecutePromotionRequest();

        // currentTime is copied without a null check, so it is passed over whatever its value.
        executePromotionRequest.setCurrentTime( request.getCurrentTime() );
        if ( request.getActionBy() != null ) {
            executePromotionRequest.setActionBy( request.getActionBy() );
        }
        if ( request.getClientType() != null ) {
            executePromotionRequest.setClientType( request.getClientType() );
        }
        if ( request.getReqHeader() != null ) {
            executePromotionRequest.setReqHeader( request.getReqHeader() );
        }
        if ( request.getBillNo() != null ) {
            executePromotionRequest.setBillNo( request.getBillNo() );
        }
        if ( request.getSearchKey() != null ) {
            executePromotionRequest.setSearchKey( request.getSearchKey() );
        }
        // The detail and promotion lists are copied as raw lists into new ArrayLists. The list
        // containers are separate from the request's, but the elements are shared.
        List list = request.getDetailList();
        if ( list != null ) {
            executePromotionRequest.setDetailList( new ArrayList( list ) );
        }
        List list1 = request.getPromotionList();
        if ( list1 != null ) {
            executePromotionRequest.setPromotionList( new ArrayList( list1 ) );
        }
        if ( request.getExecuteSource() != null ) {
            executePromotionRequest.setExecuteSource( request.getExecuteSource() );
        }

        return executePromotionRequest;
    }

    /**
     * Copies the coupon fields the execution result keeps. These are the gift and voucher ids,
     * coupon id and number, face and real value, promotion amount, gift name, voucher type and
     * SKU.
     */
    protected CouponBo couponPromotionToCouponBo(Promotion.CouponPromotion couponPromotion) {
        if ( couponPromotion == null ) {
            return null;
        }

        CouponBo couponBo = new CouponBo();

        if ( couponPromotion.getGiftId() != null ) {
            couponBo.setGiftId( couponPromotion.getGiftId() );
        }
        if ( couponPromotion.getVoucherGiftId() != null ) {
            couponBo.setVoucherGiftId( couponPromotion.getVoucherGiftId() );
        }
        if ( couponPromotion.getCouponId() != null ) {
            couponBo.setCouponId( couponPromotion.getCouponId() );
        }
        if ( couponPromotion.getCouponNo() != null ) {
            couponBo.setCouponNo( couponPromotion.getCouponNo() );
        }
        if ( couponPromotion.getCouponValue() != null ) {
            couponBo.setCouponValue( couponPromotion.getCouponValue() );
        }
        if ( couponPromotion.getCouponRealValue() != null ) {
            couponBo.setCouponRealValue( couponPromotion.getCouponRealValue() );
        }
        if ( couponPromotion.getPromotionAmount() != null ) {
            couponBo.setPromotionAmount( couponPromotion.getPromotionAmount() );
        }
        if ( couponPromotion.getGiftName() != null ) {
            couponBo.setGiftName( couponPromotion.getGiftName() );
        }
        if ( couponPromotion.getVoucherType() != null ) {
            couponBo.setVoucherType( couponPromotion.getVoucherType() );
        }
        if ( couponPromotion.getSkuId() != null ) {
            couponBo.setSkuId( couponPromotion.getSkuId() );
        }

        return couponBo;
    }

    /**
     * Maps each coupon in order through couponPromotionToCouponBo. toExecuteHistory treats a null
     * return as "leave coupons unset".
     */
    protected List<CouponBo> couponPromotionListToCouponBoList(List<Promotion.CouponPromotion> list) {
        if ( list == null ) {
            return null;
        }

        List<CouponBo> list1 = new ArrayList<CouponBo>( list.size() );
        for ( Promotion.CouponPromotion couponPromotion : list ) {
            list1.add( couponPromotionToCouponBo( couponPromotion ) );
        }

        return list1;
    }

    /**
     * Only goods and SKU ids are taken from a gift entry. Join counts and amounts are not set on
     * the resulting execution goods.
     */
    protected ExecuteGoodsBo givePromotionToExecuteGoodsBo(Promotion.GivePromotion givePromotion) {
        if ( givePromotion == null ) {
            return null;
        }

        ExecuteGoodsBo executeGoodsBo = new ExecuteGoodsBo();

        if ( givePromotion.getGoodsId() != null ) {
            executeGoodsBo.setGoodsId( givePromotion.getGoodsId() );
        }
        if ( givePromotion.getSkuId() != null ) {
            executeGoodsBo.setSkuId( givePromotion.getSkuId() );
        }

        return executeGoodsBo;
    }

    /**
     * Copies the subset of coupon fields used in the goods promotion result. These are coupon id
     * and number, SKU, face and real value, promotion amount and gift name.
     */
    protected CouponResultEntity couponPromotionToCouponResultEntity(Promotion.CouponPromotion couponPromotion) {
        if ( couponPromotion == null ) {
            return null;
        }

        CouponResultEntity couponResultEntity = new CouponResultEntity();

        if ( couponPromotion.getCouponId() != null ) {
            couponResultEntity.setCouponId( couponPromotion.getCouponId() );
        }
        if ( couponPromotion.getCouponNo() != null ) {
            couponResultEntity.setCouponNo( couponPromotion.getCouponNo() );
        }
        if ( couponPromotion.getSkuId() != null ) {
            couponResultEntity.setSkuId( couponPromotion.getSkuId() );
        }
        if ( couponPromotion.getCouponValue() != null ) {
            couponResultEntity.setCouponValue( couponPromotion.getCouponValue() );
        }
        if ( couponPromotion.getCouponRealValue() != null ) {
            couponResultEntity.setCouponRealValue( couponPromotion.getCouponRealValue() );
        }
        if ( couponPromotion.getPromotionAmount() != null ) {
            couponResultEntity.setPromotionAmount( couponPromotion.getPromotionAmount() );
        }
        if ( couponPromotion.getGiftName() != null ) {
            couponResultEntity.setGiftName( couponPromotion.getGiftName() );
        }

        return couponResultEntity;
    }

    /**
     * Maps each coupon in order through couponPromotionToCouponResultEntity. toGoodsPromotionBo
     * treats a null return as "leave coupons unset".
     */
    protected List<CouponResultEntity> couponPromotionListToCouponResultEntityList(List<Promotion.CouponPromotion> list) {
        if ( list == null ) {
            return null;
        }

        List<CouponResultEntity> list1 = new ArrayList<CouponResultEntity>( list.size() );
        for ( Promotion.CouponPromotion couponPromotion : list ) {
            list1.add( couponPromotionToCouponResultEntity( couponPromotion ) );
        }

        return list1;
    }

    /**
     * Copies the order line's category levels, goods identity, SKU, actual receipt amount and
     * goods type. Quantities and prices on the row are not carried over.
     */
    protected OrderDetailBo orderDetailToOrderDetailBo(OrderDetail orderDetail) {
        if ( orderDetail == null ) {
            return null;
        }

        OrderDetailBo orderDetailBo = new OrderDetailBo();

        if ( orderDetail.getFirstCategoryId() != null ) {
            orderDetailBo.setFirstCategoryId( orderDetail.getFirstCategoryId() );
        }
        if ( orderDetail.getSecondCategoryId() != null ) {
            orderDetailBo.setSecondCategoryId( orderDetail.getSecondCategoryId() );
        }
        if ( orderDetail.getCategoryId() != null ) {
            orderDetailBo.setCategoryId( orderDetail.getCategoryId() );
        }
        if ( orderDetail.getGoodsId() != null ) {
            orderDetailBo.setGoodsId( orderDetail.getGoodsId() );
        }
        if ( orderDetail.getGoodsCode() != null ) {
            orderDetailBo.setGoodsCode( orderDetail.getGoodsCode() );
        }
        if ( orderDetail.getGoodsName() != null ) {
            orderDetailBo.setGoodsName( orderDetail.getGoodsName() );
        }
        if ( orderDetail.getSkuId() != null ) {
            orderDetailBo.setSkuId( orderDetail.getSkuId() );
        }
        if ( orderDetail.getActualReceiptAmount() != null ) {
            orderDetailBo.setActualReceiptAmount( orderDetail.getActualReceiptAmount() );
        }
        if ( orderDetail.getGoodsType() != null ) {
            orderDetailBo.setGoodsType( orderDetail.getGoodsType() );
        }

        return orderDetailBo;
    }

    /**
     * Only two payment properties reach the SDK: the include-score flag and the actual receipt
     * amount.
     */
    protected OrderPayBo orderPayToOrderPayBo(OrderPay orderPay) {
        if ( orderPay == null ) {
            return null;
        }

        OrderPayBo orderPayBo = new OrderPayBo();

        if ( orderPay.getIsIncludeScore() != null ) {
            orderPayBo.setIsIncludeScore( orderPay.getIsIncludeScore() );
        }
        if ( orderPay.getActualReceiptAmount() != null ) {
            orderPayBo.setActualReceiptAmount( orderPay.getActualReceiptAmount() );
        }

        return orderPayBo;
    }
}
