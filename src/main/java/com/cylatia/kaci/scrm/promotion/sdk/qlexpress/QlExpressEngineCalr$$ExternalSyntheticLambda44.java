/*
 * Wraps a call to QlExpressEngineCalr.isAutoCandidate as a Predicate so that a filter can keep the
 * EngineBo elements that pass it. The calr and six filter values are fixed at construction and
 * reused on every test call, so only the element changes between calls.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;

import java.util.List;
import java.util.function.Predicate;

/**
 * Predicate over EngineBo elements; each test passes the six values fixed at construction, plus
 * the element, to the held calr's isAutoCandidate.
 */
public final class QlExpressEngineCalr$$ExternalSyntheticLambda44 implements Predicate {
    public final QlExpressEngineCalr calr;
    public final List autoDefaultPromotionIds;
    public final Integer channel;
    public final Integer executeSource;
    public final List excludeAutoPromotions;
    public final List autoHisPromotionIds;
    public final boolean moreCustomerCouponLimit;

    public QlExpressEngineCalr$$ExternalSyntheticLambda44(QlExpressEngineCalr calr, List autoDefaultPromotionIds, Integer channel, Integer executeSource, List excludeAutoPromotions, List autoHisPromotionIds, boolean moreCustomerCouponLimit) {
        this.calr = calr;
        this.autoDefaultPromotionIds = autoDefaultPromotionIds;
        this.channel = channel;
        this.executeSource = executeSource;
        this.excludeAutoPromotions = excludeAutoPromotions;
        this.autoHisPromotionIds = autoHisPromotionIds;
        this.moreCustomerCouponLimit = moreCustomerCouponLimit;
    }

    @Override
    public final boolean test(Object obj) {
        // The raw Predicate type leaves element types unchecked, so a non-EngineBo element fails
        // here with a ClassCastException.
        return this.calr.isAutoCandidate(this.autoDefaultPromotionIds, this.channel, this.executeSource, this.excludeAutoPromotions, this.autoHisPromotionIds, this.moreCustomerCouponLimit, (EngineBo) obj);
    }
}
