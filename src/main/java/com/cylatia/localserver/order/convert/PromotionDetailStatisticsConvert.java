/*
 * Declares the mapper from PromotionDetailStatisticsDTO to the report bean
 * PromotionDetailStatistics, and exposes a shared instance obtained through MapStruct's Mappers
 * lookup.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.print.report.PromotionDetailStatistics;
import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.order.dto.PromotionDetailStatisticsDTO;

import org.mapstruct.factory.Mappers;

public interface PromotionDetailStatisticsConvert extends ConvertMapper<PromotionDetailStatisticsDTO, PromotionDetailStatistics> {

    PromotionDetailStatisticsConvert INSTANCE = Mappers.getMapper(PromotionDetailStatisticsConvert.class);
}
