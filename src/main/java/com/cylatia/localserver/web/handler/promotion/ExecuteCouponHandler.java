/*
 * Applies one customer coupon to an order and re-runs promotion calculation. While holding a lock
 * on the bill number, it claims the coupon in a shared cache under a gift-id/coupon-id key, and it
 * skips the work if another request already holds that claim. It then loads the order, rejects a
 * zero or negative remaining amount, and merges the coupon into the order's promotion with the
 * same gift id or adds a new one. It returns the promotion execution service's response, and
 * finally it unlocks and drops its own claim.
 */
package com.cylatia.localserver.web.handler.promotion;

import com.alibaba.fastjson2.JSON;
import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.biz.common.bean.order.OrderSettle;
import com.cylatia.localserver.biz.common.bean.promotion.CustomerCoupon;
import com.cylatia.localserver.biz.common.bean.promotion.Promotion;
import com.cylatia.localserver.biz.common.common.CheckParamsService;
import com.cylatia.localserver.biz.common.util.CacheUtil;
import com.cylatia.localserver.biz.common.util.LockUtil;
import com.cylatia.localserver.common.common.BaseResponse;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.BaseUtil;
import com.cylatia.localserver.order.vo.GetOrderResponse;
import com.cylatia.localserver.promotion.request.ExecuteCouponRequest;
import com.cylatia.localserver.promotion.request.ExecutePromotionRequest;
import com.cylatia.localserver.promotion.vo.ExecutePromotionResponse;
import com.cylatia.localserver.service.order.GetOrderService;
import com.cylatia.localserver.service.promotion.ExecutePromotionService;
import com.cylatia.localserver.web.annotation.RequestHandler;
import com.cylatia.localserver.web.core.handler.BaseRequestHandler;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@RequestHandler("/promotion/verifyCoupon")
public class ExecuteCouponHandler extends BaseRequestHandler<ExecuteCouponRequest> {

    private static final Logger log = LoggerFactory.getLogger(ExecuteCouponHandler.class);

    ExecutePromotionService executePromotionService = PosContext.getBean(ExecutePromotionService.class);

    GetOrderService getOrderService = PosContext.getBean(GetOrderService.class);

    CheckParamsService checkParamsService = PosContext.getBean(CheckParamsService.class);

