/*
 * Copies category statistics DTOs into shift-report category rows, one at a time or as a list
 * whose elements each pass through entityToVo.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.print.report.shift.GoodsCategoryStatistics;
import com.cylatia.localserver.order.dto.CategoryStatisticsDTO;

import java.util.ArrayList;
import java.util.List;

public class CategoryStatisticsConvertImpl implements CategoryStatisticsConvert {

    @Override
    public GoodsCategoryStatistics entityToVo(CategoryStatisticsDTO categoryStatisticsDTO) {
        if ( categoryStatisticsDTO == null ) {
            return null;
        }

        GoodsCategoryStatistics goodsCategoryStatistics = new GoodsCategoryStatistics();

        // Name, quantity, actual amount and discount amount are each copied only when non-null, so
        // a missing value keeps whatever default GoodsCategoryStatistics gives it.
        if ( categoryStatisticsDTO.getCategoryName() != null ) {
            goodsCategoryStatistics.setCategoryName( categoryStatisticsDTO.getCategoryName() );
        }
        if ( categoryStatisticsDTO.getGoodsQty() != null ) {
            goodsCategoryStatistics.setGoodsQty( categoryStatisticsDTO.getGoodsQty() );
        }
        if ( categoryStatisticsDTO.getTotalActualAmount() != null ) {
            goodsCategoryStatistics.setTotalActualAmount( categoryStatisticsDTO.getTotalActualAmount() );
        }
        if ( categoryStatisticsDTO.getTotalDiscountAmount() != null ) {
            goodsCategoryStatistics.setTotalDiscountAmount( categoryStatisticsDTO.getTotalDiscountAmount() );
        }

        return goodsCategoryStatistics;
    }

    @Override
    public List<GoodsCategoryStatistics> entityToVoList(List<CategoryStatisticsDTO> categoryStatisticsDTOList) {
        // A null list returns null rather than an empty list.
        if ( categoryStatisticsDTOList == null ) {
            return null;
        }

        // The result keeps the input's size and order; a null element maps to a null entry because
        // entityToVo returns null for it.
        List<GoodsCategoryStatistics> list = new ArrayList<GoodsCategoryStatistics>( categoryStatisticsDTOList.size() );
        for ( CategoryStatisticsDTO categoryStatisticsDTO : categoryStatisticsDTOList ) {
            list.add( entityToVo( categoryStatisticsDTO ) );
        }

        return list;
    }
}
