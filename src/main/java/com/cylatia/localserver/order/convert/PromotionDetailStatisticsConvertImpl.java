/*
 * Converts promotion statistics DTOs into the PromotionDetailStatistics report bean: entityToVo
 * copies the type name, actual-pay and promotion totals, bill and coupon counts and bold flag, and
 * entityToVoList maps a whole list by calling entityToVo per element.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.print.report.PromotionDetailStatistics;
import com.cylatia.localserver.order.dto.PromotionDetailStatisticsDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>@title PromotionDetailStatisticsConvertImpl</p>
 * <p>@description 营业报表-优惠统计信息转换器</p>
 *
 */
public class PromotionDetailStatisticsConvertImpl implements PromotionDetailStatisticsConvert {

    @Override
    public PromotionDetailStatistics entityToVo(PromotionDetailStatisticsDTO entity) {
        // A null DTO returns null rather than an empty bean.
        if ( entity == null ) {
            return null;
        }

        PromotionDetailStatistics promotionDetailStatistics = new PromotionDetailStatistics();

        if ( entity.getPromotionTypeName() != null ) {
            promotionDetailStatistics.setPromotionTypeName( entity.getPromotionTypeName() );
        }
        if ( entity.getTotalPayActualAmount() != null ) {
            promotionDetailStatistics.setTotalPayActualAmount( entity.getTotalPayActualAmount() );
        }
        if ( entity.getTotalPromotionAmount() != null ) {
            promotionDetailStatistics.setTotalPromotionAmount( entity.getTotalPromotionAmount() );
        }
        if ( entity.getPromotionBillCount() != null ) {
            promotionDetailStatistics.setPromotionBillCount( entity.getPromotionBillCount() );
        }
        if ( entity.getCouponsCount() != null ) {
            promotionDetailStatistics.setCouponsCount( entity.getCouponsCount() );
        }
        // isBold is copied only when set, so an unset flag keeps the bean's default.
        if ( entity.getIsBold() != null ) {
            promotionDetailStatistics.setIsBold( entity.getIsBold() );
        }

        return promotionDetailStatistics;
    }

    @Override
    public List<PromotionDetailStatistics> entityToVoList(List<PromotionDetailStatisticsDTO> list) {
        // A null list gives null and an empty list gives an empty list; a null entry stays null in
        // the result, at the same position.
        if ( list == null ) {
            return null;
        }

        List<PromotionDetailStatistics> list1 = new ArrayList<PromotionDetailStatistics>( list.size() );
        for ( PromotionDetailStatisticsDTO promotionDetailStatisticsDTO : list ) {
            list1.add( entityToVo( promotionDetailStatisticsDTO ) );
        }

        return list1;
    }
}
