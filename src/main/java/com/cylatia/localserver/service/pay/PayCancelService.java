/*
 * Routes a payment reversal to the service for its kind of payment, using the request's promotion
 * id, pay subject code and pay subject group code. Checks run in a fixed order and the first match
 * wins, so moving a branch changes which service cancels a payment. Group codes are mostly
 * compared ignoring case, while the marketing group and subject codes must match exactly.
 */
package com.cylatia.localserver.service.pay;

import com.cylatia.localserver.biz.common.enums.PaySubjectEnum;
import com.cylatia.localserver.biz.common.enums.pay.PaySubjectCategoryEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.order.request.pay.PayCancelRequest;
import com.cylatia.localserver.service.groupBuying.PlatformCouponService;
import com.cylatia.localserver.service.member.GiftCardTradeService;
import com.cylatia.localserver.service.member.MemberCardTradeService;
import com.cylatia.localserver.service.pay.extension.online.ScanCardService;
import com.cylatia.localserver.service.pay.selector.PaySelector;
import com.cylatia.localserver.vo.PayCancelResponse;

public class PayCancelService {
    PaySelector paySelector = PosContext.getBean(PaySelector.class);

    MemberCardTradeService memberCardTradeService = PosContext.getBean(MemberCardTradeService.class);

    ScanCardService scanCardService = PosContext.getBean(ScanCardService.class);

    PlatformCouponService platformCouponService = PosContext.getBean(PlatformCouponService.class);

    GiftCardTradeService giftCardTradeService = PosContext.getBean(GiftCardTradeService.class);

    public PayCancelResponse cancel(PayCancelRequest payCancelRequest) throws Exception {
        String paySubjectGroupCode = payCancelRequest.getPaySubjectGroupCode();
        /**
         * 营销支付且营销id为-1时不允许冲正
         */
        if (PaySubjectEnum.MARKETING.getCode().equals(paySubjectGroupCode) &&
                payCancelRequest.getPromotionId() != null && payCancelRequest.getPromotionId().equals(-1L)) {
            // Marketing payments with promotion id −1 are rejected with the same code used when
            // nothing matches.
            throw new BusinessException("0101010912");
        }
        // Any positive promotion id other than 2, outside the VOUCHER group, goes to bill discount
        // before subject codes are checked. A rounding row carrying promotion id 5, for example,
        // never reaches the rounding branch.
        if (payCancelRequest.getPromotionId() != null && payCancelRequest.getPromotionId() > 0 && payCancelRequest.getPromotionId() != 2L &&
                !PaySubjectCategoryEnum.VOUCHER.getCode().equalsIgnoreCase(paySubjectGroupCode)) {
            /**
             * 团购券视同优惠券
             * 优惠卷的冲正默认使用抹零的服务
             * paySubjectGroupCode = BILL_DISCOUNT
             */
            PayInterface payService = paySelector.select(PaySubjectCategoryEnum.BILL_DISCOUNT.getCode());
            return payService.cancel(payCancelRequest);
        }
        /**
         * 处理四舍五入金额
         */
        String paySubjectCode = payCancelRequest.getPaySubjectCode();
        // Rounding and manual round-down subjects are cancelled by the cash service whatever their
        // group code.
        if (PaySubjectEnum.ROUNDING_AMOUNT.getCode().equals(paySubjectCode) || PaySubjectEnum.MANUAL_ROUND_DOWN.getCode().equals(paySubjectCode)) {
            PayInterface payService = paySelector.select(PaySubjectCategoryEnum.CASH.getCode());
            return payService.cancel(payCancelRequest);
        }

        /**
         * 现金付款冲正使用现金支付
         */
        if (PaySubjectCategoryEnum.CASH.getCode().equalsIgnoreCase(paySubjectGroupCode)
                || PaySubjectCategoryEnum.BANK_CARD.getCode().equalsIgnoreCase(paySubjectGroupCode)
                || PaySubjectCategoryEnum.OTHER_WAY.getCode().equalsIgnoreCase(paySubjectGroupCode)
                || PaySubjectCategoryEnum.VOUCHER_KEY.getCode().equalsIgnoreCase(paySubjectGroupCode)
                || PaySubjectCategoryEnum.POSTPONE_PAYMENT.getCode().equalsIgnoreCase(paySubjectGroupCode)
                || PaySubjectCategoryEnum.CASH_PLEDGE.getCode().equalsIgnoreCase(paySubjectGroupCode)
                || PaySubjectCategoryEnum.MANUAL_SUPPLEMENT.getCode().equalsIgnoreCase(paySubjectGroupCode)
        ) {
            // payId is cleared on the caller's request object before these group services cancel
            // it.
            payCancelRequest.setPayId(null);
            PayInterface payService = paySelector.select(paySubjectGroupCode);
            return payService.cancel(payCancelRequest);
        }
        /**
         * 扫卡支付回滚
         */
        if (PaySubjectCategoryEnum.SCAN_CARD_PAY.getCode().equalsIgnoreCase(paySubjectGroupCode)) {
            return scanCardService.cancel(payCancelRequest);
        }
        /**
         * 会员卡支付回滚
         */
        if ((PaySubjectCategoryEnum.MEMBERSHIP_CARD.getCode().equalsIgnoreCase(paySubjectGroupCode) && !PaySubjectEnum.GIFT_CARD.getCode().equals(paySubjectCode))
                || PaySubjectCategoryEnum.TRIPARTITE_MEMBERSHIP_CARD.getCode().equalsIgnoreCase(paySubjectGroupCode)) {
            // Gift-card subjects are kept out of the membership group here so they reach the gift
            // card branch below.
            return memberCardTradeService.cardConsumeRollback(payCancelRequest);
        }
        /**
         * 礼品卡支付回滚
         */
        if (PaySubjectEnum.GIFT_CARD.getCode().equals(paySubjectCode)) {
            // Matches the gift card subject under any group not already handled above.
            return giftCardTradeService.cardConsumeRollback(payCancelRequest);
        }
        /**
         * 福利券冲正走的抹零
         */
        if (PaySubjectCategoryEnum.VOUCHER.getCode().equalsIgnoreCase(paySubjectGroupCode)) {
            // System vouchers and offline group buying reverse through bill discount; every other
            // voucher subject goes to the platform coupon service.
            if (PaySubjectEnum.SYSTEM_VOUCHER.getCode().equals(paySubjectCode) || PaySubjectEnum.OFFLINE_GROUP_BUYING.getCode().equals(paySubjectCode)) {
                PayInterface payService = paySelector.select(PaySubjectCategoryEnum.BILL_DISCOUNT.getCode());
                return payService.cancel(payCancelRequest);
            }
            return platformCouponService.couponConsumeCancel(payCancelRequest);
        }
        // Reached by any request that no branch above matched.
        throw new BusinessException("0101010912");
    }
}
