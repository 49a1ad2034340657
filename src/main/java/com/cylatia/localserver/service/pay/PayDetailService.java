/*
 * Builds the payment-detail view of one bill and lists the pay subjects the POS can offer for it.
 * getPayDetail loads the order master, order status and pay records, then derives the totals. It
 * groups the pay records into display rows and marks rows as partial refunds when the bill is
 * over-paid. It then resolves the mutex/share settings cached for the bill and appends the
 * configured pay subjects, flagging those that allow rounding. getPaySubject is also public and
 * can be called on its own.
 */
package com.cylatia.localserver.service.pay;

import com.cylatia.localserver.base.util.RoundingAmountUtil;
import com.cylatia.localserver.biz.common.bean.promotion.MutexRuleConfig;
import com.cylatia.localserver.biz.common.bean.promotion.PayMutexShare;
import com.cylatia.localserver.biz.common.enums.OrgParamEnum;
import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.biz.common.enums.promotion.PromotionTypeEnum;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.enums.OrderPassEnum;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.dao.po.OrgPaySubject;
import com.cylatia.localserver.dao.po.OrgPaySubjectCategory;
import com.cylatia.localserver.order.convert.PayDetailConvert;
import com.cylatia.localserver.order.enums.PayMethodEnum;
import com.cylatia.localserver.order.service.OrderMasterService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.service.PaySubjectService;
import com.cylatia.localserver.order.vo.pay.PayDetailResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PayDetailService {

    private static final Logger log = LoggerFactory.getLogger(PayDetailService.class);

    /**
     * Subject codes whose merged rows may be marked as partial refunds; the scan-card branch does
     * not consult this list.
     */
    private static final List<String> memberList = Arrays.asList(
            PaySubjectEnum.MEMBER_CASH_VALUE.getCode(),
            PaySubjectEnum.MEMBER_GIFT_VALUE.getCode(),
            PaySubjectEnum.MEMBER_POINTS_DEDUCTION.getCode(),
            PaySubjectEnum.GIFT_CARD.getCode());

    /**
     * These services are looked up from PosContext when an instance is constructed, so the context
     * must be ready before `new PayDetailService()`.
     */
    OrderMasterService orderMasterService = PosContext.getBean(OrderMasterService.class);

    OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

    PaySubjectService paySubjectService = PosContext.getBean(PaySubjectService.class);

    OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    public PayDetailResponse getPayDetail(String billNo) throws Exception {

        PayDetailResponse response = new PayDetailResponse();

        OrderMaster orderMaster = orderMasterService.getOrderMaster(billNo);

        OrderStatus orderStatusByBillNo = orderStatusService.getOrderStatusByBillNo(billNo);

        List<OrderPay> orderPayList = orderPayService.getOrderPayList(billNo);

        // Discounts come from two order-level amounts: the order discount plus the pay discount.
        BigDecimal discountTotal = orderMaster.getOrderDiscountAmount().add(orderMaster.getPayDiscountAmount());

        // Sums the actual receipt of every record whose status is not the PAYMENT code. For
        // example, a record of 30 with status SUCCESS and a record of 20 with status PAYMENT give
        // 30.
        BigDecimal actualReceipt = orderPayList.stream().filter(p -> !PayStatusEnum.PAYMENT.getCode().equals(p.getPayStatus())).map(OrderPay::getActualReceiptAmount).reduce(BigDecimal.ZERO, BigDecimal::add);

        response.setTotalAmount(orderMaster.getOrderTotalAmount());
        response.setDiscountAmount(discountTotal);
        response.setActualReceiptAmount(actualReceipt);
        // The payable amount is the gross total, not the total minus discounts.
        response.setPayableAmount(response.getTotalAmount());
        response.setPayedAmount(discountTotal.add(actualReceipt));
        // Unpaid = total - discount - received. For example, 100 - 10 - 95 = -5; a negative value
        // sets refund below.
        response.setUnpaidAmount(response.getTotalAmount().subtract(response.getDiscountAmount()).subtract(response.getActualReceiptAmount()));

        List<PayDetailResponse.PayInfo> list = new ArrayList<>();

        // This switch is on only when the order status pay method is DCF and the
        // SPECIFIC_USE_CASES org param is exactly "1". When it is on, partial-refund marks are
        // limited to records whose goods batch number equals the order master's.
        boolean dcfSpecific = PayMethodEnum.DCF.getCode().equals(orderStatusByBillNo.getPayMethod())
                && "1".equals(BizBaseUtil.getOrgParamValue(OrgParamEnum.SPECIFIC_USE_CASES.getCode()));

        // An over-paid bill (unpaid below zero) is treated as a refund situation for the
        // partial-refund flags.
        boolean refund = response.getUnpaidAmount().compareTo(BigDecimal.ZERO) < 0;

        // The group key concatenates subject code, promotion id and pay status as strings, so a
        // null promotion id contributes "null". Records that agree on all three values share one
        // group.
        Map<String, List<OrderPay>> map = orderPayList.stream().collect(Collectors.groupingBy(payinfo -> payinfo.getPaySubjectCode() + payinfo.getPromotionId() + payinfo.getPayStatus()));
        // 处理 isPartialRefund 字段
        map.forEach((s, surplusOrderPays) -> {
            // The first record's group code decides how the whole group is rendered.
            OrderPay orderPay = surplusOrderPays.get(0);
            // Scan-card payments are never merged: each record becomes its own row, added in
            // create-time order.
            if (PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode().equals(orderPay.getPaySubjectGroupCode())) {
                surplusOrderPays.sort(Comparator.comparing(OrderPay::getCreateTime));
                for (OrderPay surplusOrderPay : surplusOrderPays) {
                    PayDetailResponse.PayInfo payInfo = PayDetailConvert.INSTANCE.toPayInfo(surplusOrderPay);
                    // 若部分退款发生在支付之后，品牌开启了特定场景开关，
                    // 返回后台的金额对应逻辑改为，促销支付（折扣和会员优惠）要退掉几次，小票需要展示。
                    if (refund && PayStatusEnum.SUCCESS.getCode().equals(surplusOrderPay.getPayStatus())) {
                        if (dcfSpecific) {
                            if (surplusOrderPay.getGoodsBatchNo() != null && Objects.equals(surplusOrderPay.getGoodsBatchNo(), orderMaster.getGoodsBatchNo())) {
                                payInfo.setIsPartialRefund(YesNoEnum.YES.getCode());
                            }
                        } else {
                            payInfo.setIsPartialRefund(YesNoEnum.YES.getCode());
                        }
                    }
                    list.add(payInfo);

                }
                return;
            }
            // Other groups collapse into one row built from the first record. The row's pay amount
            // is the group sum and its create time is the latest in the group.
            PayDetailResponse.PayInfo payInfo = PayDetailConvert.INSTANCE.toPayInfo(orderPay);
            BigDecimal sum = BigDecimal.ZERO;
            // maxTime starts at 0, so it ends as the largest positive create time in the group.
            Long maxTime =  0L;
            for (OrderPay surplusOrderPay : surplusOrderPays) {
                sum = sum.add(surplusOrderPay.getPayAmount());
                if(surplusOrderPay.getCreateTime()>maxTime){
                    maxTime = surplusOrderPay.getCreateTime();
                }

                // After the loop, orderPay is the last record whose batch number equals the
                // order's; two null batch numbers also count as equal. If none match, it stays the
                // first record. The refund check below uses this record.
                if (Objects.equals(surplusOrderPay.getGoodsBatchNo(), orderMaster.getGoodsBatchNo())) {
                    orderPay = surplusOrderPay;
                }
            }
            payInfo.setPayAmount(sum);
            payInfo.setCreateTime(maxTime);
            // 若部分退款发生在支付之后，品牌开启了特定场景开关，
            // 返回后台的金额对应逻辑改为，促销支付（折扣和会员优惠）要退掉几次，小票需要展示。
            if (refund && PayStatusEnum.SUCCESS.getCode().equals(orderPay.getPayStatus()) && memberList.contains(orderPay.getPaySubjectCode())){
                if (dcfSpecific) {
                    if (Objects.equals(orderPay.getGoodsBatchNo(), orderMaster.getGoodsBatchNo())) {
                        payInfo.setIsPartialRefund(YesNoEnum.YES.getCode());
                    }
                } else {
                    payInfo.setIsPartialRefund(YesNoEnum.YES.getCode());
                }
            }
            list.add(payInfo);
        });

        // 支付方式排序
        list.sort(Comparator.comparing(PayDetailResponse.PayInfo::getCreateTime));

        response.setPayList(list);
        // Runs after the payment rows are complete, because the mutex/share result depends on
        // which subjects appear in them.
        response.setPayMutexShare(this.setPayMutexShare(billNo, list));

        // 查询支付方式配置信息
        List<PayDetailResponse.PaySubjectInfo> paySubject = getPaySubject(0);

        // 获取舍入规则
        boolean isRoundingModelShow = RoundingAmountUtil.isRoundingModel();
        // The flag is 1 only when the rounding model is on and automatic rounding is off; in every
        // other case it is 0.
        int autoRoundingAmount = !isRoundingModelShow || RoundingAmountUtil.isAutoRoundingAmount() ? 0 : 1;
        BigDecimal roundingAmount = RoundingAmountUtil.calcRoundingAmount(response.getUnpaidAmount());
        // Rounding is offered only when the computed amount is positive, manual rounding applies,
        // and the order pass equals IN.
        if (roundingAmount.compareTo(BigDecimal.ZERO) > 0 && autoRoundingAmount != 0) {
            if (orderMaster.getOrderPass().equals(OrderPassEnum.IN.getCode())) {
                // For example, if the unpaid amount is 10.37 and calcRoundingAmount returns 0.37,
                // the rounded payable amount is 10.00.
                response.setRoundingPayableAmount(response.getUnpaidAmount().subtract(roundingAmount));
                response.setRoundingAmount(roundingAmount);
                //舍入规则支持的支付方式
                List<String>  roundingRuleRuleList = RoundingAmountUtil.roundingRuleToPaySubjectCode(BizBaseUtil.getOrgParamValue(OrgParamEnum.ROUNDING_RULE_PAYMENT_METHOD.getCode()));
                for (PayDetailResponse.PaySubjectInfo paySubjectInfo : paySubject) {
                    if (roundingRuleRuleList.contains(paySubjectInfo.getPaySubjectGroupCode())) {
                        paySubjectInfo.setRoundingFlag(Boolean.TRUE);
                    }
                }
            }
        }

        response.setSubjectList(paySubject);

        return response;
    }

    /**
     * 设置界面互斥共享配置
     */
    private PayMutexShare setPayMutexShare(String billNo, List<PayDetailResponse.PayInfo> list) {
        // A bill with no payment rows gets a default PayMutexShare without the cache being
        // consulted.
        if (CollectionUtils.isEmpty(list)) {
            return new PayMutexShare();
        }
        // 判断缓存中是否存在该单据的互斥共享配置
        if (CacheUtil.containsKey("PAY_MUTEX_SHARE", billNo)) {
            PayMutexShare payMutexShare = (PayMutexShare) CacheUtil.get("PAY_MUTEX_SHARE", billNo);
            if (payMutexShare == null) {
                return new PayMutexShare();
            }
            // 若payMutexShareDtoList为空，返回默认PayMutexShare
            List<MutexRuleConfig> payMutexShareDtoList = payMutexShare.getMutexRuleConfigList();
            if (CollectionUtils.isEmpty(payMutexShareDtoList)) {
                return new PayMutexShare();
            }
            // 获取已利用的支付方式
            List<PayDetailResponse.PayInfo> utilizedPaySubjectList = list.stream()
                    .filter(paySubject -> PaySubjectEnum.isJoinMutexShare(paySubject.getPaySubjectCode()))
                    .collect(Collectors.toList());
            if (CollectionUtils.isEmpty(utilizedPaySubjectList)) {
                // If no such subject was used, the cached settings are returned unchanged.
                return payMutexShare;
            }
            Map<String, Integer> promotionPayTypeMap = PaySubjectEnum.promotionPayTypeMap();
            Set<String> paySubjectSet = utilizedPaySubjectList.stream().map(PayDetailResponse.PayInfo::getPaySubjectCode).collect(Collectors.toSet());
            //查询符合条件的规则
            Map<Integer, List<MutexRuleConfig>> promotionTypeToRuleConfigMap = payMutexShareDtoList.stream().collect(Collectors.groupingBy(MutexRuleConfig::getPromotionType));
            Map<Integer, List<MutexRuleConfig>> targetPromotionTypeToRuleConfigMap = payMutexShareDtoList.stream().collect(Collectors.groupingBy(MutexRuleConfig::getTargetPromotionType));
            // 防止同一配置被重复应用
            Set<MutexRuleConfig> appliedRuleConfigSet = new HashSet<>();
            for (String paySubjectCode : paySubjectSet) {
                // Subjects without a promotion type in the map cannot match any rule.
                Integer promotionType = promotionPayTypeMap.get(paySubjectCode);
                if (promotionType == null) {
                    continue;
                }
                List<MutexRuleConfig> ruleConfigList = new ArrayList<>();
                ruleConfigList.addAll(promotionTypeToRuleConfigMap.getOrDefault(promotionType, Collections.emptyList()));
                ruleConfigList.addAll(targetPromotionTypeToRuleConfigMap.getOrDefault(promotionType, Collections.emptyList()));
                // 移除已应用的配置
                ruleConfigList.removeIf(appliedRuleConfigSet::contains);
                if (CollectionUtils.isEmpty(ruleConfigList)) {
                    continue;
                }
                // 更新payMutexShare状态
                for (MutexRuleConfig dto : ruleConfigList) {
                    // Each rule writes its relation to both of its promotion types. Later rules
                    // overwrite earlier ones, and the order follows iteration over a HashSet.
                    applyRuleConfig(dto.getPromotionType(), dto.getRelation(), payMutexShare);
                    applyRuleConfig(dto.getTargetPromotionType(), dto.getRelation(), payMutexShare);
                    appliedRuleConfigSet.add(dto);
                }
            }
            // The object obtained from the cache is modified directly and then returned.
            return payMutexShare;
        }
        return new PayMutexShare();
    }

    /**
     * 统一处理规则配置
     */
    private void applyRuleConfig(Integer promotionType, Integer relation, PayMutexShare payMutexShare) {
        // A missing promotion type leaves the settings untouched.
        if (promotionType == null) {
            return;
        }
        // A rule without a relation counts as YesNoEnum.YES's code.
        Integer finalRelation = relation;
        if (finalRelation == null) {
            finalRelation = YesNoEnum.YES.getCode();
        }
        // Only balance, gift-card and points payment types map to a field; any other type is
        // ignored.
        if (promotionType.equals(PromotionTypeEnum.BALANCE_PAYMENT.getType())) {
            payMutexShare.setBalanceCanUse(finalRelation);
        } else if (promotionType.equals(PromotionTypeEnum.GIFT_CARD_PAYMENT.getType())) {
            payMutexShare.setGiftCardCanUse(finalRelation);
        } else if (promotionType.equals(PromotionTypeEnum.POINTS_PAYMENT.getType())) {
            payMutexShare.setPointCanUse(finalRelation);
        }
    }

    /**
     * Builds subject entries in category-list order. Each category contributes either one
     * category-level entry, one entry with sub-items, or one entry per subject.
     */
    public List<PayDetailResponse.PaySubjectInfo> getPaySubject(Integer isCrmActiveFlag) {

        List<PayDetailResponse.PaySubjectInfo> paySubjectInfos = new ArrayList<>();

        List<OrgPaySubjectCategory> paySubjectCategories = paySubjectService.paySubjectCategoryList();

        List<OrgPaySubject> paySubjects = paySubjectService.paySubjectList();
        Map<String, List<OrgPaySubject>> paySubjectMap;
        if (Objects.equals(isCrmActiveFlag, YesNoEnum.YES.getCode())) {
            // Subjects are bucketed by group key. A category with no passing subject has no bucket
            // and is skipped below.
            paySubjectMap = paySubjects.stream().filter(e -> YesNoEnum.YES.getCode().equals(e.getIsCrmActive())).collect(Collectors.groupingBy(OrgPaySubject::getPaySubjectGroupKey));
        } else {
            paySubjectMap = paySubjects.stream().filter(e -> YesNoEnum.YES.getCode().equals(e.getShowInPos())).collect(Collectors.groupingBy(OrgPaySubject::getPaySubjectGroupKey));
        }
        for (OrgPaySubjectCategory category : paySubjectCategories) {

            String groupKey = category.getPaySubjectGroupKey();
            // 虚拟抹零支付方式不前端展示
            if (PaySubjectCategoryEnum.BILL_DISCOUNT.getKey().equalsIgnoreCase(groupKey)) {
                continue;
            }
            if (!paySubjectMap.containsKey(groupKey)) {
                continue;
            }
            List<OrgPaySubject> list = paySubjectMap.get(groupKey);
            // These three categories are shown as a single entry made from the category itself,
            // without per-subject entries.
            if (PaySubjectCategoryEnum.SCAN_CARD_PAY.getKey().equalsIgnoreCase(groupKey)
                    || PaySubjectCategoryEnum.VOUCHER.getKey().equalsIgnoreCase(groupKey)
                    || PaySubjectCategoryEnum.TRIPARTITE_MEMBERSHIP_CARD.getKey().equalsIgnoreCase(groupKey)) {
                paySubjectInfos.add(PayDetailConvert.INSTANCE.categoryToPaySubjectInfo(category));
            } else if (PaySubjectCategoryEnum.VOUCHER_KEY.getKey().equalsIgnoreCase(groupKey)) {
                // Voucher-key categories become one entry that carries their subjects as a
                // sub-list.
                PayDetailResponse.PaySubjectInfo voucher = PayDetailConvert.INSTANCE.categoryToPaySubjectInfo(category);
                List<PayDetailResponse.VoucherKeyInfo> voucherKeyInfos = PayDetailConvert.INSTANCE.toVoucherKeyInfo(list);
                voucher.setSubList(voucherKeyInfos);
                paySubjectInfos.add(voucher);
            } else if (PaySubjectCategoryEnum.MEMBERSHIP_CARD.getKey().equalsIgnoreCase(groupKey)) {
                // Membership cards appear as one category entry, plus a separate entry for each
                // gift-card subject in the group.
                paySubjectInfos.add(PayDetailConvert.INSTANCE.categoryToPaySubjectInfo(category));
                if (CollectionUtils.isNotEmpty(list)) {
                    List<OrgPaySubject> filterList = list.stream().filter(e ->
                            PaySubjectEnum.GIFT_CARD.getCode().equals(e.getPaySubjectCode())).collect(Collectors.toList());
                    if (CollectionUtils.isNotEmpty(filterList)) {
                        paySubjectInfos.addAll(PayDetailConvert.INSTANCE.toPaySubjectInfo(filterList));
                    }
                }
            } else {
                if (PaySubjectCategoryEnum.MANUAL_SUPPLEMENT.getKey().equalsIgnoreCase(groupKey)) {
                    // Removes the three supplement subjects named in this check from the group's
                    // list before conversion.
                    list.removeIf(e -> PaySubjectEnum.WECHAT_SUPPLEMENT.getCode().equals(e.getPaySubjectCode()) ||
                            PaySubjectEnum.ALIPAY_SUPPLEMENT.getCode().equals(e.getPaySubjectCode()) ||
                            PaySubjectEnum.QUICK_PASS_SUPPLEMENT.getCode().equals(e.getPaySubjectCode()));
                }
                // Every remaining category contributes one entry per subject that passed the
                // filter.
                List<PayDetailResponse.PaySubjectInfo> paySubjectInfoList = PayDetailConvert.INSTANCE.toPaySubjectInfo(list);
                paySubjectInfos.addAll(paySubjectInfoList);
            }
        }

        return paySubjectInfos;
    }

}
