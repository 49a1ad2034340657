/*
 * Decides from a historical and an actual benefit flag whether a newly gained benefit should be
 * reported; the class comment gives the rules.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator;

import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;

/**
 * description: <p>
 *     实际权益为空或为否时返回 false；
 *     历史权益为是时返回 false；
 *     否则历史权益与实际权益不一致时返回 true。
 *</p>
 * ClassName: StudentBenefitsOperator
 */
public class StudentBenefitsOperator extends BaseOperator{
    @Override
    public Object executeInner(Object[] objects) throws Exception {
        boolean result = false;

        Integer hasHistoryAuth = (Integer) objects[0];
        Integer actualBenefits = (Integer) objects[1];
        if(null == actualBenefits || YesOrNoEnum.NO.getValue() == actualBenefits){
            return result;
        }
        // A missing history flag is treated as 0 so the comparison below cannot hit a null.
        if(null == hasHistoryAuth){
            hasHistoryAuth = 0;
        }
        //历史已具备权益，则直接返回
        if(hasHistoryAuth == YesOrNoEnum.YES.getValue()){
            return result;
        }
        // At this point actual is neither null nor NO and history is not YES. For example, history
        // null→0 and actual 1 gives true.
        result = !hasHistoryAuth.equals(actualBenefits);
        return result;
    }
}
