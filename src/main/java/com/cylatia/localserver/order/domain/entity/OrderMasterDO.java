/*
 * Applies payments, refunds and cancellations to an order and keeps its header totals, its pay
 * records, its sale summary and its detail lines in step. Each payment entry point adds the
 * received amount, records the pay and forwards it to the sale info. When the pay carries a
 * discount, it passes through payDiscount, which books the discount and spreads it over detail
 * lines with apportionAmount. The refund and cancel paths reverse those bookings, and
 * checkPayComplete uses getUnpaidAmount to decide when to mark the order and its lines as paid.
 * The amount fields, payList, detailList, saleInfo and statusInfo are used without null checks, so
 * they must be set before any payment method runs.
 */
package com.cylatia.localserver.order.domain.entity;

import com.cylatia.localserver.biz.common.enums.BizTypeEnum;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderStatusEnum;
import com.cylatia.localserver.biz.common.enums.order.OrderTypeEnum;
import com.cylatia.localserver.biz.common.enums.order.PlatformTypeEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.ParamConfigUtils;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderHoldConsume;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.order.convert.OrderDomainConvert;
import com.cylatia.localserver.order.enums.PayMethodEnum;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

public class OrderMasterDO {
    private Long id;

    /** 单据编号 */
    private String billNo;

    /** 订单号 */
    private String orderNo;

    /**
     * Defaults to 1. checkPayComplete gives special meaning to two values: only card pays whose
     * own orderPass is 1 supply the card info, and an order whose orderPass is -1 skips the check
     * for detail lines that have not been placed.
     */
    private Integer orderPass = 1;

    /** 原始订单号 */
    private String originalOrderNo = "";

    /** 外部订单号 */
    private String extOrderNo;

    /** 工作日id */
    private Long workDate;

    /** 服务业务类型 */
    private Integer bizType;

    /** 平台类型 */
    private Integer platformType;

    /** 营业类型 */
    private Integer businessType;

    /** 订单类型 */
    private Integer orderType;

    /** 下单用户手机号 */
    private String userPhone;

    /** 操作人id */
    private Long operatorId;

    /** 操作人名称 */
    private String operatorName;

    /** 订单总金额 */
    private BigDecimal orderTotalAmount;

    /** 整单折扣金额 */
    private BigDecimal orderDiscountAmount;

    /** 支付优惠总金额 */
    private BigDecimal payDiscountAmount;

    /** 实收总金额 */
    private BigDecimal actualReceiptAmount;

    /** 积分抵扣 */
    private BigDecimal pointAmount;

    /** 押金总金额 */
    private BigDecimal depositAmount;

    /** 商品批次号 */
    private Integer goodsBatchNo;

    /** 押金金额Map */
    private Map<Long, BigDecimal> pledgeAmountMap = new HashMap<>();

    /** 版本号 */
    private Integer revision;

    /** 商品明细 */
    private List<OrderDetailDO> detailList;

    /** 订单支付列表 */
    private List<OrderPay> payList;

    /** 挂起订单消费列表 */
    private List<OrderHoldConsume> holdConsumeList = new ArrayList<>();

    /** 订单状态实体 */
    private OrderStatusDO statusInfo;

    /** 订单销售信息 */
    private OrderSaleDO saleInfo;

    /** 服务费 */
    private BigDecimal serviceAmount;

    /** 打包费 */
    private BigDecimal packingAmount;

