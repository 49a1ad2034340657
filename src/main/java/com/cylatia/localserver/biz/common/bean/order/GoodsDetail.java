/*
 * Holds the state of one order line: quantities, prices, discounts, packing fees, refund, gift and
 * price-change marks, and set-meal links. Lombok's @Data generates the getters, setters, equals,
 * hashCode and toString. The methods derive amounts from these fields. isDifferent compares the
 * line against a persisted OrderDetail, and notPosDiscount and joinPosDiscountAmount decide
 * whether, and by how much, the line takes part in a POS-level discount. Most BigDecimal fields
 * default to zero so that the arithmetic and compareTo calls below can run on a fresh instance
 * without null checks.
 */
package com.cylatia.localserver.biz.common.bean.order;

import com.cylatia.localserver.biz.common.enums.goods.GoodsConfirmQuantityEnum;
import com.cylatia.localserver.biz.common.enums.goods.GoodsTypeEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.Objects;
import java.util.Set;

@Data
public class GoodsDetail implements Serializable {
    private Long dataId;

    private Long relationDataId;

    private Long detailId;

    private Long skuId;

    private String skuCode;

    private Long goodsId;

    private String goodsName;

    private String goodsCode;

    private String goodsAlias;

    private String specs;

    private String mnemonicCode;

    private Long firstCategoryId;

    private String firstCategoryName;

    private Long secondCategoryId;

    private String secondCategoryName;

    private Long secondCategoryPrintSort;

    private Long categoryId;

    private String categoryName;

    private Long categoryPrintSort;

    private Long offlineCategoryId;

    private String offlineCategoryName;

    /**
     * Defaults to 1, and isCombineHead, isCombineDetail and isTempCombine classify the line from
     * this value through GoodsTypeEnum, so changing the default changes how an unset line is
     * classified.
     */
    private Integer goodsType = 1;

    private Integer supplyGoodsType;

    private Long relationGoodsDetailId = 0L;

    /**
     * Must stay non-null because isDifferent calls compareTo on it directly.
     */
    private BigDecimal standardNum = BigDecimal.ZERO;

    private Integer isCombineMaxAmount;

    private BigDecimal combinationDiscountAmount = BigDecimal.ZERO;

    private BigDecimal payDiscountAmount = BigDecimal.ZERO;

    private BigDecimal actualReceiptAmount = BigDecimal.ZERO;

    private String saleUnit;

    /**
     * Defaults to ONE and is the multiplier in calculateTotalSaleAmount and calcPlusAmount and the
     * divisor in calcSalesPrice, which guards only the zero case.
     */
    private BigDecimal goodsQty = BigDecimal.ONE;

    /**
     * Has no default, yet calculateTotalSaleAmount and isDifferent dereference it, so it must be
     * set before either is called.
     */
    private BigDecimal salesPrice;

    private BigDecimal originalPrice = BigDecimal.ZERO;

    private BigDecimal goodsSaleAmount = BigDecimal.ZERO;

    private BigDecimal vipPrice;

    private BigDecimal goodsPayPrice;

    private BigDecimal goodsPayAmount = BigDecimal.ZERO;

    /**
     * Has no default, and isDifferent passes it to BigDecimal.compareTo, which throws
     * NullPointerException on null, so it must be set before comparing.
     */
    private BigDecimal goodsDiscountAmount;

    private BigDecimal minSaleQty = BigDecimal.ZERO;

    private BigDecimal maxSaleQty = BigDecimal.ZERO;

    private String detailRemark;

    private Integer isWeight = YesNoEnum.NO.getCode();

    private String assistUnit;

    private BigDecimal assistQty = BigDecimal.ZERO;

    private Integer ldStatus = 0;

    private Integer goodsPackage;

    private Integer goodsSortIndex;

    private String practice = "";

    private String practiceId = "";

    private Integer isRefundGoods = 0;

    private BigDecimal refundCount = BigDecimal.ZERO;

    private BigDecimal refundAssistCount = BigDecimal.ZERO;

    private String refundGoodsReason = "";

    private Long refundTime;

    private String refundBy;

    private String refundDeputedBy;

    private String refundDeputedAccount;

    private Long relationDetailId;

    private String transferBy;

    private String transferTable;

