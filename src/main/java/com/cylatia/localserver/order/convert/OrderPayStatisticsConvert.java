/*
 * Declares the payment-statistics mapping from OrderPayStatisticsV2DTO to PayDetailStatistics
 * through the shared ConvertMapper contract.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.print.report.PayDetailStatistics;
import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.order.dto.OrderPayStatisticsV2DTO;

import org.mapstruct.factory.Mappers;

/**
 * 订单支付统计
 */
public interface OrderPayStatisticsConvert extends ConvertMapper<OrderPayStatisticsV2DTO, PayDetailStatistics> {

    /**
     * This singleton comes from MapStruct's Mappers.getMapper, which loads the class named after
     * this interface plus Impl.
     */
    OrderPayStatisticsConvert INSTANCE = Mappers.getMapper(OrderPayStatisticsConvert.class);


}
