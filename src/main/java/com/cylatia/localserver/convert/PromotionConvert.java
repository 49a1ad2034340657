/*
 * Converts between order, goods, coupon and promotion-engine objects, and holds the price and
 * coupon rules those conversions depend on. The default methods compute remarks, pay amounts, unit
 * prices, original and VIP prices, coupon ids, coupon values and promotion types from their
 * arguments; the abstract declarations are the plain field mappings reached through INSTANCE. The
 * default methods read their arguments without null checks, so callers pass non-null objects and,
 * for the arithmetic ones, non-null amounts.
 */
package com.cylatia.localserver.convert;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.CustomerCardBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.GoodsPromotionBo;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.CouponResultEntity;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.promotion.CouponBoByPromotion;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.dto.groupBuying.CertificateCouponDto;
import com.cylatia.localserver.biz.common.enums.ChannelTypeEnum;
import com.cylatia.localserver.biz.common.enums.VoucherTypeEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.vo.CardInfoVo;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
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
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.mapstruct.factory.Mappers;

public interface PromotionConvert
{
  PromotionConvert INSTANCE = Mappers.getMapper(PromotionConvert.class);

  /**
   * Promotions that are neither discounts nor gifts are labelled with their type's name; discounts
   * and gifts keep their own remark.
   */
  default String toPromotionRemark(Promotion promotion) {
    if (!PromotionEnum.isDiscount(promotion.getPromotionId()) && !PromotionEnum.isGift(promotion.getPromotionId())) {
      return PromotionTypeEnum.getName(promotion.getPromotionType());
    }
    return promotion.getPromotionRemark();
  }

  // Refunded, gift and zero-quantity lines pay nothing
  default BigDecimal toPayAmount(OrderDetail detail) {
    if (!YesNoEnum.YES.getCode().equals(detail.getIsRefundGoods())
        && !YesNoEnum.YES.getCode().equals(detail.getIsGift())
        && detail.getGoodsQty().compareTo(BigDecimal.ZERO) != 0) {
      // The payable amount is sale amount plus increase minus goods discount minus pay discount,
      // e.g. 30 + 2 - 5 - 3 = 24.
      return detail.getGoodsSaleAmount().add(detail.getIncreaseAmount()).subtract(detail.getGoodsDiscountAmount())
          .subtract(detail.getPayDiscountAmount());
    }
    return BigDecimal.ZERO;
  }

  /**
   * Unit paid price is pay amount over quantity, rounded half-up to 2 places, e.g. 10 / 3 = 3.33;
   * checking both for zero keeps the division from throwing ArithmeticException and returns zero
   * instead.
   */
  default BigDecimal toPayPrice(OrderDetail detail) {
    if (detail.getGoodsPayAmount().compareTo(BigDecimal.ZERO) != 0
        && detail.getGoodsQty().compareTo(BigDecimal.ZERO) != 0) {
      return detail.getGoodsPayAmount().divide(detail.getGoodsQty(), 2, RoundingMode.HALF_UP);
    }
    return BigDecimal.ZERO;
  }

  /**
   * Starts from the sales price; for GOODS_TM lines it uses (sale amount + combination discount) /
   * quantity instead, e.g. (18 + 2) / 2 = 10.00, then subtracts modifyPrice when set, giving 9.00
   * for a modifyPrice of 1. A GOODS_TM line needs a non-zero quantity here.
   */
  default BigDecimal toOriginalPrice(GoodsDetail detail) {
    BigDecimal salesPrice = detail.getSalesPrice();
    if (GoodsTypeEnum.GOODS_TM.getCode().equals(detail.getGoodsType())) {
      salesPrice = detail.getGoodsSaleAmount().add(detail.getCombinationDiscountAmount())
          .divide(detail.getGoodsQty(), 2, RoundingMode.HALF_UP);
    }
    return detail.getModifyPrice() != null ? salesPrice.subtract(detail.getModifyPrice()) : salesPrice;
  }

