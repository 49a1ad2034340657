/*
 * Reads the payment rows of a bill and nets refund rows against the payments they reverse. The
 * list readers query OrderPayDao first, and only when it returns nothing do they read through
 * OrderPayBakDao and convert those rows to OrderPay. The result then goes to mergeRefundPay, which
 * returns the remaining payments sorted. Wrapped methods log a SQLException and rethrow it as a
 * BusinessException with code 0101010005, while the last three readers pass it to the caller.
 */
package com.cylatia.localserver.biz.common.manager;

import com.cylatia.localserver.biz.common.convert.OrderPayConvert;
import com.cylatia.localserver.biz.common.enums.pay.PayStatusEnum;
import com.cylatia.localserver.biz.common.enums.pay.PayTypeEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.bizdao.OrderPayBakDao;
import com.cylatia.localserver.dao.bizdao.OrderPayDao;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderPayBak;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderPayManager {

    private final static Logger log = LoggerFactory.getLogger(OrderPayManager.class);

    private final OrderPayDao orderPayDao = OrderPayDao.getInstance();

    private final OrderPayBakDao orderPayBakDao = OrderPayBakDao.getInstance();

    public List<OrderPay> getOrderPayList(String billNo) {
        try {
            // The fallback is all-or-nothing: if OrderPayDao has any row for the bill,
            // OrderPayBakDao rows are never read or combined with it.
            List<OrderPay> orderPays = orderPayDao.getOrderPayList(billNo);
            if (CollectionUtils.isEmpty(orderPays)) {
                List<OrderPayBak> orderPayBakList = orderPayBakDao.getOrderPayList(billNo);
                orderPays = OrderPayConvert.INSTANCE.convertPayBakToPay(orderPayBakList);
            }
            // 同一笔支付单可能存在多笔退款单，需要合并
            return mergeRefundPay(orderPays);
        } catch (SQLException exception) {
            log.error("根据billNo查询OrderPay支付信息异常 billNo={}", billNo, exception);
            throw new BusinessException("0101010005", "根据billNo查询OrderPay支付信息异常");
        }
    }

    public List<OrderPay> getPromotionPayList(String billNo) {
        try {
            List<OrderPay> promotionPays = orderPayDao.getPromotionPayList(billNo);
            if (CollectionUtils.isEmpty(promotionPays)) {
                List<OrderPayBak> promotionPayBaks = orderPayBakDao.getPromotionPayList(billNo);
                promotionPays = OrderPayConvert.INSTANCE.convertPayBakToPay(promotionPayBaks);
            }
            return mergeRefundPay(promotionPays);
        } catch (SQLException exception) {
            log.error("根据billNo查询OrderPay优惠信息异常 billNo={}", billNo, exception);
            throw new BusinessException("0101010005", "根据billNo查询OrderPay优惠信息异常");
        }
    }

    /**
     * 合并退款单
     */
    public List<OrderPay> mergeRefundPay(List<OrderPay> orderPayList) {
        // A null or empty list is returned as it came in, so a caller can get null back.
        if (CollectionUtils.isEmpty(orderPayList)) {
            return orderPayList;
        }
        // 支付单
        Map<String, OrderPay> orderPayMap = orderPayList.stream()
                .filter(orderPay -> PayTypeEnum.PAY.getCode().equals(orderPay.getType()))
                .collect(Collectors.toMap(orderPay -> String.valueOf(orderPay.getPayId()), orderPay -> orderPay, (key1, key2) -> key2 ));

        // The map is pre-filled with every PAY-type row keyed by payId as a string, and the later
        // row wins on a duplicate payId, so a refund finds its original even when it comes earlier
        // in the list. A row that is neither PAY type, PAYMENT status nor REFUND type never
        // reaches the result.
        for (OrderPay orderPay : orderPayList) {
            // A PAYMENT-status row enters the map whatever its type and replaces any entry with
            // that payId; such a row is never handled as a refund.
            if (PayStatusEnum.PAYMENT.getCode().equals(orderPay.getPayStatus())) {
                orderPayMap.put(String.valueOf(orderPay.getPayId()), orderPay);
            } else if (PayTypeEnum.REFUND.getCode().equals(orderPay.getType())) {
                // 退款单，找到对应的原支付单
                OrderPay pay = orderPayMap.get(orderPay.getRelationPayOrderId());
                // 没有原支付单，则不需处理退款单
                if (pay == null) {
                    continue;
                }
                // Refunds accumulate against the same entry: a payment of 100 with refunds of 40
                // and then 60 drops to 60 after the first and is removed by the second, whose
                // amount now equals what is left.
                if (pay.getPayAmount().compareTo(orderPay.getPayAmount()) == 0) {
                    // 如果退款金额与原支付单支付金额相等，说明退掉了全部，此支付单移除
                    orderPayMap.remove(orderPay.getRelationPayOrderId());
                    continue;
                }
                // 否则，减去相应的部分即可
                pay.setPayAmount(pay.getPayAmount().subtract(orderPay.getPayAmount()));
                pay.setPayDiscountAmount(pay.getPayDiscountAmount().subtract(orderPay.getPayDiscountAmount()));
                pay.setActualReceiptAmount(pay.getActualReceiptAmount().subtract(orderPay.getActualReceiptAmount()));
                pay.setPoint(pay.getPoint().subtract(orderPay.getPoint()));
            }
        }
        List<OrderPay> filterPayList = new ArrayList<>(orderPayMap.values());
        // Map order carries no meaning, so the survivors are sorted ascending by seqNo and then by
        // id.
        filterPayList.sort(Comparator.comparing(OrderPay::getSeqNo).thenComparing(OrderPay::getId));
        return filterPayList;
    }

    /**
     * Reads only OrderPayDao, with no fallback to OrderPayBakDao.
     */
    public Integer getOrderPayMaxSeqNo(String billNo) {
        try {
            return orderPayDao.getOrderPayMaxSeqNo(billNo);
        } catch (SQLException exception) {
            log.error("根据billNo查询MaxSeqNo异常 billNo={}", billNo, exception);
            throw new BusinessException("0101010005", "根据billNo查询MaxSeqNo异常");
        }
    }

    /**
     * This reader and the next query only OrderPayDao and let a SQLException reach the caller
     * unchanged.
     */
    public OrderPay getPayByCertificateNo(Long storeId, String certificateNo) throws SQLException {
        return orderPayDao.getPayByCertificateNo(storeId, certificateNo);
    }

    public List<OrderPay> getThirdCouponPayList(Long storeId, String billNo, String couponId) throws SQLException {
        return orderPayDao.getThirdCouponPayList(storeId, billNo, couponId);
    }

    /**
     * Merges refunds like the other list readers, but without a fallback to OrderPayBakDao.
     */
    public List<OrderPay> getPromotionZeroPayList(String billNo) throws SQLException {
        return mergeRefundPay(orderPayDao.getPromotionZeroPayList(billNo));
    }
}