    public void setActualReceiptAmount(BigDecimal actualReceiptAmount) {
        this.actualReceiptAmount = actualReceiptAmount;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public void setBusinessType(Integer businessType) {
        this.businessType = businessType;
    }

    public void setDepositAmount(BigDecimal depositAmount) {
        this.depositAmount = depositAmount;
    }

    public void setDetailList(List<OrderDetailDO> detailList) {
        this.detailList = detailList;
    }

    public void setExtOrderNo(String extOrderNo) {
        this.extOrderNo = extOrderNo;
    }

    public void setGoodsBatchNo(Integer goodsBatchNo) {
        this.goodsBatchNo = goodsBatchNo;
    }

    public void setHoldConsumeList(List<OrderHoldConsume> holdConsumeList) {
        this.holdConsumeList = holdConsumeList;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setOperatorId(Long operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOrderDiscountAmount(BigDecimal orderDiscountAmount) {
        this.orderDiscountAmount = orderDiscountAmount;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderPass(Integer orderPass) {
        this.orderPass = orderPass;
    }

    public void setOrderTotalAmount(BigDecimal orderTotalAmount) {
        this.orderTotalAmount = orderTotalAmount;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    public void setOriginalOrderNo(String originalOrderNo) {
        this.originalOrderNo = originalOrderNo;
    }

    public void setPackingAmount(BigDecimal packingAmount) {
        this.packingAmount = packingAmount;
    }

    public void setPayDiscountAmount(BigDecimal payDiscountAmount) {
        this.payDiscountAmount = payDiscountAmount;
    }

    public void setPayList(List<OrderPay> payList) {
        this.payList = payList;
    }

    public void setPlatformType(Integer platformType) {
        this.platformType = platformType;
    }

    public void setPledgeAmountMap(Map<Long, BigDecimal> pledgeAmountMap) {
        this.pledgeAmountMap = pledgeAmountMap;
    }

    public void setPointAmount(BigDecimal pointAmount) {
        this.pointAmount = pointAmount;
    }

    public void setRevision(Integer revision) {
        this.revision = revision;
    }

    public void setSaleInfo(OrderSaleDO saleInfo) {
        this.saleInfo = saleInfo;
    }

    public void setServiceAmount(BigDecimal serviceAmount) {
        this.serviceAmount = serviceAmount;
    }

    public void setStatusInfo(OrderStatusDO statusInfo) {
        this.statusInfo = statusInfo;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setWorkDate(Long workDate) {
        this.workDate = workDate;
    }

    public Long getId() {
        return id;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public Integer getOrderPass() {
        return orderPass;
    }

    public String getOriginalOrderNo() {
        return originalOrderNo;
    }

    public String getExtOrderNo() {
        return extOrderNo;
    }

    public Long getWorkDate() {
        return workDate;
    }

    public Integer getBizType() {
        return bizType;
    }

    public Integer getPlatformType() {
        return platformType;
    }

    public Integer getBusinessType() {
        return businessType;
    }

    public Integer getOrderType() {
        return orderType;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public Long getOperatorId() {
        return operatorId;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public BigDecimal getOrderTotalAmount() {
        return orderTotalAmount;
    }

    public BigDecimal getOrderDiscountAmount() {
        return orderDiscountAmount;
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

    public BigDecimal getDepositAmount() {
        return depositAmount;
    }

    public List<OrderDetailDO> getDetailList() {
        return detailList;
    }

    public OrderStatusDO getStatusInfo() {
        return statusInfo;
    }

    public OrderSaleDO getSaleInfo() {
        return saleInfo;
    }

    public List<OrderPay> getPayList() {
        return payList;
    }

    public BigDecimal getServiceAmount() {
        return serviceAmount;
    }

    public BigDecimal getPackingAmount() {
        return packingAmount;
    }

    public List<OrderHoldConsume> getHoldConsumeList() {
        return holdConsumeList;
    }

    public Integer getRevision() {
        return revision;
    }

    public Integer getGoodsBatchNo() {
        return goodsBatchNo;
    }

    public Map<Long, BigDecimal> getPledgeAmountMap() {
        return pledgeAmountMap;
    }

    /** 支付 */
    public void pay(OrderPay orderPay) {
        // 支付，找零为0
        cashPay(orderPay, BigDecimal.ZERO);
    }

    /** 现金支付 */
    public void cashPay(OrderPay orderPay, BigDecimal changeAmount) {
        // 更新实收
        actualReceiptAmount = actualReceiptAmount.add(orderPay.getActualReceiptAmount());
        // 添加支付记录
        payList.add(orderPay);
        // 更新销售信息
        saleInfo.pay(orderPay, changeAmount);
        // 优惠
        if (orderPay.getPayAmount().compareTo(orderPay.getActualReceiptAmount()) != 0
                || orderPay.getPayDiscountAmount().compareTo(BigDecimal.ZERO) != 0) {
            // Runs only when the pay's face amount differs from what was received, or when it has
            // a nonzero pay discount. Example: a pay with payAmount 100, actualReceiptAmount 90
            // and no joined flag books 10 as whole-order discount and spreads it over detailList.
            // By this point the pay is already in payList and the sale info has already been
            // updated.
            payDiscount(orderPay);
        }
    }

    /** 押金支付 */
    public void pledgePay(OrderPay orderPay) {
        // 现金支付
        cashPay(orderPay, BigDecimal.ZERO);
        // 更新押金金额
        depositAmount = depositAmount.add(orderPay.getPayAmount());
        // 更新总金额
        orderTotalAmount = orderTotalAmount.add(orderPay.getPayAmount());
    }

    /** 线上支付，不添加支付记录 */
    public void onlinePay(OrderPay orderPay) {
        // Takes the same steps as cashPay, except that the pay is not appended to payList here and
        // the change passed to the sale info is always zero.
        actualReceiptAmount = actualReceiptAmount.add(orderPay.getActualReceiptAmount());
        saleInfo.pay(orderPay, BigDecimal.ZERO);
        if (orderPay.getPayAmount().compareTo(orderPay.getActualReceiptAmount()) != 0
                || orderPay.getPayDiscountAmount().compareTo(BigDecimal.ZERO) != 0) {
            payDiscount(orderPay);
        }
    }

    /** 团购券支付 */
    public void groupBuyingPay(OrderPay orderPay, List<OrderDetailDO> orderDetailDOList) {
        // 更新实收
        actualReceiptAmount = actualReceiptAmount.add(orderPay.getActualReceiptAmount());
        // 添加支付记录
        payList.add(orderPay);
        // 更新销售信息
        saleInfo.pay(orderPay, BigDecimal.ZERO);
        // 优惠费用
        BigDecimal discountAmount;
        // The joined flag decides how the discount is booked. With YES, the pay's own
        // payDiscountAmount is added to payDiscountAmount. Otherwise the gap between face and
        // received amount goes to orderDiscountAmount. Example: a voucher with face 50 bought for
        // 30 and no joined flag adds 20 of order discount.
        if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
            discountAmount = orderPay.getPayDiscountAmount();
            // 支付优惠金额
            payDiscountAmount = payDiscountAmount.add(discountAmount);
        } else {
            // Unlike payDiscount, this path spreads both the discount and the received amount, and
            // only over the given lines. The base is the sum of those lines' goodsPayAmount, so
            // lines outside the list get no share.
            discountAmount = orderPay.getPayAmount().subtract(orderPay.getActualReceiptAmount());
            // 整单优惠金额
            orderDiscountAmount = orderDiscountAmount.add(discountAmount);
        }

        // 分摊总商品金额
        BigDecimal totalAmount = orderDetailDOList.stream()
                .map(OrderDetailDO::getGoodsPayAmount)
                .reduce(BigDecimal.ZERO, BigDecimal::add);
        // 分摊金额
        apportionAmount(orderDetailDOList, discountAmount, orderPay.getActualReceiptAmount(), totalAmount, orderPay);
    }

    /** 撤销支付 */
    public void cancelPay(OrderPay orderPay) {
        // A zero receipt is skipped on purpose. saleInfo.cancelPay resets change and over-receipt
        // to zero, so calling it for a pay with nothing received would clear those values for no
        // reason.
        if (orderPay.getActualReceiptAmount().compareTo(BigDecimal.ZERO) != 0) {
            // 更新实收
            actualReceiptAmount = actualReceiptAmount.subtract(orderPay.getActualReceiptAmount());
            // 更新销售信息
            saleInfo.cancelPay(orderPay.getActualReceiptAmount());
        }
        // 移除优惠
        if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
            // Reverses the discount by the same joined-flag rule that booked it, so the joined
            // flag on the pay must still match the one used when it was applied.
            payDiscountAmount = payDiscountAmount.subtract(orderPay.getPayDiscountAmount());
        } else {
            orderDiscountAmount = orderDiscountAmount.subtract(orderPay.getPayAmount().subtract(orderPay.getActualReceiptAmount()));
        }
        // 取消支付优惠的实收金额
        for (OrderDetailDO oddo : detailList) {
            // Every detail line drops this pay's share, even when the discount was zero.
            // cancelPayDiscount, by contrast, returns early in that case. The original pay stays
            // in payList, and a separate refund pay is appended after it.
            oddo.cancelPayDiscount(orderPay);
        }
        // 支付对象转退款支付
        OrderPay refundOrderPay = OrderDomainConvert.INSTANCE.toRefundOrderPay(orderPay);
        // 处理开票的金额
        Integer isBilling = refundOrderPay.getIsBilling();
        // A billed pay (flag 1) gets an invoice amount equal to the refund's received amount. The
        // refund's payIndex is one past the status's revCheckoutCount.
        if (isBilling != null && isBilling == 1) {
            refundOrderPay.setInvoiceAmount(refundOrderPay.getActualReceiptAmount());
        }
        // 设置支付序号
        refundOrderPay.setPayIndex(statusInfo.getRevCheckoutCount() + 1);
        // 添加支付记录
        payList.add(refundOrderPay);
    }

    /** 押金支付退款，退款的是原来的押金 */
    public void pledgeRefund(OrderPay pledgeOrderPay) {
        // 退款
        refund(pledgeOrderPay);
        // 更新押金金额
        depositAmount = depositAmount.subtract(pledgeOrderPay.getPayAmount());
        // The deposit is clamped at zero when the refund exceeds it, but orderTotalAmount is still
        // reduced by the full payAmount. Example: with a deposit of 50 and a refund of 80, the
        // deposit becomes 0 and the total drops by 80.
        if (depositAmount.compareTo(BigDecimal.ZERO) < 0) {
            depositAmount = BigDecimal.ZERO;
        }
        // 更新总金额
        orderTotalAmount = orderTotalAmount.subtract(pledgeOrderPay.getPayAmount());
    }

    /** 退款，退款的是原来的支付，根据关联订单支付id处理相关优惠减免字段 */
    public void refund(OrderPay refundOrderPay) {
        // The refund pay is marked successful here, but refund does not add it to payList.
        refundOrderPay.setPayStatus(PayStatusEnum.SUCCESS.getCode());
        // 更新实收金额
        if (refundOrderPay.getActualReceiptAmount().compareTo(BigDecimal.ZERO) > 0) {
            // Only a positive refund receipt lowers the received totals. A zero or negative one
            // leaves actualReceiptAmount and the sale info unchanged.
            actualReceiptAmount = actualReceiptAmount.subtract(refundOrderPay.getActualReceiptAmount());
            // 更新销售信息
            saleInfo.cancelPay(refundOrderPay.getActualReceiptAmount());
        }
        // 金额有变化
        if (refundOrderPay.getPayAmount().compareTo(refundOrderPay.getActualReceiptAmount()) != 0) {
            // 根据支付id找到原来的支付对象
            OrderPay originalPay = payList.stream()
                    .filter(payItem -> payItem.getPayId().equals(Long.valueOf(refundOrderPay.getRelationPayOrderId())))
                    .findFirst().orElse(null);
            // 更新金额再重新优惠
            if (originalPay != null) {
                // 撤销订单优惠
                cancelPayDiscount(originalPay);
                // 更新原来的支付记录
                originalPay.setPayAmount(originalPay.getPayAmount().subtract(refundOrderPay.getPayAmount()));
                // The original pay is found by matching its payId to the refund's
                // relationPayOrderId, parsed as a Long. Its discount is removed at the old size,
                // its amounts are cut by the refund's, and payDiscount rebooks it at the new size.
                // Example: an original of 100/90 with no joined flag and a refund of 50/45 first
                // removes 10 and then rebooks 5. If no pay matches, nothing is rebooked.
                originalPay.setActualReceiptAmount(originalPay.getActualReceiptAmount().subtract(refundOrderPay.getActualReceiptAmount()));
                originalPay.setPayDiscountAmount(originalPay.getPayDiscountAmount().subtract(refundOrderPay.getPayDiscountAmount()));
                // 优惠
                payDiscount(originalPay);
            }
        }
    }

    /** 支付优惠 */
    private void payDiscount(OrderPay orderPay) {
        // 扣除已有优惠后的订单金额
        BigDecimal totalDiscountAmount = orderTotalAmount.subtract(orderDiscountAmount).subtract(payDiscountAmount);
        // 优惠费用
        BigDecimal discountAmount;
        // The ratio base (total minus the discounts already booked) is taken before this pay's
        // discount is added. Example: a total of 200 with an order discount of 20 gives a base of
        // 180, so a discount of 18 spreads at a ratio of 0.1.
        if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
            discountAmount = orderPay.getPayDiscountAmount();
            // 支付优惠金额
            payDiscountAmount = payDiscountAmount.add(discountAmount);
        } else {
            discountAmount = orderPay.getPayAmount().subtract(orderPay.getActualReceiptAmount());
            // 整单优惠金额
            orderDiscountAmount = orderDiscountAmount.add(discountAmount);
        }
        // 分摊金额
        if (discountAmount.compareTo(BigDecimal.ZERO) != 0) {
            // Only the discount is spread here, because the received amount passed on is zero. A
            // zero discount touches no detail line.
            apportionAmount(detailList, discountAmount, BigDecimal.ZERO, totalDiscountAmount, orderPay);
        }
    }

    /** 撤销支付优惠 */
    private void cancelPayDiscount(OrderPay orderPay) {
        // 优惠费用
        BigDecimal discountAmount;
        // Mirrors payDiscount's booking rule, so it must see the pay's amounts exactly as they
        // were when the discount was booked. refund relies on this by calling it before changing
        // the amounts.
        if (YesNoEnum.YES.getCode().equals(orderPay.getIsJoinReceived())) {
            discountAmount = orderPay.getPayDiscountAmount();
            payDiscountAmount = payDiscountAmount.subtract(discountAmount);
        } else {
            discountAmount = orderPay.getPayAmount().subtract(orderPay.getActualReceiptAmount());
            // 整单优惠金额
            orderDiscountAmount = orderDiscountAmount.subtract(discountAmount);
        }
        // 分摊金额
        if (discountAmount.compareTo(BigDecimal.ZERO) == 0) {
            // A zero discount was never apportioned, so no detail line holds a share to remove.
            return;
        }
        // Each detail line removes whatever share it holds for this pay.
        for (OrderDetailDO oddo : detailList) {
            oddo.cancelPayDiscount(orderPay);
        }
    }

    /** 分摊金额 */
    private void apportionAmount(List<OrderDetailDO> oddoList, BigDecimal discountAmount, BigDecimal actualReceiptAmount, BigDecimal totalAmount, OrderPay orderPay) {
        // 计算比例、金额
        BigDecimal discountRatio;
        // Both ratios are the amount divided by the base, to 10 decimal places with HALF_UP
        // rounding. The remainders start at the full amounts in both branches.
        BigDecimal receiptRatio;
        BigDecimal remainingAmount;
        BigDecimal remainingReceiptAmount;
        // A zero base would make the divisions throw, so both ratios become zero instead. What the
        // lines then take depends on getApportionAmount, and anything left goes to the largest
        // line.
        if (totalAmount.compareTo(BigDecimal.ZERO) == 0) {
            discountRatio = BigDecimal.ZERO;
            receiptRatio = BigDecimal.ZERO;
            remainingAmount = discountAmount;
            remainingReceiptAmount = actualReceiptAmount;
        } else {
            discountRatio = discountAmount.divide(totalAmount, 10, RoundingMode.HALF_UP);
            receiptRatio = actualReceiptAmount.divide(totalAmount, 10, RoundingMode.HALF_UP);
            remainingAmount = discountAmount;
            remainingReceiptAmount = actualReceiptAmount;
        }
        // 需要分摊的剩余金额，到商品上
        OrderDetailDO apportionAmountOrderDetail = null;
        // 分摊金额
        for (OrderDetailDO oddo : oddoList) {
            // Lines with no positive pay amount or with zero quantity get no share and can never
            // be chosen to take the remainder.
            if (oddo.getGoodsPayAmount().compareTo(BigDecimal.ZERO) <= 0) {
                continue;
            }
            if (oddo.getGoodsQty().compareTo(BigDecimal.ZERO) == 0) {
                continue;
            }
            // Each line works out its share from the ratio and the amount still remaining, so
            // later lines see smaller remainders.
            BigDecimal currentAmount = oddo.getApportionAmount(discountRatio, remainingAmount);
            BigDecimal currentReceiptAmount = oddo.getApportionAmount(receiptRatio, remainingReceiptAmount);
            if (currentAmount.compareTo(BigDecimal.ZERO) != 0 || currentReceiptAmount.compareTo(BigDecimal.ZERO) != 0) {
                // 套餐
                if (oddo.getComboList() != null) {
                    // A combo line's share is spread again over its sub-lines, using the line's
                    // own goodsPayAmount as the base, before the line records the share itself.
                    apportionAmount(oddo.getComboList(), currentAmount, currentReceiptAmount, oddo.getGoodsPayAmount(), orderPay);
                }
                oddo.addPayDiscount(currentAmount, currentReceiptAmount, orderPay);
            }
            // Tracks the eligible line with the largest goodsPayAmount. On a tie, the earlier line
            // is kept.
            if (apportionAmountOrderDetail == null || oddo.getGoodsPayAmount().compareTo(apportionAmountOrderDetail.getGoodsPayAmount()) > 0) {
                apportionAmountOrderDetail = oddo;
            }
            remainingAmount = remainingAmount.subtract(currentAmount);
            remainingReceiptAmount = remainingReceiptAmount.subtract(currentReceiptAmount);
            // Stops as soon as both the discount and the received amount are fully placed, leaving
            // later lines untouched.
            if (remainingAmount.compareTo(BigDecimal.ZERO) == 0 && remainingReceiptAmount.compareTo(BigDecimal.ZERO) == 0) {
                break;
            }
        }
        // 计算剩余优惠金额、实收金额
        if ((remainingAmount.compareTo(BigDecimal.ZERO) != 0 || remainingReceiptAmount.compareTo(BigDecimal.ZERO) != 0) && apportionAmountOrderDetail != null) {
            // Any rounding remainder is added to the largest line through updatePayDiscount. For
            // instance, if three shares came to 3.33 each out of 10, the 0.01 left over would go
            // to that line.
            apportionAmountOrderDetail.updatePayDiscount(remainingAmount, remainingReceiptAmount, orderPay);
        }
    }

    /** 获取未支付金额 */
    public BigDecimal getUnpaidAmount() {
        // Unpaid is the total minus the order discount, the pay discount and what was received.
        // Example: 200 − 20 − 0 − 150 = 30. The result goes negative when the order is overpaid.
        return orderTotalAmount.subtract(orderDiscountAmount).subtract(payDiscountAmount).subtract(actualReceiptAmount);
    }

    /** 是否已支付 */
    public boolean isPayed() {
        // Judged only by the order status. The amounts are not checked here.
        return OrderStatusEnum.ORDER_YJZ.getCode().equals(statusInfo.getOrderStatus());
    }

    /** 检查支付完成 */
    public void checkPayComplete(boolean isAsync) {
        // 自助餐仅在参数为true时才检查
        if (!isAsync && isBuffet()) {
            // Buffet orders are completed only on the asynchronous path.
            return;
        }
        // 总单未支付
        if (getUnpaidAmount().compareTo(BigDecimal.ZERO) != 0) {
            // Requires exactly zero, so both an underpaid order and an overpaid (negative) one
            // stay incomplete.
            return;
        }
        // 支付中的支付
        if (payList.stream().anyMatch(pay -> PayStatusEnum.PAYMENT.getCode().equals(pay.getPayStatus()))) {
            // Any pay still in PAYMENT status blocks completion.
            return;
        }
        // 按下单与厨打参数，餐饮订单存在未落单明细时暂不完成
        int printKitchenTimingValue = ParamConfigUtils.kitchenOrderPrintingTiming();
        // A meal order with a detail line whose ldStatus is NO stays incomplete. The exceptions
        // are when the automatic placement setting is 2, when the kitchen print timing setting is
        // 2, or when orderPass is -1.
        if (ParamConfigUtils.automaticOrderPlacement() != 2 &&
                printKitchenTimingValue != 2 && orderPass != -1 &&
                BizTypeEnum.MEAL.getCode().equals(bizType) && detailList.stream().anyMatch(oddo -> YesNoEnum.NO.getCode().equals(oddo.getLdStatus()))) {
            return;
        }
        // 获取会员支付，记录卡id和卡号
        List<OrderPay> cardPayList = payList.stream()
                .filter(pay -> pay.getOrderPass().equals(1) && pay.getSeqNo() != null
                        && PayStatusEnum.SUCCESS.getCode().equals(pay.getPayStatus())
                        && PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode().equals(pay.getPaySubjectGroupCode())
                        && !PaySubjectEnum.GIFT_CARD.getCode().equals(pay.getPaySubjectCode())
                        && StringUtils.isNotBlank(pay.getMemberCardId())
                        && StringUtils.isNotBlank(pay.getMemberCardNo()))
                .sorted(Comparator.comparing(OrderPay::getCreateTime).reversed())
                .collect(Collectors.toList());
        // The newest qualifying member-card pay, sorted by createTime descending, supplies the
        // sale's card id, card number and customer. Gift cards and pays with a blank card id or
        // number are excluded.
        if (CollectionUtils.isNotEmpty(cardPayList)) {
            saleInfo.setCardId(Long.valueOf(cardPayList.get(0).getMemberCardId()));
            saleInfo.setCardNo(cardPayList.get(0).getMemberCardNo());
            saleInfo.setCustomerId(cardPayList.get(0).getCustomerId());
        }
        // 买单修改已买单
        statusInfo.payComplete();
        // 商品明细信息处理
        for (OrderDetailDO oddo : detailList) {
            // The order status is marked first, then every detail line. The PAY_MUTEX_SHARE cache
            // entry for billNo is removed only after all of these updates have been applied.
            oddo.payComplete();
        }
        // 释放支付
        CacheUtil.remove("PAY_MUTEX_SHARE", billNo);
    }

    /** 是否小程序预支付 */
    public boolean isAppletPrepay() {
        // True only for applet orders whose pay method is XFK.
        return PlatformTypeEnum.APPLET.getCode().equals(platformType)
                && PayMethodEnum.XFK.getCode().equals(statusInfo.getPayMethod());
    }

    /** 是否自助餐 */
    public boolean isBuffet() {
        // 堂食类型，自助餐
        return BusinessTypeEnum.IN_DINE.getCode().equals(businessType)
                && OrderTypeEnum.BUFFET.getCode().equals(orderType);
    }
}