    @Override
    protected BaseResponse<ExecutePromotionResponse> processRequest(ExecuteCouponRequest request) throws Exception {
        // 校验订单号
        String billNo = request.getBillNo();
        if (StringUtils.isBlank(billNo)) {
            // A blank bill number returns an empty success before the coupon is read or any lock
            // is taken.
            return BaseResponse.success();
        }

        // 获取优惠券信息
        CustomerCoupon customerCoupon = request.getCustomerCoupon();
        Long promotionId = customerCoupon.getGiftId();
        Long couponId = customerCoupon.getCouponId();
        // Example: gift id 12 and coupon id 345 give "12-345"; a null id appears as "null" in the
        // key.
        String couponKey = promotionId + "-" + couponId;

        // Records whether this call wrote the cache entry, so the finally block removes only its
        // own claim, never one held by another request.
        boolean couponMarked = false;
        // 对订单号进行加锁
        try {
            LockUtil.lock(billNo);

            // The check and the write of the claim must not interleave. Synchronizing on the class
            // serialises that step across all instances in this JVM, whatever the bill number.
            synchronized (ExecuteCouponHandler.class) {
                // 判断当前优惠券是否正在被核销
                Object couponBillNo = CacheUtil.get("SYSTEM_COUPON", couponKey);
                if (couponBillNo != null) {
                    // A coupon already claimed, by this or any other order, ends the request with
                    // an empty success, and no promotion is run.
                    return BaseResponse.success();
                }

                // 标记当前优惠券正在被当前订单核销
                CacheUtil.put("SYSTEM_COUPON", couponKey, billNo);
                couponMarked = true;
            }

            // 获取当前订单
            GetOrderResponse orderInfo = getOrderService.getOrderInfo(request.getBillNo());
            // 提取明细数据
            List<GoodsDetail> detailList = orderInfo.getOrderDetail();

            // 获取订单原有的营销信息
            List<Promotion> promotionList = new ArrayList<>();
            // The list is new, but its Promotion objects are the order's own, so the coupon
            // appended below changes them in place.
            if (CollectionUtils.isNotEmpty(orderInfo.getPromotionList())) {
                promotionList.addAll(orderInfo.getPromotionList());
            }
            Set<Long> promotionIdSet = promotionList.stream().map(Promotion::getPromotionId).collect(Collectors.toSet());

            // 校验订单结算金额
            OrderSettle orderSettle = orderInfo.getOrderSettle();
            BigDecimal remaining = orderSettle.getRemaining();
            if (remaining.compareTo(BigDecimal.ZERO) < 0) {
                throw new BusinessException("0101010614");
            }
            // Negative and zero remaining amounts raise different codes; only a positive balance
            // takes the coupon. These throws still release the claim in finally.
            if (remaining.compareTo(BigDecimal.ZERO) == 0) {
                throw new BusinessException("0101010928");
            }

            // 将CustomerCoupon转CouponPromotion
            Promotion.CouponPromotion couponPromotion = BaseUtil.toJavaBean(JSON.toJSONString(customerCoupon), Promotion.CouponPromotion.class);

            // 订单原有的营销信息包含当前优惠券id，将当前优惠券追加到该优惠中
            if (CollectionUtils.isNotEmpty(promotionList) && promotionIdSet.contains(promotionId)) {
                for (Promotion promotion : promotionList) {
                    if (promotionId.equals(promotion.getPromotionId())) {
                        promotion.getCoupons().add(couponPromotion);
                        // Re-sums every coupon of the promotion, the new one included, skipping
                        // null, zero and negative amounts, then caps the total at the remaining
                        // balance. Example: 4 and 6 already there plus 5 gives 15; with remaining
                        // 9 the promotion amount is 9.
                        BigDecimal promotionAmount = BigDecimal.ZERO;
                        for (Promotion.CouponPromotion couponPromotio : promotion.getCoupons()) {
                            BigDecimal couponPromotioAmount = couponPromotio.getPromotionAmount();
                            if (couponPromotioAmount != null && couponPromotioAmount.compareTo(BigDecimal.ZERO) > 0) {
                                promotionAmount = promotionAmount.add(couponPromotioAmount);
                            }
                        }
                        if (promotionAmount.compareTo(remaining) > 0) {
                            promotion.setPromotionAmount(remaining);
                        } else {
                            promotion.setPromotionAmount(promotionAmount);
                        }
                        break;
                    }
                }
            }
            // 否则创建一个新的优惠
            else {
                Promotion promotion = new Promotion();
                promotion.setPromotionId(promotionId);
                promotion.setPromotionType(customerCoupon.getPromotionType());
                promotion.setPromotionName(customerCoupon.getGiftName());
                // A new promotion takes the coupon's own amount, without the remaining-balance cap
                // applied above.
                promotion.setPromotionAmount(customerCoupon.getPromotionAmount());
                List<Promotion.CouponPromotion> couponPromotions = new ArrayList<>();
                couponPromotions.add(couponPromotion);
                promotion.setCoupons(couponPromotions);
                promotionList.add(promotion);
            }

            // Request fields are copied by name through JSON. autoExecutePromotion is not set
            // here, so it keeps whatever the copy produced.
            ExecutePromotionRequest req = BaseUtil.toJavaBean(JSON.toJSONString(request), ExecutePromotionRequest.class);
            log.info("会员券核销：{}", JSON.toJSONString(promotionList));
            req.setPromotionList(promotionList);
            req.setDetailList(detailList);
            req.setRevision(orderSettle.getRevision());
            ExecutePromotionResponse response = executePromotionService.executePromotion(req);
            return BaseResponse.success(response);

        } finally {
            // 解锁
            LockUtil.unlock(billNo);
            if (couponMarked) {
                // The claim is dropped once the call ends, so it only blocks concurrent requests,
                // and the same coupon can be submitted again later.
                CacheUtil.remove("SYSTEM_COUPON", couponKey);
            }
        }
    }
}
