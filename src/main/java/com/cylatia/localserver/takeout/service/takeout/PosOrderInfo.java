package com.cylatia.localserver.takeout.service.takeout;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPackageDetail;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderRefund;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * @description: Pos本地主表实体
 */
@Data
@AllArgsConstructor
public class PosOrderInfo {
    /**
     * 订单主表
     */
    private OrderMaster orderMaster;

    /**
     * 订单状态表
     */
    private OrderStatus orderStatus;

    /**
     * 订单销售表
     */
    private OrderSale orderSale;

    /**
     * 订单退款表
     */
    private OrderRefund orderRefund;

    /**
     * 订单支付明细表
     */
    private List<OrderPay> orderPays;

    /**
     * 订单下单明细表
     */
    private List<OrderDetail> orderDetails;

    /**
     * 订单做法表
     */
    private List<OrderDetailPractice> orderDetailPractices;

    /**
     * 订单套餐表
     */
    private List<OrderPackageDetail> packageDetails;

    /**
     * 订单优惠明细表
     */
    private List<OrderDetailPromotion> detailPromotions;

    /**
     * 是否更新
     */
    private Integer isUpdate;

}