  /**
   * Regular goods take the catalogue item's sales price; temporary goods and GOODS_GM lines keep
   * the price stored on the order line, and item is then not read.
   */
  default BigDecimal toOriginalPrice(OrderDetail detail, GoodsItem item) {
    if (!YesNoEnum.YES.getCode().equals(detail.getIsTemporaryGoods())
        && !GoodsTypeEnum.GOODS_GM.getCode().equals(detail.getGoodsType())) {
      return item.getSalesPrice();
    }
    return detail.getOriginalPrice();
  }

  /**
   * GOODS_GZ and GOODS_GM lines keep their own VIP price; all other lines take it from the
   * catalogue item.
   */
  default BigDecimal toVipPrice(OrderDetail detail, GoodsItem item) {
    if (!GoodsTypeEnum.GOODS_GZ.getCode().equals(detail.getGoodsType())
        && !GoodsTypeEnum.GOODS_GM.getCode().equals(detail.getGoodsType())) {
      return item.getVipPrice();
    }
    return detail.getVipPrice();
  }

  /**
   * A blank promotion name, null included, falls back to the pay subject name.
   */
  default String toPromotionRemark(OrderPay pay) {
    return StringUtils.isBlank(pay.getPromotionName()) ? pay.getPaySubjectName() : pay.getPromotionName();
  }

  // Coupon details come from couponInfo, or from payExtend when couponInfo is empty
  default List<CouponResultEntity> toCouponResult(OrderPay pay) {
    // Non-coupon payments yield a new empty list rather than null, so callers can iterate the
    // result directly.
    if (!PromotionTypeEnum.isCoupon(pay.getPromotionType())) {
      return new ArrayList<>();
    }
    if (StringUtils.isNotEmpty(pay.getCouponInfo())) {
      return BaseUtil.toJavaBeanList(pay.getCouponInfo(), CouponResultEntity.class);
    }
    return BaseUtil.toJavaBeanList(pay.getPayExtend(), CouponResultEntity.class);
  }

  /**
   * Missing voucher types default to the group-buying type. Coupon types pass through unchanged;
   * any other type becomes the group-buying type when it equals 2 and the group-buying goods type
   * otherwise.
   */
  default Integer toPromotionType(CertificateCouponDto dto) {
    Integer promotionType = PromotionTypeEnum.GROUP_BUYING.getType();
    Integer voucherType = dto.getVoucherType();
    if (voucherType == null) {
      voucherType = promotionType;
    }
    if (!PromotionTypeEnum.isCoupon(voucherType)) {
      if (voucherType.intValue() != 2) {
        voucherType = PromotionTypeEnum.GROUP_BUYING_GOODS.getType();
      } else {
        voucherType = promotionType;
      }
    }
    return voucherType;
  }

  // Falls back to the voucher price when no positive real paid amount is set
  default BigDecimal getCouponRealValue(CertificateCouponDto dto) {
    BigDecimal realPayProAmount = dto.getRealPayProAmount();
    // Only a DY channel SF_CK voucher with a real paid amount and a positive total quantity is
    // valued per unit, e.g. 100 / 3 = 33.33 rounded half-up; the quantity check keeps the division
    // away from zero.
    if (ChannelTypeEnum.DY.getType().equals(dto.getChannelType())
        && VoucherTypeEnum.SF_CK.getType().equals(dto.getVoucherType())
        && realPayProAmount != null
        && dto.getTotalQuantity() != null
        && dto.getTotalQuantity().intValue() > 0) {
      return dto.getRealPayProAmount()
          .divide(new BigDecimal(dto.getTotalQuantity().intValue()), 2, RoundingMode.HALF_UP);
    }
    return realPayProAmount == null || realPayProAmount.compareTo(BigDecimal.ZERO) <= 0
        ? dto.getVoucherbuyPrice() : realPayProAmount;
  }

  /**
   * Returns 0 for every input.
   */
  default Integer toJoinType(AppletThirdCouponGoodsDto dto) {
    return 0;
  }

  /**
   * A null or non-positive coupon id is replaced by a new key from UUIDUtils.getLongKey.
   */
  default Long toCouponId(AppletOrderThirdCouponDetailDto dto) {
    Long couponId = dto.getCouponId();
    return couponId == null || couponId.longValue() <= 0L ? UUIDUtils.getLongKey() : couponId;
  }

