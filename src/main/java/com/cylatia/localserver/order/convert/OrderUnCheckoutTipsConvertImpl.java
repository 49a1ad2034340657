/*
 * Implements the unchecked-out tips mapping: entityToVo copies the table brand, table name and
 * bill number from an OrderSale into a new response, and entityToVoList applies entityToVo to each
 * list element in iteration order.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.order.vo.OrderUnCheckoutTipsResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>@title OrderUnCheckoutTipsConvertImpl</p>
 * <p>@description 订单未结账提示转换器实现类</p>
 *
 */
public class OrderUnCheckoutTipsConvertImpl implements OrderUnCheckoutTipsConvert {

    @Override
    public OrderUnCheckoutTipsResponse entityToVo(OrderSale entity) {
        // Null input gives null, not an empty response.
        if ( entity == null ) {
            return null;
        }

        OrderUnCheckoutTipsResponse orderUnCheckoutTipsResponse = new OrderUnCheckoutTipsResponse();

        if ( entity.getTableBrand() != null ) {
            orderUnCheckoutTipsResponse.setTableBrand( entity.getTableBrand() );
        }
        if ( entity.getTableName() != null ) {
            orderUnCheckoutTipsResponse.setTableName( entity.getTableName() );
        }
        if ( entity.getBillNo() != null ) {
            orderUnCheckoutTipsResponse.setBillNo( entity.getBillNo() );
        }

        return orderUnCheckoutTipsResponse;
    }

    @Override
    public List<OrderUnCheckoutTipsResponse> entityToVoList(List<OrderSale> entity) {
        // A null list yields null while an empty list yields an empty list; a null element becomes
        // a null entry, since entityToVo returns null for it.
        if ( entity == null ) {
            return null;
        }

        List<OrderUnCheckoutTipsResponse> list = new ArrayList<OrderUnCheckoutTipsResponse>( entity.size() );
        for ( OrderSale orderSale : entity ) {
            list.add( entityToVo( orderSale ) );
        }

        return list;
    }
}