    private Long transferTime;

    private List<OrderDetailPractice> practiceJson;

    private BigDecimal giftCount = BigDecimal.ZERO;

    private BigDecimal giftAssistCount = BigDecimal.ZERO;

    private Integer isGift = 0;

    private String giveGoodsReason = "";

    private Long giveTime;

    private String giveBy;

    private String giveDeputedBy;

    private String giveDeputedAccount;

    private Integer isPromotionGive = YesNoEnum.NO.getCode();

    private Integer isModifyPrice = 0;

    private BigDecimal changePrice;

    private BigDecimal modifyPrice = BigDecimal.ZERO;

    private String modifyPriceReason = "";

    private String modifyPriceBy;

    private Long modifyPriceTime = 0L;

    private String modifyPriceDeputedBy;

    private Integer isEmergency = YesNoEnum.NO.getCode();

    private Integer isBd = 0;

    /**
     * Stays null unless set, and notPosDiscount excludes the line only when this equals the NO
     * code, so null does not exclude it.
     */
    private Integer isDiscount;

    private Integer isItemDiscount = 0;

    private String discountReason;

    private Integer isPromotion = 0;

    private String promotionReason;

    private BigDecimal increasePrice = BigDecimal.ZERO;

    private Set<Long> promotionIdList;

    private Long fixingsRelationId;

    private Long tagId = 0L;

    private Integer isMainDish = YesNoEnum.NO.getCode();

    private Integer isGroupBuying = YesNoEnum.NO.getCode();

    private String certificateNo;

    private Integer isPacking = YesNoEnum.NO.getCode();

    private Integer isSetmealDetailFixings = YesNoEnum.NO.getCode();

    /**
     * Only a value above zero makes calcPackingRemainAmount compute a packing remainder; zero or
     * negative means no packing amount is left.
     */
    private BigDecimal packingCharge = BigDecimal.ZERO;

    private BigDecimal packingTotalAmount = BigDecimal.ZERO;

    private BigDecimal packingDiscountAmount = BigDecimal.ZERO;

    private BigDecimal packingReceiptAmount = BigDecimal.ZERO;

    private Long transferDetailId;

    private Integer orderStatus;

    private Long id;

    private String makeOptTime = "";

    private Long serveConfirmTime;

    private Integer isSoldOut = YesNoEnum.NO.getCode();

    private BigDecimal usableNum;

    private Integer isForceSoldOut = YesNoEnum.NO.getCode();

    private Integer isAddAfterSoldOut = YesNoEnum.NO.getCode();

    private Integer makeStatus = 0;

    private String userId;

    private String userName;

    private Long ldTime;

    private Long callUpTime;

    private Long lastRemindTime;

    private String tableCode;

    private Long tableId;

    private Long areaId;

    private Integer isTemporaryGoods = YesNoEnum.NO.getCode();

    /**
     * Defaults to YES. isDifferent calls compareTo on it, so it must not be null, and
     * notPosDiscount uses a NO value on a weighed line to keep that line out of the POS discount.
     */
    private Integer isConfirmGoodsQty = YesNoEnum.YES.getCode();

    private BigDecimal eatNumber;

    private BigDecimal foodWeight;

    private BigDecimal totalEatNumber;

    private BigDecimal totalFoodWeight;

    private Integer isOpenTableGoods = 0;

    /**
     * Defaults to 0 and forms the first part of getCombineDetailKey, so lines without a
     * combination still produce a key starting with "0_".
     */
    private Long combinationId = 0L;

    private BigDecimal plusSalePrice = BigDecimal.ZERO;

    private Integer orderPass;

    /**
     * 订单号
     */
    private String orderNo;

    private Integer isReplaceGoods = YesNoEnum.NO.getCode();

    private BigDecimal replaceGoodsPrice = BigDecimal.ZERO;

    private Long replaceSkuId;

    private String serveConfirmBy;

    private Integer isPackGoods = YesNoEnum.NO.getCode();

    private Integer enablePracticeGroup = YesNoEnum.NO.getCode();

    private String multiPracticeTag;

    private Integer isPosShelves = YesNoEnum.YES.getCode();

    private Integer goodsConfirmQuantity = GoodsConfirmQuantityEnum.NO_CONFIRM.getCode();

