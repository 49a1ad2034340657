/*
 * Script operator that ignores its arguments and returns a new result entity carrying only the
 * SUCCESS code.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator;

import com.ql.util.express.Operator;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrResultEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.entity.ExecuteCalrResultEntity;

public class SuccessOperator extends Operator {
	@Override
	public Object executeInner(Object[] objects) {
		ExecuteCalrResultEntity entity = new ExecuteCalrResultEntity();
		entity.setCalrResult(CalrResultEnum.SUCCESS.getCode());
		return entity;
	}
}
