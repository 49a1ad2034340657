/*
 * Builds response objects from abnormal-order records and their detail rows. Each field is copied
 * only when the source value is non-null, so a target field otherwise keeps its default.
 * toPendingOrderResponse fills the header from the order, then hands the detail list to
 * orderDetailListToGoodsDetailList, which calls toDetail for each row. toAbnormalOrderResponse
 * maps the order alone. The only state is the shared DateTimeConvert instance, used to format
 * create time.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.common.convert.DateTimeConvert;
import com.cylatia.localserver.dao.po.AbnormalOrder;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.order.vo.AbnormalOrderResponse;
import com.cylatia.localserver.order.vo.PendingOrderListResponse;

import java.util.ArrayList;
import java.util.List;

public class AbnormalOrderConvertImpl implements AbnormalOrderConvert {

    /**
     * Formatter taken from DateTimeConvert.INSTANCE; here it only turns the order create time into
     * createTimeStr.
     */
    private final DateTimeConvert dateTimeConvert = DateTimeConvert.INSTANCE;

    @Override
    public PendingOrderListResponse toPendingOrderResponse(AbnormalOrder abnormalOrder, List<OrderDetail> orderDetails) {
        // Null comes back only when both inputs are null; if just one is present it still fills a
        // new response, e.g. a null order with two detail rows gives a response whose only content
        // is a two-element detail list.
        if ( abnormalOrder == null && orderDetails == null ) {
            return null;
        }

        PendingOrderListResponse pendingOrderListResponse = new PendingOrderListResponse();

        if ( abnormalOrder != null ) {
            // Create time is exposed as a formatted string rather than the raw value; when it is
            // absent createTimeStr stays unset.
            if ( abnormalOrder.getCreateTime() != null ) {
                pendingOrderListResponse.setCreateTimeStr( dateTimeConvert.toDateTimeStr( abnormalOrder.getCreateTime() ) );
            }
            if ( abnormalOrder.getBillNo() != null ) {
                pendingOrderListResponse.setBillNo( abnormalOrder.getBillNo() );
            }
            if ( abnormalOrder.getOrderNo() != null ) {
                pendingOrderListResponse.setOrderNo( abnormalOrder.getOrderNo() );
            }
            if ( abnormalOrder.getOrderTotalAmount() != null ) {
                pendingOrderListResponse.setOrderTotalAmount( abnormalOrder.getOrderTotalAmount() );
            }
        }
        // A null detail list maps to null and leaves detailList unset, while an empty list maps to
        // an empty list that is set.
        List<GoodsDetail> list = orderDetailListToGoodsDetailList( orderDetails );
        if ( list != null ) {
            pendingOrderListResponse.setDetailList( list );
        }

        return pendingOrderListResponse;
    }

    @Override
    public GoodsDetail toDetail(OrderDetail orderDetail) {
        if ( orderDetail == null ) {
            return null;
        }

        // Only goods name, sale unit and sale amount reach GoodsDetail; no other OrderDetail field
        // is carried over.
        GoodsDetail goodsDetail = new GoodsDetail();

        if ( orderDetail.getGoodsName() != null ) {
            goodsDetail.setGoodsName( orderDetail.getGoodsName() );
        }
        if ( orderDetail.getSaleUnit() != null ) {
            goodsDetail.setSaleUnit( orderDetail.getSaleUnit() );
        }
        if ( orderDetail.getGoodsSaleAmount() != null ) {
            goodsDetail.setGoodsSaleAmount( orderDetail.getGoodsSaleAmount() );
        }

        return goodsDetail;
    }

    @Override
    public AbnormalOrderResponse toAbnormalOrderResponse(AbnormalOrder abnormalOrder) {
        if ( abnormalOrder == null ) {
            return null;
        }

        // Carries bill number, order number, business type and type only; create time and amounts
        // are not part of this response.
        AbnormalOrderResponse abnormalOrderResponse = new AbnormalOrderResponse();

        if ( abnormalOrder.getBillNo() != null ) {
            abnormalOrderResponse.setBillNo( abnormalOrder.getBillNo() );
        }
        if ( abnormalOrder.getOrderNo() != null ) {
            abnormalOrderResponse.setOrderNo( abnormalOrder.getOrderNo() );
        }
        if ( abnormalOrder.getBizType() != null ) {
            abnormalOrderResponse.setBizType( abnormalOrder.getBizType() );
        }
        if ( abnormalOrder.getType() != null ) {
            abnormalOrderResponse.setType( abnormalOrder.getType() );
        }

        return abnormalOrderResponse;
    }

    protected List<GoodsDetail> orderDetailListToGoodsDetailList(List<OrderDetail> list) {
        if ( list == null ) {
            return null;
        }

        // Sized to the input and filled in order through toDetail, so a null row becomes a null
        // entry at the same position.
        List<GoodsDetail> list1 = new ArrayList<GoodsDetail>( list.size() );
        for ( OrderDetail orderDetail : list ) {
            list1.add( toDetail( orderDetail ) );
        }

        return list1;
    }
}
