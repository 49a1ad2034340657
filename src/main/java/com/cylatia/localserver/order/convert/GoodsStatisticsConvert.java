/*
 * Declares the mapping from goods statistics DTOs to shift-report goods rows, inheriting single
 * and list methods from ConvertMapper; INSTANCE is loaded through Mappers.getMapper.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.print.report.shift.GoodsDetailStatistics;
import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.order.dto.GoodsStatisticsDTO;

import org.mapstruct.factory.Mappers;

public interface GoodsStatisticsConvert extends ConvertMapper<GoodsStatisticsDTO, GoodsDetailStatistics> {

    /**
     * GoodsStatisticsConvert
     */
    GoodsStatisticsConvert INSTANCE =  Mappers.getMapper(GoodsStatisticsConvert.class);

}