  /**
   * Same fallback as getCouponRealValue but without the per-unit case: a null or non-positive real
   * paid amount yields the voucher buy price.
   */
  default BigDecimal getAppletCouponRealValue(AppletOrderThirdCouponDetailDto dto) {
    BigDecimal realPayProAmount = dto.getRealPayProAmount();
    return realPayProAmount == null || realPayProAmount.compareTo(BigDecimal.ZERO) <= 0 ? dto.getVoucherbuyPrice()
        : realPayProAmount;
  }

  /**
   * Takes the SKU of the first coupon goods entry only; a null or empty goods list gives null.
   */
  default Long getSkuId(AppletOrderThirdCouponDetailDto dto) {
    List<AppletThirdCouponGoodsDto> goods = dto.getGoods();
    return CollectionUtils.isNotEmpty(goods) ? goods.get(0).getSkuId() : null;
  }
  
  GoodsPromotion buildGoodsPromotion(GoodsDetail goodsDetail, Promotion promotion, BigDecimal goodsMask, BigDecimal promotionValue);
  
  List<Promotion> toPromotionList(List<ExecuteCalrResultEntity> results);
  
  Promotion.CouponPromotion toPromotionCoupon(CouponResultEntity result);
  
  Promotion.CouponPromotion toCouponInfo(CertificateCouponDto certificateCoupon);
  
  GetPromotionResponse.Coupon toCoupon(CouponResultEntity result);
  
  GetPromotionResponse.OptionPromotion toOptionPromotion(ExecuteCalrResultEntity executeCalrResultEntity, List<GetPromotionResponse.GiveOption> giveOptions);
  
  GetPromotionResponse.OptionPromotion toCouponPromotion(ExecuteCalrResultEntity executeCalrResultEntity, List<GetPromotionResponse.Coupon> coupons);
  
  GetPromotionResponse.GiveOption toGiveOption(GoodsItem goodsItem, BigDecimal goodsMask, BigDecimal promotionValue);

  OrderDetail toOrderDetail(GoodsDetail goodsDetail);

  GoodsDetail toGoodsDetail(OrderDetail orderDetail);

  GoodsBo toGoodsBo(OrderDetail orderDetail);

  CustomerCardBo toCustomerCardBo(CardInfoVo cardInfo);

  OrderDetailPromotion buildOrderDetailPromotion(GoodsDetail goodsDetail, OrderPay orderPay, BigDecimal goodsMask, BigDecimal promotionValue);

  Promotion toGroupBuyingPromotion(CertificateCouponDto certificateCoupon);

  /**
   * The void modify and update declarations change an existing object in place instead of
   * returning a new one.
   */
  void modifyOrderDetail(OrderDetail orderDetail, GoodsDetail goodsDetail);

  Promotion.ExecuteGoodsBo appletToCouponGoods(AppletThirdCouponGoodsDto couponGoods);

  List<Promotion.ExecuteGoodsBo> appletToCouponGoodsList(List<AppletThirdCouponGoodsDto> couponGoodsList);

  Promotion.CouponPromotion appletToCouponInfo(AppletOrderThirdCouponDetailDto couponDetail);

  Promotion appletToGroupBuyingPromotion(AppletOrderThirdCouponDetailDto couponDetail);

  GoodsDetail buildGoodsDetail(GoodsItem goodsItem);

  Promotion buildPromotion(ExecuteCalrResultEntity executeCalrResultEntity);

  Promotion buildPromotion(CheckDiscountRequest request, PromotionEnum promotionEnum);

  List<CouponBoByPromotion> toCouponBoList(List<Promotion.CouponPromotion> couponPromotions);

  GoodsPromotionBo toGoodsPromotionBo(OrderPay orderPay);

  void updateOrderDetail(GoodsItem goodsItem, OrderDetail orderDetail);

  void updatePosCategory(GoodsCategory goodsCategory, OrderDetail orderDetail);
}
