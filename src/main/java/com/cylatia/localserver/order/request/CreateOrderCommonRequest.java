/*
 * A plain holder that bundles an order's master, sale and status records with its detail rows so
 * they travel together. It does no validation, and any field may be null.
 */
package com.cylatia.localserver.order.request;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 创建订单请求通用
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class CreateOrderCommonRequest {

    private OrderMaster orderMaster;

    private OrderSale orderSale;

    private OrderStatus orderStatus;

    private List<OrderDetail> orderDetailList;
}
