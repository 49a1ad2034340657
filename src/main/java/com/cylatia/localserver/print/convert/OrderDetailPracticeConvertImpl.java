/*
 * Converts OrderDetailPracticeBak records into OrderDetailPractice objects, one at a time or as a
 * list. entityToVo builds a new target and copies each property that is non-null on the source, so
 * null source properties leave the target's constructed values untouched. entityToVoList calls
 * entityToVo once per element. Null input gives null output at both levels, and nothing here
 * writes back to the source.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderDetailPracticeBak;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailPracticeConvertImpl implements OrderDetailPracticeConvert {
    /**
     * Every property is guarded the same way. A property added to both classes is not copied until
     * a matching getter-setter block is added below.
     */
    @Override
    public OrderDetailPractice entityToVo(OrderDetailPracticeBak orderDetailPractice) {
        // Returning null instead of an empty object lets entityToVoList carry null elements
        // through as null entries.
        if ( orderDetailPractice == null ) {
            return null;
        }

        OrderDetailPractice orderDetailPractice1 = new OrderDetailPractice();

        if ( orderDetailPractice.getId() != null ) {
            orderDetailPractice1.setId( orderDetailPractice.getId() );
        }
        if ( orderDetailPractice.getDetailId() != null ) {
            orderDetailPractice1.setDetailId( orderDetailPractice.getDetailId() );
        }
        if ( orderDetailPractice.getGroupId() != null ) {
            orderDetailPractice1.setGroupId( orderDetailPractice.getGroupId() );
        }
        if ( orderDetailPractice.getGroupName() != null ) {
            orderDetailPractice1.setGroupName( orderDetailPractice.getGroupName() );
        }
        if ( orderDetailPractice.getOrgId() != null ) {
            orderDetailPractice1.setOrgId( orderDetailPractice.getOrgId() );
        }
        if ( orderDetailPractice.getOrgName() != null ) {
            orderDetailPractice1.setOrgName( orderDetailPractice.getOrgName() );
        }
        if ( orderDetailPractice.getOrderNo() != null ) {
            orderDetailPractice1.setOrderNo( orderDetailPractice.getOrderNo() );
        }
        if ( orderDetailPractice.getGoodsId() != null ) {
            orderDetailPractice1.setGoodsId( orderDetailPractice.getGoodsId() );
        }
        if ( orderDetailPractice.getGoodsName() != null ) {
            orderDetailPractice1.setGoodsName( orderDetailPractice.getGoodsName() );
        }
        if ( orderDetailPractice.getGoodsCode() != null ) {
            orderDetailPractice1.setGoodsCode( orderDetailPractice.getGoodsCode() );
        }
        if ( orderDetailPractice.getPracticeId() != null ) {
            orderDetailPractice1.setPracticeId( orderDetailPractice.getPracticeId() );
        }
        if ( orderDetailPractice.getPracticeName() != null ) {
            orderDetailPractice1.setPracticeName( orderDetailPractice.getPracticeName() );
        }
        if ( orderDetailPractice.getLimitNumType() != null ) {
            orderDetailPractice1.setLimitNumType( orderDetailPractice.getLimitNumType() );
        }
        if ( orderDetailPractice.getPracticeItemId() != null ) {
            orderDetailPractice1.setPracticeItemId( orderDetailPractice.getPracticeItemId() );
        }
        if ( orderDetailPractice.getPracticeItemName() != null ) {
            orderDetailPractice1.setPracticeItemName( orderDetailPractice.getPracticeItemName() );
        }
        if ( orderDetailPractice.getAddPriceType() != null ) {
            orderDetailPractice1.setAddPriceType( orderDetailPractice.getAddPriceType() );
        }
        if ( orderDetailPractice.getIncreaseAmount() != null ) {
            orderDetailPractice1.setIncreaseAmount( orderDetailPractice.getIncreaseAmount() );
        }
        if ( orderDetailPractice.getMultiGroup() != null ) {
            orderDetailPractice1.setMultiGroup( orderDetailPractice.getMultiGroup() );
        }
        // The deletion flag and the create and update audit fields are copied too. When they are
        // set on the backup row, its own values appear on the result.
        if ( orderDetailPractice.getIsDel() != null ) {
            orderDetailPractice1.setIsDel( orderDetailPractice.getIsDel() );
        }
        if ( orderDetailPractice.getCreateBy() != null ) {
            orderDetailPractice1.setCreateBy( orderDetailPractice.getCreateBy() );
        }
        if ( orderDetailPractice.getCreateTime() != null ) {
            orderDetailPractice1.setCreateTime( orderDetailPractice.getCreateTime() );
        }
        if ( orderDetailPractice.getUpdateBy() != null ) {
            orderDetailPractice1.setUpdateBy( orderDetailPractice.getUpdateBy() );
        }
        if ( orderDetailPractice.getUpdateTime() != null ) {
            orderDetailPractice1.setUpdateTime( orderDetailPractice.getUpdateTime() );
        }

        return orderDetailPractice1;
    }

    @Override
    public List<OrderDetailPractice> entityToVoList(List<OrderDetailPracticeBak> entities) {
        // A null list yields null, not an empty list, so callers must check before iterating; an
        // empty list yields a new empty list.
        if ( entities == null ) {
            return null;
        }

        // The list is presized to the input's size because exactly one entry is added per input
        // element.
        List<OrderDetailPractice> list = new ArrayList<OrderDetailPractice>( entities.size() );
        for ( OrderDetailPracticeBak orderDetailPracticeBak : entities ) {
            // Order and length are preserved: for input [a, null, b] the result is [entityToVo(a),
            // null, entityToVo(b)].
            list.add( entityToVo( orderDetailPracticeBak ) );
        }

        return list;
    }
}
