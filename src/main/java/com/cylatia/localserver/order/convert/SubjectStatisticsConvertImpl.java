/*
 * Converts income-subject statistics DTOs into report beans, copying only subject name and total
 * actual amount. The list method builds its result by calling the single-item method on each
 * element.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.print.report.shift.IncomeSubjectStatistics;
import com.cylatia.localserver.order.dto.IncomeSubjectStatisticsDTO;

import java.util.ArrayList;
import java.util.List;

public class SubjectStatisticsConvertImpl implements SubjectStatisticsConvert {
	/**
	 * Null input gives null; a null name or amount is skipped, so the new bean keeps its default
	 * for that field.
	 */
	@Override
	public IncomeSubjectStatistics entityToVo(IncomeSubjectStatisticsDTO incomeSubjectStatisticsDTO) {
		if (incomeSubjectStatisticsDTO == null) {
			return null;
		} else {

			IncomeSubjectStatistics incomeSubjectStatistics = new IncomeSubjectStatistics();
			if (incomeSubjectStatisticsDTO.getSubjectName() != null) {
				incomeSubjectStatistics.setSubjectName(incomeSubjectStatisticsDTO.getSubjectName());
			}

			if (incomeSubjectStatisticsDTO.getTotalActualAmount() != null) {
				incomeSubjectStatistics.setTotalActualAmount(incomeSubjectStatisticsDTO.getTotalActualAmount());
			}

			return incomeSubjectStatistics;
		}
	}

	/**
	 * A null list gives null, but an empty list gives a new empty list. A null element yields a
	 * null entry, so size and order are kept: for example [dto, null] maps to [bean, null].
	 */
	@Override
	public List<IncomeSubjectStatistics> entityToVoList(List<IncomeSubjectStatisticsDTO> incomeSubjectStatisticsDTOList) {
		if (incomeSubjectStatisticsDTOList == null) {
			return null;
		} else {
			List<IncomeSubjectStatistics> list = new ArrayList<IncomeSubjectStatistics>(incomeSubjectStatisticsDTOList.size());

			for (IncomeSubjectStatisticsDTO incomeSubjectStatisticsDTO : incomeSubjectStatisticsDTOList) {
				list.add(this.entityToVo(incomeSubjectStatisticsDTO));
			}
			return list;
		}
	}

}
