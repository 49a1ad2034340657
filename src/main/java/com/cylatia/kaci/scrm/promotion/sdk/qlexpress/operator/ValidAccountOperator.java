/*
 * Checks the hit account ids against an include or exclude list and records the outcome on the
 * current engine state instead of in the return value. The method returns false on every path.
 * Callers read the noAuth, account type and account id fields of getCurrent() afterwards.
 */
package com.cylatia.kaci.scrm.promotion.sdk.qlexpress.operator;

import com.cylatia.kaci.scrm.promotion.sdk.enums.YesOrNoEnum;
import com.cylatia.kaci.scrm.promotion.sdk.model.CalrData;
import com.cylatia.kaci.scrm.promotion.sdk.model.bo.EngineBo;

import java.util.ArrayList;
import java.util.List;

public class ValidAccountOperator extends BaseOperator {
	@Override
	@SuppressWarnings("unchecked")
	public Object executeInner(Object[] objects) {
		//a入参：当前账号类型
		final Integer codeType = (Integer) objects[0];
		// b入参：命中账号id
		Object[] ids = (Object[]) objects[1];
		// Ids may arrive as Integer or Long, so they are widened to Long. Without this, contains
		// would not match the Long entries of the lists.
		List<Long> codeList = new ArrayList<>();
		for (Object id : ids) {
			if (id instanceof Integer) {
				codeList.add(((Integer) id).longValue());
			} else {
				codeList.add((Long) id);
			}
		}
		// c入参：参加账号
		List<Long> accountIds = (List<Long>) objects[2];
		// d入参：不参加账号
		List<Long> noAccountIds = (List<Long>) objects[3];
		// e入参：计算上下文
		final CalrData calrData = (CalrData) objects[4];

		//是否已经有历史执行记录
		boolean existExecuteHis = (calrData.getExecuteHistory() != null);
		//如果用户已经计算成功，属于重复计算，需要排除
		//是否存在于账号列表
		boolean isIn = isInculude(codeList, codeType == 1 ? noAccountIds : accountIds);
		// 当前执行器计算过程：
		EngineBo current = calrData.getCurrent();
		// Account type and ids are cleared first so that values from an earlier run never survive
		// a path that does not set them.
		current.setAccountType(null);
		current.setAccountIds(null);

		// An existing execution history marks the user as already calculated, so noAuth is set to
		// NO before the list check is considered.
		if (existExecuteHis) {
			//用户已经符合执行记录，需要排除
			current.setNoAuth(YesOrNoEnum.NO.getValue());
			return false;
		}
		if (isIn) {
			current.setNoAuth(YesOrNoEnum.NO.getValue());
			return false;
		} else {
			// 用户帐号匹配，校验账号类型后续参加规则执行校验
			current.setNoAuth(YesOrNoEnum.YES.getValue());
			current.setAccountType(codeType);
			current.setAccountIds(codeList);
			return false;
		}
	}

	/**
	 * Returns true when any id of the given list is among the hit ids. A null or empty list counts
	 * as no match.
	 */
	private boolean isInculude(List<Long> codeList, List<Long> noAccountIds) {

		if (noAccountIds == null || noAccountIds.size() == 0) {
			return false;
		}
		for (Long id : noAccountIds) {
			if (codeList.contains(id)) {
				return true;
			}
		}
		return false;
	}
}
