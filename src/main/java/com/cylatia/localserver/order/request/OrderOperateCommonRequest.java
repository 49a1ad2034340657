/*
 * Bundles a source order and a target order, each as a master record with its detail, sale and
 * status records, plus practice entries, in one mutable bean whose accessors and constructors
 * Lombok generates.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

/**
 * @FileName: OrderOperateCommonRequest
 **/
@Data
@AllArgsConstructor
@NoArgsConstructor
public class OrderOperateCommonRequest {

    /**
     * The generated all-args constructor takes these eleven fields in declaration order, so
     * reordering or adding fields changes every positional call.
     */
    private OrderMaster sourceOrder;

    private List<OrderDetail> sourceDetails;

    private List<OrderDetailPromotion> sourcePromotions;

    private List<OrderPay> sourcePays;

    private OrderSale sourceSale;

    private OrderStatus sourceStatus;

    /**
     * Unlike the source side, the target side has no promotion or payment lists.
     */
    private OrderMaster targetOrder;

    private List<OrderDetail> targetDetails;

    private OrderSale targetSale;

    private OrderStatus targetStatus;

    private List<OrderDetailPractice> practiceList;


}
