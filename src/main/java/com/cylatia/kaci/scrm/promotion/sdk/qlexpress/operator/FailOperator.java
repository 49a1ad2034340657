/*
 * Builds a fresh condition-failure result whose error message is the first script argument.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator;

import com.ql.util.express.Operator;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;

public class FailOperator extends Operator {

    @Override
    public Object executeInner(Object[] list) {
        // Only the first argument is read, and the cast below needs it to be a String or null.
        Object failReason = list[0];
        ExecuteCalrResultEntity result = new ExecuteCalrResultEntity();
        result.setCalrResult(CalrResultEnum.CONDITION_FAIL.getCode());
        result.setErrorMsg((String) failReason);
        return result;
    }
}