    private Integer enableCombinationPriceAutoCalculation = YesNoEnum.NO.getCode();

    private String batchNo = "";

    private Integer goodsBatchNo = 0;

    private String serialNumber = "";

    private String goodsUniqueKey;

    private Integer isBs;

    /**
     * Rounds quantity times unit price to two places, half up, and then drops any sign; for
     * example 3 × 2.335 = 7.005 gives 7.01, and -2 × 5 gives 10.00.
     */
    public BigDecimal calculateTotalSaleAmount() {
        return goodsQty.multiply(salesPrice).setScale(2, RoundingMode.HALF_UP).abs();
    }

    /**
     * Returns true as soon as any listed field differs from the persisted row. BigDecimal fields
     * go through compareTo, so scale is ignored and 2.0 equals 2.00. Sales price and sale amount
     * are compared by absolute value because the stored values are matched against abs(). Fields
     * not listed here, such as names or refund and gift counts, never make a line count as
     * different. Both sides' BigDecimal values must be non-null.
     */
    public boolean isDifferent(OrderDetail orderDetail) {
        return orderDetail.getGoodsQty().compareTo(goodsQty) != 0
                || orderDetail.getAssistQty().compareTo(assistQty) != 0
                || orderDetail.getSalesPrice().compareTo(salesPrice.abs()) != 0
                || orderDetail.getGoodsSaleAmount().compareTo(goodsSaleAmount.abs()) != 0
                || orderDetail.getGoodsDiscountAmount().compareTo(goodsDiscountAmount) != 0
                || orderDetail.getPayDiscountAmount().compareTo(payDiscountAmount) != 0
                || orderDetail.getActualReceiptAmount().compareTo(actualReceiptAmount) != 0
                || orderDetail.getModifyPrice().compareTo(modifyPrice) != 0
                || orderDetail.getCombinationDiscountAmount().compareTo(combinationDiscountAmount) != 0
                || !Objects.equals(isModifyPrice, orderDetail.getIsModifyPrice())
                || !Objects.equals(modifyPriceReason, orderDetail.getModifyPriceReason())
                || !Objects.equals(modifyPriceTime, orderDetail.getModifyPriceTime())
                || !Objects.equals(isGift, orderDetail.getIsGift())
                || !Objects.equals(giveGoodsReason, orderDetail.getGiveGoodsReason())
                || !Objects.equals(relationGoodsDetailId, orderDetail.getRelationGoodsDetailId())
                || !Objects.equals(goodsSortIndex, orderDetail.getGoodsSortIndex())
                || !Objects.equals(practiceId, orderDetail.getPracticeId())
                || !Objects.equals(practice, orderDetail.getPractice())
                || !Objects.equals(isRefundGoods, orderDetail.getIsRefundGoods())
                || !Objects.equals(orderPass, orderDetail.getOrderPass())
                || !Objects.equals(refundGoodsReason, orderDetail.getRefundGoodsReason())
                || !Objects.equals(makeStatus, orderDetail.getMakeStatus())
                || orderDetail.getIncreaseAmount().compareTo(increasePrice) != 0
                || !Objects.equals(isBd, orderDetail.getIsBd())
                || !Objects.equals(isMainDish, orderDetail.getIsMainDish())
                || !Objects.equals(fixingsRelationId, orderDetail.getFixingsRelationId())
                || !Objects.equals(isPacking, orderDetail.getIsPacking())
                || packingTotalAmount.compareTo(orderDetail.getPackingTotalAmount()) != 0
                || packingDiscountAmount.compareTo(orderDetail.getPackingDiscountAmount()) != 0
                || standardNum.compareTo(orderDetail.getStandardNum()) != 0
                || isConfirmGoodsQty.compareTo(orderDetail.getIsConfirmGoodsQty()) != 0
                || !Objects.equals(getIsSetmealDetailFixings(), orderDetail.getIsSetmealDetailFixings())
                || !Objects.equals(isReplaceGoods, orderDetail.getIsReplaceGoods())
                || replaceGoodsPrice.compareTo(orderDetail.getReplaceGoodsPrice()) != 0
                || !Objects.equals(replaceSkuId, orderDetail.getReplaceSkuId())
                || !Objects.equals(isTemporaryGoods, orderDetail.getIsTemporaryGoods())
                || !Objects.equals(goodsType, orderDetail.getGoodsType())
                || !Objects.equals(isEmergency, orderDetail.getIsEmergency());
    }

