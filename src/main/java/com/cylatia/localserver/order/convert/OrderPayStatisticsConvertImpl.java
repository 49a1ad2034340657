/*
 * Turns payment-statistics DTOs into PayDetailStatistics beans, one at a time or as a list,
 * copying six properties that have the same name on both types.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.print.report.PayDetailStatistics;
import com.cylatia.localserver.order.dto.OrderPayStatisticsV2DTO;

import java.util.ArrayList;
import java.util.List;

public class OrderPayStatisticsConvertImpl implements OrderPayStatisticsConvert {

    /**
     * Returns null for a null DTO. Otherwise it builds a new bean and skips each null DTO
     * property, so that bean property keeps its initial value; for example, a null couponsCount
     * leaves couponsCount unset. Non-null values, isBold included, are copied without change.
     */
    @Override
    public PayDetailStatistics entityToVo(OrderPayStatisticsV2DTO orderPayStatisticsV2DTO) {
        if ( orderPayStatisticsV2DTO == null ) {
            return null;
        }

        PayDetailStatistics payDetailStatistics = new PayDetailStatistics();

        if ( orderPayStatisticsV2DTO.getPayTypeName() != null ) {
            payDetailStatistics.setPayTypeName( orderPayStatisticsV2DTO.getPayTypeName() );
        }
        if ( orderPayStatisticsV2DTO.getTotalPayActualAmount() != null ) {
            payDetailStatistics.setTotalPayActualAmount( orderPayStatisticsV2DTO.getTotalPayActualAmount() );
        }
        if ( orderPayStatisticsV2DTO.getTotalDiscountAmount() != null ) {
            payDetailStatistics.setTotalDiscountAmount( orderPayStatisticsV2DTO.getTotalDiscountAmount() );
        }
        if ( orderPayStatisticsV2DTO.getPayBillCount() != null ) {
            payDetailStatistics.setPayBillCount( orderPayStatisticsV2DTO.getPayBillCount() );
        }
        if ( orderPayStatisticsV2DTO.getCouponsCount() != null ) {
            payDetailStatistics.setCouponsCount( orderPayStatisticsV2DTO.getCouponsCount() );
        }
        if ( orderPayStatisticsV2DTO.getIsBold() != null ) {
            payDetailStatistics.setIsBold( orderPayStatisticsV2DTO.getIsBold() );
        }

        return payDetailStatistics;
    }

    @Override
    public List<PayDetailStatistics> entityToVoList(List<OrderPayStatisticsV2DTO> list) {
        if ( list == null ) {
            return null;
        }

        // The list is sized to the input, and elements are converted in order through entityToVo.
        // A null element becomes a null entry, a null list returns null, and an empty list returns
        // an empty list.
        List<PayDetailStatistics> list1 = new ArrayList<PayDetailStatistics>( list.size() );
        for ( OrderPayStatisticsV2DTO orderPayStatisticsV2DTO : list ) {
            list1.add( entityToVo( orderPayStatisticsV2DTO ) );
        }

        return list1;
    }
}
