/*
 * Models one order line, and through comboList its component lines, keeping the payable amount,
 * unit pay price, two discount buckets and received amount consistent as payments apply or
 * withdraw discounts. addPayDiscount and updatePayDiscount go through addDiscountAmount to move
 * money from goodsPayAmount into payDiscountAmount or goodsDiscountAmount, and record each
 * payment's discount as an OrderDetailPromotion in promotionList. cancelPayDiscount finds that
 * record, reverses the same arithmetic and soft-deletes it. payComplete fixes the received amount
 * and status once paying ends, and getApportionAmount sizes this line's share of an amount being
 * spread. The discount methods call methods on promotionList and the amount fields directly, so
 * these must be set first.
 */
package com.cylatia.localserver.order.domain.entity;

import com.cylatia.localserver.biz.common.bean.basic.OrgInfo;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.common.enums.OperateEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderPay;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 订单明细DO
 */
public class OrderDetailDO {
    /** 主键 */
    private Long id;
    /** 明细ID */
    private Long detailId;
    /** 订单编号 */
    private String orderNo;
    /** 商品ID */
    private Long goodsId;
    /** SKUID */
    private Long skuId;
    /** SKU编号 */
    private String skuCode;
    /** 商品编码 */
    private String goodsCode;
    /** 商品名称 */
    private String goodsName;
    /** 销售单位 */
    private String saleUnit;
    /** 销售价 */
    private BigDecimal salesPrice;
    /** 原价 */
    private BigDecimal originalPrice;
    /** 会员价 */
    private BigDecimal vipPrice;
    /** 商家调价 */
    private BigDecimal modifyPrice;
    /** 发售价 */
    private BigDecimal goodsSendPrice;
    /** 支付单价 */
    private BigDecimal goodsPayPrice;
    /** 销售数量 */
    private BigDecimal goodsQty;
    /** 销售金额 */
    private BigDecimal goodsSaleAmount;
    /** 实际支付金额（优惠后） */
    private BigDecimal goodsPayAmount;
    /**实际收款金额：赠品和退货为0，否则=支付金额*/
    private BigDecimal actualReceiptAmount;
    /** 是否需要退货 1是，0不是 */
    private Integer isRefundGoods;
    /** 是否拼团商品 1是0否 */
    private Integer isGroupBuying ;
    /** 赠品券码 */
    private String certificateNo;
    /** 是否赠送商品,1是 0否 */
    private Integer isGift;
    /** 赠送商品原因 */
    private String giveGoodsReason;
    /** 订单状态  */
    private Integer orderStatus;
    /** 货品类型 */
    private Integer goodsType;
    /**
     * Like isGroupBuying, this starts at YesNoEnum.NO's code from the constructor, and no method
     * here changes it apart from its setter.
     */
    private Integer ldStatus;
    /** 组合商品 */
    private List<OrderDetailDO> comboList;
    /** 删除标记 */
    private Integer isDel;
    /**
     * 销货明细优惠折让金额
     */
    private BigDecimal goodsDiscountAmount;
    /**
     * 支付折让金额
     */
    private BigDecimal payDiscountAmount;
    /**
     * 积分抵现金额
     */
    private BigDecimal pointAmount;
    /**
     * 商品促销优惠明细
     */
    private List<OrderDetailPromotion> promotionList;
    /**
     * 新增商品促销优惠
     */
    private Map<Long, OrderDetailPromotion> promotionMap;
    /**
     * 商品批次号
     */
    private Integer goodsBatchNo = 0;
    /** 操作标识 */
    private OperateEnum operate = OperateEnum.NONE;

    /**
     * Only isGroupBuying and ldStatus get values not already given at their declarations. Every
     * price, amount and list stays null until set, so callers must fill goodsQty, goodsPayAmount,
     * actualReceiptAmount, both discount buckets and promotionList before using the payment
     * methods.
     */
    public OrderDetailDO() {
        this.isGroupBuying = YesNoEnum.NO.getCode();
        this.ldStatus = YesNoEnum.NO.getCode();
        this.operate = OperateEnum.NONE;
        this.goodsBatchNo = 0;
    }

