package com.cylatia.kaci.scrm.promotion.sdk.qlexpress;

import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;

import java.util.List;
import java.util.function.Predicate;

/**
 * Predicate over EngineBo elements; each test passes the six values fixed at construction, plus
 * the element, to the held calr's autoCalr filter method.
 */
public final /* synthetic */ class QlExpressEngineCalr$$ExternalSyntheticLambda44 implements Predicate {
    public final /* synthetic */ QlExpressEngineCalr calr;
    public final /* synthetic */ List list;
    public final /* synthetic */ Integer integer;
    public final /* synthetic */ Integer integer1;
    public final /* synthetic */ List list1;
    public final /* synthetic */ List list2;
    public final /* synthetic */ boolean z;

    public /* synthetic */ QlExpressEngineCalr$$ExternalSyntheticLambda44(QlExpressEngineCalr calr, List list, Integer num, Integer num2, List list3, List list4, boolean z) {
        this.calr = calr;
        this.list = list;
        this.integer = num;
        this.integer1 = num2;
        this.list1 = list3;
        this.list2 = list4;
        this.z = z;
    }

    @Override
    public final boolean test(Object obj) {
        // Testing anything that is not an EngineBo throws ClassCastException here.
        return this.calr._lambda$autoCalr$29$com_cylatia_kaci_scrm_promotion_sdk_qlexpress_QlExpressEngineCalr(this.list, this.integer, this.integer1, this.list1, this.list2, this.z, (EngineBo) obj);
    }
}
