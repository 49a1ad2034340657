/*
 * Copies goods statistics DTOs into shift-report goods rows, singly or as a list whose elements
 * each pass through entityToVo.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.print.report.shift.GoodsDetailStatistics;
import com.cylatia.localserver.order.dto.GoodsStatisticsDTO;

import java.util.ArrayList;
import java.util.List;

public class GoodsStatisticsConvertImpl implements GoodsStatisticsConvert {

    @Override
    public GoodsDetailStatistics entityToVo(GoodsStatisticsDTO goodsStatisticsDTO) {
        if ( goodsStatisticsDTO == null ) {
            return null;
        }

        GoodsDetailStatistics goodsDetailStatistics = new GoodsDetailStatistics();

        // Goods name, quantity, actual amount and discount amount are copied only when non-null,
        // leaving the row's defaults otherwise.
        if ( goodsStatisticsDTO.getGoodsName() != null ) {
            goodsDetailStatistics.setGoodsName( goodsStatisticsDTO.getGoodsName() );
        }
        if ( goodsStatisticsDTO.getGoodsQty() != null ) {
            goodsDetailStatistics.setGoodsQty( goodsStatisticsDTO.getGoodsQty() );
        }
        if ( goodsStatisticsDTO.getTotalActualAmount() != null ) {
            goodsDetailStatistics.setTotalActualAmount( goodsStatisticsDTO.getTotalActualAmount() );
        }
        if ( goodsStatisticsDTO.getTotalDiscountAmount() != null ) {
            goodsDetailStatistics.setTotalDiscountAmount( goodsStatisticsDTO.getTotalDiscountAmount() );
        }

        return goodsDetailStatistics;
    }

    @Override
    public List<GoodsDetailStatistics> entityToVoList(List<GoodsStatisticsDTO> goodsStatisticsDTOList) {
        // A null list returns null rather than an empty list.
        if ( goodsStatisticsDTOList == null ) {
            return null;
        }

        // The output has the same size and order as the input, and a null element becomes a null
        // entry.
        List<GoodsDetailStatistics> list = new ArrayList<GoodsDetailStatistics>( goodsStatisticsDTOList.size() );
        for ( GoodsStatisticsDTO goodsStatisticsDTO : goodsStatisticsDTOList ) {
            list.add( entityToVo( goodsStatisticsDTO ) );
        }

        return list;
    }
}
