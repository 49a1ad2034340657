/*
 * Expression operator that returns true when a non-zero goods scope differs from the compare type,
 * with a null compare type counting as 0; a null or zero scope gives false.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator;

public class JointOrderOperator extends BaseOperator {
    public JointOrderOperator() {
    }

    @Override
    public Object executeInner(Object[] list) throws Exception {
        Integer goodsScope = (Integer)list[0];
        Integer compareType = (Integer)list[1];
        if (goodsScope != null && goodsScope != 0) {
            if (compareType == null) {
                compareType = 0;
            }

            return !goodsScope.equals(compareType);
        } else {
            return false;
        }
    }
}
