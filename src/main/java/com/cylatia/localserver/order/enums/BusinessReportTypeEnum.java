/*
 * Catalogue of business report types, each binding an Integer code and a display message to the
 * strategy that runs that report's query. A caller resolves a code with getTypeByCode and then
 * calls getQueryStrategy on the constant. Every constant overrides that method to construct a new
 * strategy object per call, so no strategy instance is shared between calls. Codes come in bands:
 * 0–3 for synthesis reports, 10–17 for member reports, and later families stepping by ten.
 * BusinessViewTypeEnum lists these codes to say which reports each view draws on.
 */
package com.cylatia.localserver.order.enums;

import com.cylatia.localserver.order.strategy.report.BusinessReportQueryStrategy;
import com.cylatia.localserver.order.strategy.report.impl.CashPledgeReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.CategoryClassReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.ClassesReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.ClientClassReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.FoodsSaleReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.GiftGoodsReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.GiftReasonReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.GoodsCateDetailReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.HoldConsumeReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.IncomeSubjectReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.MealTimeSlotReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.MemberBenefitCardReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.MemberBenefitReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.MemberCardFeeReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.MemberRechargeReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.MemberSchemeTransSummaryReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.MemberShipCardReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.MemberTransDetailReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.MemberTransSummaryReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.ModifyPrinceReasonReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.OperatorReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.OrderingWaiterReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.PackageSaleReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.PayCouponVerificationReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.PromotionCategoryReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.RefundGoodsDetailReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.RefundReasonReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.SaleTop20ReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.SaleUnitReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.SynthesisBusinessReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.TableAreaReportStrategyImpl;
import com.cylatia.localserver.order.strategy.report.impl.TemporaryGoodsReportStrategyImpl;

/**
 * Because every constant has its own body, each constant is an anonymous subclass; getClass() on a
 * constant differs from BusinessReportTypeEnum.class, so type comparisons should use
 * getDeclaringClass().
 */
public enum BusinessReportTypeEnum {