    public void setActualReceiptAmount(BigDecimal actualReceiptAmount) {
        this.actualReceiptAmount = actualReceiptAmount;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    /**
     * These component lines are visited by payComplete and cancelPayDiscount and receive discounts
     * from updatePayDiscount, while null means a plain line.
     */
    public void setComboList(List<OrderDetailDO> comboList) {
        this.comboList = comboList;
    }

    public void setDetailId(Long detailId) {
        this.detailId = detailId;
    }

    public void setGiveGoodsReason(String giveGoodsReason) {
        this.giveGoodsReason = giveGoodsReason;
    }

    public void setGoodsBatchNo(Integer goodsBatchNo) {
        this.goodsBatchNo = goodsBatchNo;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public void setGoodsDiscountAmount(BigDecimal goodsDiscountAmount) {
        this.goodsDiscountAmount = goodsDiscountAmount;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsPayAmount(BigDecimal goodsPayAmount) {
        this.goodsPayAmount = goodsPayAmount;
    }

    public void setGoodsPayPrice(BigDecimal goodsPayPrice) {
        this.goodsPayPrice = goodsPayPrice;
    }

    public void setGoodsQty(BigDecimal goodsQty) {
        this.goodsQty = goodsQty;
    }

    public void setGoodsSaleAmount(BigDecimal goodsSaleAmount) {
        this.goodsSaleAmount = goodsSaleAmount;
    }

    public void setGoodsSendPrice(BigDecimal goodsSendPrice) {
        this.goodsSendPrice = goodsSendPrice;
    }

    public void setGoodsType(Integer goodsType) {
        this.goodsType = goodsType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsDel(Integer isDel) {
        this.isDel = isDel;
    }

    public void setIsGift(Integer isGift) {
        this.isGift = isGift;
    }

    public void setIsGroupBuying(Integer isGroupBuying) {
        this.isGroupBuying = isGroupBuying;
    }

    public void setIsRefundGoods(Integer isRefundGoods) {
        this.isRefundGoods = isRefundGoods;
    }

    public void setLdStatus(Integer ldStatus) {
        this.ldStatus = ldStatus;
    }

    public void setModifyPrice(BigDecimal modifyPrice) {
        this.modifyPrice = modifyPrice;
    }

    public void setOperate(OperateEnum operate) {
        this.operate = operate;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(Integer orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOriginalPrice(BigDecimal originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setPayDiscountAmount(BigDecimal payDiscountAmount) {
        this.payDiscountAmount = payDiscountAmount;
    }

    public void setPointAmount(BigDecimal pointAmount) {
        this.pointAmount = pointAmount;
    }

    public void setPromotionList(List<OrderDetailPromotion> promotionList) {
        this.promotionList = promotionList;
    }

    public void setPromotionMap(Map<Long, OrderDetailPromotion> promotionMap) {
        this.promotionMap = promotionMap;
    }

    public void setSaleUnit(String saleUnit) {
        this.saleUnit = saleUnit;
    }

    public void setSalesPrice(BigDecimal salesPrice) {
        this.salesPrice = salesPrice;
    }

    public void setSkuCode(String skuCode) {
        this.skuCode = skuCode;
    }

    public void setSkuId(Long skuId) {
        this.skuId = skuId;
    }

    public void setVipPrice(BigDecimal vipPrice) {
        this.vipPrice = vipPrice;
    }

    public Long getId() {
        return id;
    }

    public Long getDetailId() {
        return detailId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Long getGoodsId() {
        return goodsId;
    }

    public Long getSkuId() {
        return skuId;
    }

    public String getSkuCode() {
        return skuCode;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getSaleUnit() {
        return saleUnit;
    }

    public BigDecimal getSalesPrice() {
        return salesPrice;
    }

    public BigDecimal getOriginalPrice() {
        return originalPrice;
    }

    public BigDecimal getVipPrice() {
        return vipPrice;
    }

    public BigDecimal getModifyPrice() {
        return modifyPrice;
    }

    public BigDecimal getGoodsSendPrice() {
        return goodsSendPrice;
    }

    public BigDecimal getGoodsPayPrice() {
        return goodsPayPrice;
    }

    public BigDecimal getGoodsQty() {
        return goodsQty;
    }

    public BigDecimal getGoodsSaleAmount() {
        return goodsSaleAmount;
    }

    public BigDecimal getGoodsPayAmount() {
        return goodsPayAmount;
    }

    public BigDecimal getGoodsDiscountAmount() {
        return goodsDiscountAmount;
    }

    public BigDecimal getPayDiscountAmount() {
        return payDiscountAmount;
    }

    public BigDecimal getActualReceiptAmount() {
        return actualReceiptAmount;
    }

    public BigDecimal getPointAmount() {
        return pointAmount;
    }

    public Integer getIsRefundGoods() {
        return isRefundGoods;
    }

    public Integer getIsGroupBuying() {
        return isGroupBuying;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public Integer getIsGift() {
        return isGift;
    }

    public String getGiveGoodsReason() {
        return giveGoodsReason;
    }

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public Integer getGoodsType() {
        return goodsType;
    }

    public Integer getLdStatus() {
        return ldStatus;
    }

    public List<OrderDetailDO> getComboList() {
        return comboList;
    }

    public Integer getIsDel() {
        return isDel;
    }

    public List<OrderDetailPromotion> getPromotionList() {
        return promotionList;
    }

    public Map<Long, OrderDetailPromotion> getPromotionMap() {
        return promotionMap;
    }

    public OperateEnum getOperate() {
        return operate;
    }

    public Integer getGoodsBatchNo() {
        return goodsBatchNo;
    }

    /**
     * 支付时添加行优惠
     * @param discountAmount 优惠金额
     * @param receiptAmount 支付收款金额
     * @param pay 支付记录
     */
    public void addPayDiscount(BigDecimal discountAmount, BigDecimal receiptAmount, OrderPay pay) {
        // 更新 商品支付价+优惠金额
        addDiscountAmount(discountAmount, receiptAmount, pay);
        // 创建促销优惠记录
        OrderDetailPromotion promotion = createPromotion(discountAmount, receiptAmount, pay);
        // 记录商品优惠折让明细
        promotionList.add(promotion);
        // Each payment method in this class sets operate to UPDATE when it changes amounts, so the
        // flag reports that this line changed.
        this.operate = OperateEnum.UPDATE;
    }

    /**
     * 支付时更新行优惠
     * @param discountAmount 支付折让
     * @param receiptAmount 支付收款
     * @param pay 支付记录
     */
    public void updatePayDiscount(BigDecimal discountAmount, BigDecimal receiptAmount, OrderPay pay) {
        // 查询出优惠明细行记录
        OrderDetailPromotion promotion = this.promotionList.stream()
                .filter(p -> YesNoEnum.NO.getCode().equals(p.getIsDel()) && pay.getPayId().equals(p.getPayId()))
                .findFirst().orElse(null);
        // Through this method a payment keeps one live record (isDel NO) per payId. A later
        // discount from the same payment is added onto the found record, while the first one
        // creates a record through addPayDiscount.
        if (promotion != null) {
            // 更新商品支付价+优惠金额
            addDiscountAmount(discountAmount, receiptAmount, pay);
            // 更新促销优惠记录
            promotion.setDiscountAmount(promotion.getDiscountAmount().add(discountAmount));
            promotion.setActualReceiptAmount(promotion.getActualReceiptAmount().add(receiptAmount));
            // 累计优惠金额给支付金额最大的组合子商品
            if (this.comboList != null) {
                // The whole discount and receipt, not a split, go to the child with the highest
                // goodsPayAmount, on top of what this parent already took. The recursive call lets
                // that child choose between updating its own record or creating one, and an empty
                // list picks no child.
                comboList.stream().max(Comparator.comparing(OrderDetailDO::getGoodsPayAmount)).ifPresent(
                        item -> item.updatePayDiscount(discountAmount, receiptAmount, pay));
            }
        } else {
            // 添加行优惠
            addPayDiscount(discountAmount, receiptAmount, pay);
            // 累计优惠金额给支付金额最大的组合子商品
            if (this.comboList != null) {
                // Here the chosen child goes straight to addPayDiscount, which does not walk the
                // child's own comboList, so only one level of components receives the discount.
                comboList.stream().max(Comparator.comparing(OrderDetailDO::getGoodsPayAmount)).ifPresent(
                        item -> item.addPayDiscount(discountAmount, receiptAmount, pay));
            }
        }
        this.operate = OperateEnum.UPDATE;
    }

    /**
     * 取消行优惠
     * @param pay 支付记录
     */
    public void cancelPayDiscount(OrderPay pay) {
        // 先查询该支付的优惠记录行
        OrderDetailPromotion promotion = this.promotionList.stream()
                .filter(p -> YesNoEnum.NO.getCode().equals(p.getIsDel()) && p.getPayId().equals(pay.getPayId()))
                .findFirst().orElse(null);
        // With no live record for this payment nothing changes: amounts, operate and the combo
        // children are all left as they are.
        if (promotion == null) {
            return;
        }
        // 撤销商品支付价+优惠金额
        this.goodsPayAmount = this.goodsPayAmount.add(promotion.getDiscountAmount());
        // A zero goodsQty makes BigDecimal.divide throw ArithmeticException, as in
        // addDiscountAmount.
        this.goodsPayPrice = this.goodsPayAmount.divide(this.goodsQty, 2, RoundingMode.HALF_UP);
        // The bucket is picked by the same isJoinReceived test as addDiscountAmount, so the amount
        // leaves the bucket it went into as long as the pay record reports the same value.
        if (YesNoEnum.YES.getCode().equals(pay.getIsJoinReceived())) {
            // 从支付折让金额中扣回
            this.payDiscountAmount = this.payDiscountAmount.subtract(promotion.getDiscountAmount());
        } else {
            // 从商品优惠折让金额中扣回
            this.goodsDiscountAmount = this.goodsDiscountAmount.subtract(promotion.getDiscountAmount());
        }
        // 撤销商品本次收款金额
        this.actualReceiptAmount = this.actualReceiptAmount.subtract(promotion.getActualReceiptAmount());
        // The received amount is kept from going below zero here, e.g. 5.00 minus a recorded 8.00
        // is set to 0 rather than -3.00.
        if (this.actualReceiptAmount.compareTo(BigDecimal.ZERO) < 0) {
            this.actualReceiptAmount = BigDecimal.ZERO;
        }
        // This is a soft delete: the record stays in promotionList but no longer matches the isDel
        // filter, so a later updatePayDiscount for the same payment starts a fresh record.
        promotion.setIsDel(YesNoEnum.YES.getCode());
        this.operate = OperateEnum.UPDATE;
        // 组合子商品同步撤销
        if (this.comboList != null) {
            // Every child is asked to cancel, not just the one that got the discount, and children
            // without a live record for this payment return at once.
            for (OrderDetailDO comboItem : this.comboList) {
                comboItem.cancelPayDiscount(pay);
            }
        }
    }

    /**
     * 支付完成 收款、累加支付金额、优惠金额
     */
    public void payComplete() {
        // 计算本次收款金额
        // 1.赠品(isGift) 2.退货(isRefundGoods) 3.数量为0 三个条件默认为0
        if(YesNoEnum.YES.getCode().equals(this.isGift) || YesNoEnum.YES.getCode().equals(this.isRefundGoods)
                || this.goodsQty.compareTo(BigDecimal.ZERO) == 0) {
            // Gift lines, returned lines and zero-quantity lines receive nothing, whatever the
            // discounts added to actualReceiptAmount earlier.
            this.actualReceiptAmount = BigDecimal.ZERO;
        } else {
            // Otherwise the received amount is replaced, not summed, by the final pay amount, e.g.
            // a pay amount of 18.00 gives a received amount of 18.00.
            this.actualReceiptAmount = this.goodsPayAmount;
        }
        // 销售价为负数时取绝对值
        if(this.salesPrice.compareTo(BigDecimal.ZERO) < 0){
            // A negative sales price such as -12.50 is stored as 12.50, while goodsPayAmount and
            // goodsSaleAmount keep their sign.
            this.salesPrice = this.salesPrice.abs();
        }
        // The status is set from OrderStatusEnum.ORDER_YJZ, and the loop below does the same for
        // each component line.
        this.orderStatus = OrderStatusEnum.ORDER_YJZ.getCode();
        this.operate = OperateEnum.UPDATE;
        // 组合子商品同步完成
        if (this.comboList != null) {
            this.comboList.forEach(OrderDetailDO::payComplete);
        }
    }

    /**
     * 创建商品优惠折让记录
     * @param discountAmount 优惠折让金额
     * @return 商品优惠折让记录对象
     */
    private OrderDetailPromotion createPromotion(BigDecimal discountAmount, BigDecimal receiptAmount,
            OrderPay pay) {
        // Org fields come from BizBaseUtil and the creator from RequestContext. Both results are
        // used directly, so this runs only where org info and a user are available.
        OrgInfo orgInfo = BizBaseUtil.getOrgInfo();
        OrderDetailPromotion promotion = new OrderDetailPromotion();
        promotion.setDetailId(this.detailId);
        promotion.setPayId(pay.getPayId());
        promotion.setGroupId(orgInfo.getGroupId());
        promotion.setGroupName(orgInfo.getGroupName());
        promotion.setOrgId(orgInfo.getOrgId());
        promotion.setOrgName(orgInfo.getOrgName());
        promotion.setOrderNo(this.orderNo);
        promotion.setOrderPass(pay.getOrderPass());
        promotion.setSkuId(this.skuId);
        promotion.setGoodsName(this.goodsName);
        promotion.setGoodsQty(this.goodsQty);
        // The record holds this call's amounts only, and updatePayDiscount later adds further
        // amounts from the same payment to them.
        promotion.setDiscountAmount(discountAmount);
        promotion.setActualReceiptAmount(receiptAmount);
        promotion.setPaySubjectCode(pay.getPaySubjectCode());
        promotion.setPaySubjectName(pay.getPaySubjectName());
        promotion.setPromotionId(pay.getPromotionId());
        promotion.setPromotionType(pay.getPromotionType());
        promotion.setPromotionName(pay.getPromotionName());
        promotion.setIsDel(YesNoEnum.NO.getCode());
        promotion.setCreateTime(TimeUtil.currentDateTime());
        promotion.setCreateBy(RequestContext.getUser().getUserName());
        // 不存在优惠券信息，则取支付方式名称
        if (StringUtils.isBlank(promotion.getPromotionName())) {
            // When the payment has no promotion name, the pay subject name fills both the name and
            // the remark.
            promotion.setPromotionName(pay.getPaySubjectName());
            // For a scan-card payment that counts into received amounts, the remark gets the 商家优惠
            // suffix after the subject name.
            if (PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode().equals(pay.getPaySubjectGroupCode())
                    && YesNoEnum.YES.getCode().equals(pay.getIsJoinReceived())) {
                promotion.setPromotionRemark(pay.getPaySubjectName() + "商家优惠");
            } else {
                promotion.setPromotionRemark(pay.getPaySubjectName());
            }
        }
        return promotion;
    }

    /**
     * 计算应分摊的金额
     * @param apportionAmount 分摊系数
     * @param sumApportionAmount 分摊金额上限
     * @return 分摊金额
     */
    public BigDecimal getApportionAmount(BigDecimal apportionAmount, BigDecimal sumApportionAmount) {
        // Returned lines and lines with zero or negative quantity take no share. apportionAmount
        // acts as a ratio on goodsPayAmount and sumApportionAmount as the limit, with the product
        // rounded to two decimals HALF_UP.
        if (YesNoEnum.YES.getCode().equals(this.isRefundGoods) ||
                this.goodsQty.compareTo(BigDecimal.ZERO) <= 0) {
            return BigDecimal.ZERO;
        }
        // 商品实际支付金额为分摊基数
        BigDecimal payAmount = this.goodsPayAmount;
        // 按系数计算分摊金额
        BigDecimal apportionRatio = payAmount.multiply(apportionAmount).setScale(2, RoundingMode.HALF_UP);
        // 分摊金额不超过商品支付金额
        if (apportionRatio.compareTo(payAmount) > 0) {
            // The product is capped at the pay amount, e.g. 40.00 times a ratio of 1.50 gives
            // 60.00, which is lowered to 40.00.
            apportionRatio = payAmount;
        }
        // 正向时不超过上限
        if (apportionRatio.compareTo(BigDecimal.ZERO) >= 0) {
            // A non-negative share takes the smaller of itself and the limit, e.g. 40.00 times
            // 0.25 is 10.00, which a limit of 8.00 lowers to 8.00.
            apportionRatio = apportionRatio.compareTo(sumApportionAmount) <= 0 ? apportionRatio : sumApportionAmount;
        } else {
            // 逆向时不低于上限
            apportionRatio = apportionRatio.compareTo(sumApportionAmount) >= 0 ? apportionRatio : sumApportionAmount;
        }
        // A negative share instead takes the larger of itself and the limit, e.g. -10.00 with a
        // limit of -8.00 returns -8.00.
        return apportionRatio;
    }

    /**
     * 更新商品支付商家折让明细金额、支付金额、收款金额
     * @param discountAmount 优惠折让
     * @param receiptAmount 收款金额
     * @param pay 支付记录
     */
    private void addDiscountAmount(BigDecimal discountAmount, BigDecimal receiptAmount, OrderPay pay) {
        // addPayDiscount and updatePayDiscount both use this step. The discount leaves
        // goodsPayAmount, the receipt adds to actualReceiptAmount, and the unit price is
        // recomputed to two decimals HALF_UP, e.g. 20.00 less 1.00 is 19.00, which over quantity 3
        // gives 6.33.
        this.goodsPayAmount = this.goodsPayAmount.subtract(discountAmount);
        this.actualReceiptAmount = this.actualReceiptAmount.add(receiptAmount);
        this.goodsPayPrice = this.goodsPayAmount.divide(this.goodsQty, 2, RoundingMode.HALF_UP);
        // isJoinReceived YES sends the discount to payDiscountAmount and any other value sends it
        // to goodsDiscountAmount; cancelPayDiscount uses the same test to take it back.
        if (YesNoEnum.YES.getCode().equals(pay.getIsJoinReceived())) {
            // 计入支付折让金额
            this.payDiscountAmount = this.payDiscountAmount.add(discountAmount);
        } else {
            // 计入商品优惠折让金额
            this.goodsDiscountAmount = this.goodsDiscountAmount.add(discountAmount);
        }
    }
}
