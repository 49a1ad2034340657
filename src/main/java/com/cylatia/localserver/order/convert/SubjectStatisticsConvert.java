/*
 * Mapper from income-subject statistics DTOs to the report bean, taking its single-item and list
 * methods from ConvertMapper. Mappers.getMapper locates SubjectStatisticsConvertImpl by its Impl
 * name suffix.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.print.report.shift.IncomeSubjectStatistics;
import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.order.dto.IncomeSubjectStatisticsDTO;

import org.mapstruct.factory.Mappers;

public interface SubjectStatisticsConvert extends ConvertMapper<IncomeSubjectStatisticsDTO, IncomeSubjectStatistics> {

	SubjectStatisticsConvert INSTANCE = Mappers.getMapper(SubjectStatisticsConvert.class);

}
