/*
 * Copies gift-related order detail fields between the OrderDetail record and OrderDetailGiftDTO,
 * in both directions, for one object or a whole list. Each list method calls the single-object
 * convert for every element, so both directions follow the same field rules. A field is copied
 * only when its source value is non-null, so a target field keeps its default when the source has
 * no value.
 */
package com.cylatia.localserver.convert.order;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dto.OrderDetailGiftDTO;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailGiftConvertImpl implements OrderDetailGiftConvert {

    @Override
    public OrderDetailGiftDTO convert(OrderDetail orderDetail) {
        // A null input gives a null output, and toGiftList relies on this, so a null element in
        // the input list becomes a null element in the output.
        if ( orderDetail == null ) {
            return null;
        }

        OrderDetailGiftDTO orderDetailGiftDTO = new OrderDetailGiftDTO();

        // The record's detailId is written to the DTO twice, once as dataId and once as detailId,
        // so both DTO fields end up with the same value.
        if ( orderDetail.getDetailId() != null ) {
            orderDetailGiftDTO.setDataId( orderDetail.getDetailId() );
        }
        if ( orderDetail.getId() != null ) {
            orderDetailGiftDTO.setId( orderDetail.getId() );
        }
        if ( orderDetail.getGoodsQty() != null ) {
            orderDetailGiftDTO.setGoodsQty( orderDetail.getGoodsQty() );
        }
        if ( orderDetail.getDetailId() != null ) {
            orderDetailGiftDTO.setDetailId( orderDetail.getDetailId() );
        }
        if ( orderDetail.getRelationGoodsDetailId() != null ) {
            orderDetailGiftDTO.setRelationGoodsDetailId( orderDetail.getRelationGoodsDetailId() );
        }
        if ( orderDetail.getGoodsType() != null ) {
            orderDetailGiftDTO.setGoodsType( orderDetail.getGoodsType() );
        }
        if ( orderDetail.getStandardNum() != null ) {
            orderDetailGiftDTO.setStandardNum( orderDetail.getStandardNum() );
        }

        return orderDetailGiftDTO;
    }

    @Override
    public List<OrderDetailGiftDTO> toGiftList(List<OrderDetail> orderDetailList) {
        if ( orderDetailList == null ) {
            return null;
        }

        // The list is presized to the input size, and its elements come out in input order. An
        // empty input gives an empty, non-null list, while a null input returns null.
        List<OrderDetailGiftDTO> list = new ArrayList<OrderDetailGiftDTO>( orderDetailList.size() );
        for ( OrderDetail orderDetail : orderDetailList ) {
            list.add( convert( orderDetail ) );
        }

        return list;
    }

    @Override
    public OrderDetail convert(OrderDetailGiftDTO orderDetailGiftDTO) {
        if ( orderDetailGiftDTO == null ) {
            return null;
        }

        OrderDetail orderDetail = new OrderDetail();

        // On the way back, dataId fills the record's detailId, not the DTO's own detailId, which
        // is never read. A DTO whose dataId is null therefore yields a record with no detailId,
        // even if its detailId is set.
        if ( orderDetailGiftDTO.getDataId() != null ) {
            orderDetail.setDetailId( orderDetailGiftDTO.getDataId() );
        }
        if ( orderDetailGiftDTO.getId() != null ) {
            orderDetail.setId( orderDetailGiftDTO.getId() );
        }
        if ( orderDetailGiftDTO.getGoodsType() != null ) {
            orderDetail.setGoodsType( orderDetailGiftDTO.getGoodsType() );
        }
        if ( orderDetailGiftDTO.getGoodsQty() != null ) {
            orderDetail.setGoodsQty( orderDetailGiftDTO.getGoodsQty() );
        }
        if ( orderDetailGiftDTO.getStandardNum() != null ) {
            orderDetail.setStandardNum( orderDetailGiftDTO.getStandardNum() );
        }
        if ( orderDetailGiftDTO.getRelationGoodsDetailId() != null ) {
            orderDetail.setRelationGoodsDetailId( orderDetailGiftDTO.getRelationGoodsDetailId() );
        }

        return orderDetail;
    }

    @Override
    public List<OrderDetail> toOrderDetailList(List<OrderDetailGiftDTO> orderDetailGiftDTOList) {
        if ( orderDetailGiftDTOList == null ) {
            return null;
        }

        // This works like toGiftList: one output element per input element, in the same order,
        // with null elements kept as null and an empty list giving an empty list.
        List<OrderDetail> list = new ArrayList<OrderDetail>( orderDetailGiftDTOList.size() );
        for ( OrderDetailGiftDTO orderDetailGiftDTO : orderDetailGiftDTOList ) {
            list.add( convert( orderDetailGiftDTO ) );
        }

        return list;
    }
}