    /**
     * True when the line is kept out of the POS discount: discounting is turned off, it is
     * refunded, it is a gift with no packing remainder, it is a set-meal detail, nothing is left
     * to pay on goods or packing, or it is a weighed item whose quantity is not confirmed.
     */
    public boolean notPosDiscount() {
        return YesNoEnum.NO.getCode().equals(isDiscount)
                || YesNoEnum.YES.getCode().equals(isRefundGoods)
                || (YesNoEnum.YES.getCode().equals(isGift) && calcPackingRemainAmount().compareTo(BigDecimal.ZERO) == 0)
                || isCombineDetail()
                || (goodsPayAmount.compareTo(actualReceiptAmount) <= 0 && calcPackingRemainAmount().compareTo(BigDecimal.ZERO) == 0)
                || (YesNoEnum.YES.getCode().equals(isWeight) && YesNoEnum.NO.getCode().equals(getIsConfirmGoodsQty()));
    }

    /**
     * A gift line contributes only its packing remainder and a refunded line contributes nothing.
     * Any other line contributes what is still unpaid on goods plus packing; for example pay 30,
     * packing remainder 2 and actual receipt 20 give 12. Gift is checked first, so a line that is
     * both gift and refunded takes the gift branch.
     */
    public BigDecimal joinPosDiscountAmount() {
        if (YesNoEnum.YES.getCode().equals(isGift)) {
            return calcPackingRemainAmount();
        }
        if (YesNoEnum.YES.getCode().equals(isRefundGoods)) {
            return BigDecimal.ZERO;
        }
        return goodsPayAmount.add(calcPackingRemainAmount()).subtract(actualReceiptAmount);
    }

    /**
     * Total packing minus its discount minus what was already received; for example 4 − 1 − 1 = 2.
     * It is zero for refunded lines and when packingCharge is not positive, whatever the packing
     * totals hold.
     */
    public BigDecimal calcPackingRemainAmount() {
        return !YesNoEnum.YES.getCode().equals(isRefundGoods) && packingCharge.compareTo(BigDecimal.ZERO) > 0
                ? packingTotalAmount.subtract(packingDiscountAmount).subtract(packingReceiptAmount) : BigDecimal.ZERO;
    }

    /**
     * Applies no rounding, so the scale follows the operands; for example 1.5 × 2 = 3.0. Refunded
     * lines give zero.
     */
    public BigDecimal calcPlusAmount() {
        return YesNoEnum.YES.getCode().equals(isRefundGoods) ? BigDecimal.ZERO : plusSalePrice.multiply(goodsQty);
    }

    /**
     * 按点单金额和数量计算单价，数量为0时返回0
     */
    public BigDecimal calcSalesPrice() {
        if (goodsQty.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO;
        }
        // Two decimals, half up; for example 10.00 / 3 gives 3.33, so multiplying back may not
        // reproduce the sale amount exactly.
        return goodsSaleAmount.divide(goodsQty, 2, RoundingMode.HALF_UP);
    }

    /**
     * Requires all three conditions at once: the GOODS_TZ type, the temporary-goods flag set to
     * YES, and the pack-goods flag set to NO.
     */
    public boolean isTempCombine() {
        return GoodsTypeEnum.GOODS_TZ.getCode().equals(goodsType) && YesNoEnum.YES.getCode().equals(isTemporaryGoods) && YesNoEnum.NO.getCode().equals(isPackGoods);
    }

    public boolean isCombineHead() {
        return GoodsTypeEnum.isSetMeal(goodsType);
    }

    public boolean isCombineDetail() {
        return GoodsTypeEnum.isSetMealDetail(goodsType);
    }

    /**
     * 套餐明细键：combinationId_skuId_goodsName
     */
    public String getCombineDetailKey() {
        // Joins the fields with plain string concatenation, so a null skuId or goodsName appears
        // as the text "null"; for example combinationId 5, skuId 12 and name "Rice" give
        // "5_12_Rice".
        return combinationId + "_" + skuId + "_" + goodsName;
    }
}