    /**
     * Codes 0 through 3 all build SynthesisBusinessReportStrategyImpl, so the class of the
     * returned strategy cannot tell these four report types apart.
     */
    BUSINESS(0, "综合") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new SynthesisBusinessReportStrategyImpl();
        }
    },
    BUSINESS_SUMMERY(1, "综合汇总") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new SynthesisBusinessReportStrategyImpl();
        }
    },
    BUSINESS_PAY(2, "综合-支付明细") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new SynthesisBusinessReportStrategyImpl();
        }
    },
    BUSINESS_BUSINESS_TYPE(3, "综合-业务类型") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new SynthesisBusinessReportStrategyImpl();
        }
    },



    /**
     * Member reports occupy codes 10 to 17, each with its own strategy class; view code 10 in
     * BusinessViewTypeEnum belongs to a separate code space and must not be looked up here.
     */
    MEMBER_TRANS_SUMMARY(10, "会员交易汇总") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new MemberTransSummaryReportStrategyImpl();
        }
    },
    MEMBER_TRANS_DETAIL(11, "会员交易明细") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new MemberTransDetailReportStrategyImpl();
        }
    },
    MEMBER_SHIP_CARD(12, "会员入会办卡") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new MemberShipCardReportStrategyImpl();
        }
    },
    MEMBER_SCHEME_TRANS_SUMMARY(13, "会员方案交易汇总") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new MemberSchemeTransSummaryReportStrategyImpl();
        }
    },
    MEMBER_RECHARGE(14, "会员储值套餐汇总") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new MemberRechargeReportStrategyImpl();
        }
    },
    MEMBER_BENEFIT(15, "会员权益包汇总") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new MemberBenefitReportStrategyImpl();
        }
    },
    MEMBER_BENEFIT_CARD(16, "会员权益卡汇总") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new MemberBenefitCardReportStrategyImpl();
        }
    },
    MEMBER_CARD_FEE(17, "会员工本费") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new MemberCardFeeReportStrategyImpl();
        }
    },




    /**
     * Codes 20 and 21 are backed by separate strategy classes, as are 30 and 31 below, even though
     * each pair covers the same goods.
     */
    REFUND_GOODS(20, "退菜") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new RefundGoodsDetailReportStrategyImpl();
        }
    },
    REFUND_GOODS_REASON(21, "退菜原因") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new RefundReasonReportStrategyImpl();
        }
    },
    /**
     * Of the pairs 20/21 and 30/31, only 20 and 30 are listed by
     * BusinessViewTypeEnum.GOODS_INCOME_SUMMERY.
     */
    GIFT(30, "赠菜") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new GiftGoodsReportStrategyImpl();
        }
    },
    GIFT_REASON(31, "赠菜原因") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new GiftReasonReportStrategyImpl();
        }
    },
    MODIFY_PRICE(40, "改价") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new ModifyPrinceReasonReportStrategyImpl();
        }
    },
    COUPON_VERIFICATION(50, "券核销统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new PayCouponVerificationReportStrategyImpl();
        }
    },
    FOOD_SALES(60, "菜品销售统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new FoodsSaleReportStrategyImpl();
        }
    },
    PACKAGE_SALES(61, "套餐销售统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new PackageSaleReportStrategyImpl();
        }
    },
    GOODS_CATE_DETAIL(62, "菜品分类明细") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new GoodsCateDetailReportStrategyImpl();
        }
    },
    /**
     * Codes 70, 80, 100, 120 and 140 are among those BusinessViewTypeEnum.BUSINESS_COMPOSE gathers
     * through getCode(), so renumbering one changes that view's input automatically, while code
     * values already stored elsewhere would then stop resolving.
     */
    CLASSES(70, "班次统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new ClassesReportStrategyImpl();
        }
    },
    TABLE_AREA(80, "桌台区域统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new TableAreaReportStrategyImpl();
        }
    },
    OPERATOR(90, "收银员统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new OperatorReportStrategyImpl();
        }
    },
    ORDERING_WAITER(91, "点菜人员统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new OrderingWaiterReportStrategyImpl();
        }
    },
    CLIENT_CLASS(100, "渠道分类统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new ClientClassReportStrategyImpl();
        }
    },
    SALE_CLASS(110, "销售分类统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new CategoryClassReportStrategyImpl();
        }
    },
    INCOME_SUBJECT(120, "收入科目统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new IncomeSubjectReportStrategyImpl();
        }
    },
    SALE_TOP20(130, "销售排行Top20") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new SaleTop20ReportStrategyImpl();
        }
    },
    MEAL_TIMESLOT(140, "餐段统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new MealTimeSlotReportStrategyImpl();
        }
    },
    SALE_UNIT(150, "规格统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new SaleUnitReportStrategyImpl();
        }
    },
    TEMPORARY_GOODS(160, "临时菜统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new TemporaryGoodsReportStrategyImpl();
        }
    },
    CASH_PLEDGE(170, "押金统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new CashPledgeReportStrategyImpl();
        }
    },
    /**
     * Code 180 feeds both income-summary views in BusinessViewTypeEnum.
     */
    HOLD_CONSUME(180, "挂账统计") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new HoldConsumeReportStrategyImpl();
        }
    },
    /**
     * This constant's name() is lower case, so Enum.valueOf and any name-based serialization must
     * use promotion_category exactly as written.
     */
    promotion_category(190, "活动分类") {
        @Override
        public BusinessReportQueryStrategy getQueryStrategy() {
            return new PromotionCategoryReportStrategyImpl();
        }
    },

    /**
     * The lone semicolon ends the constant list. A new report type goes above it with a body
     * overriding getQueryStrategy, which the abstract declaration below makes mandatory at compile
     * time. Its code must not already be taken, since getTypeByCode returns only the first match.
     */
    ;

    /**
     * The code is a boxed Integer and is compared with equals; == would only hold for cached
     * values from -128 to 127, which codes like 130 or 190 exceed.
     */
    private final Integer code;
    private final String message;

    BusinessReportTypeEnum(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }


    public String getMessage() {
        return message;
    }

    /**
     * Linear scan of values() in declaration order, returning the first constant whose code equals
     * the argument. For example, 62 returns GOODS_CATE_DETAIL. Code 5, any other unlisted code, or
     * null returns null, because equals(null) is false. Callers must check for null before calling
     * getQueryStrategy.
     */
    public static BusinessReportTypeEnum getTypeByCode(Integer code) {
        for (BusinessReportTypeEnum brte : BusinessReportTypeEnum.values()) {
            if (brte.getCode().equals(code)) {
                return brte;
            }
        }
        return null;
    }


    /**
     * Factory hook that every constant implements; for the constants defined here it returns a
     * newly constructed, non-null strategy on each call.
     */
    public abstract BusinessReportQueryStrategy getQueryStrategy();

}
