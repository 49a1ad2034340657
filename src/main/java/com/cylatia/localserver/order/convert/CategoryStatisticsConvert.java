/*
 * Declares the mapping from category statistics DTOs to shift-report category rows, inheriting
 * single and list methods from ConvertMapper; INSTANCE is loaded through Mappers.getMapper.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.print.report.shift.GoodsCategoryStatistics;
import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.order.dto.CategoryStatisticsDTO;

import org.mapstruct.factory.Mappers;

public interface CategoryStatisticsConvert extends ConvertMapper<CategoryStatisticsDTO, GoodsCategoryStatistics> {

    /**
     * CategoryStatisticsConvert
     */
    CategoryStatisticsConvert INSTANCE = Mappers.getMapper(CategoryStatisticsConvert.class);
}
