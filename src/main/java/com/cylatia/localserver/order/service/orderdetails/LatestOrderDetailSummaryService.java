/*
 * Supplies the queries that AbstractOrderDetailSummaryService needs, for orders still in the
 * current tables, by delegating each one to the matching current-data service bean. It follows
 * HistoryOrderDetailSummaryService method for method and differs in which beans answer and in the
 * declared list types. OrderDetailSummarySelector registers it under DataTypeEnum.Latest. Its
 * beans are fetched from PosContext when an instance is created.
 */
package com.cylatia.localserver.order.service.orderdetails;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.service.OrderDetailPromotionService;
import com.cylatia.localserver.order.service.OrderDetailService;
import com.cylatia.localserver.order.service.OrderPackageDetailService;
import com.cylatia.localserver.order.service.OrderPayService;
import com.cylatia.localserver.order.service.OrderRefundService;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.order.service.OrderStatusService;
import com.cylatia.localserver.order.service.common.OrderSaleRequiredService;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

/**
 * Static methods of OrderSaleRequiredService are not inherited by implementing classes, so that
 * interface's static validateSaleByBillNo does not clash with the instance override below. The
 * private orderSaleService field hides the interface constant of the same name.
 */
public class LatestOrderDetailSummaryService extends AbstractOrderDetailSummaryService implements OrderSaleRequiredService {

    private final OrderStatusService orderStatusService = PosContext.getBean(OrderStatusService.class);

    private final OrderDetailPromotionService orderDetailPromotionService = PosContext.getBean(OrderDetailPromotionService.class);

    private final OrderDetailService orderDetailService = PosContext.getBean(OrderDetailService.class);

    private final OrderPayService orderPayService = PosContext.getBean(OrderPayService.class);

    private final OrderPackageDetailService orderPackageDetailService = PosContext.getBean(OrderPackageDetailService.class);

    private final OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);

    private final OrderRefundService orderRefundService = PosContext.getBean(OrderRefundService.class);

    @Override
    public List<OrderDetail> getOrderDetailList(String orderNo) throws Exception {
        return orderDetailService.getOrderDetailList(orderNo);
    }

    @Override
    public List<OrderPay> getPayList(String orderNo) throws Exception {
        return orderPayService.getPayList(orderNo);
    }

    @Override
    public OrderStatus getOrderStatusByBillNo(String orderNo) throws SQLException {
        return orderStatusService.getOrderStatusByBillNo(orderNo);
    }

    @Override
    public List<? extends OrderDetailPromotion> getOrderPromotionList(OrderMaster orderMaster) throws SQLException {
        // Promotions are keyed by the order number taken from the master record, so orderMaster
        // must not be null.
        return orderDetailPromotionService.getOrderPromotionList(orderMaster.getOrderNo());
    }

    @Override
    public OrderSale validateSaleByBillNo(String billNo) throws SQLException {
        OrderSale orderSale = orderSaleService.getOrderSaleByBillNo(billNo);
        if (Objects.isNull(orderSale)) {
            // The code matches the backup variant and OrderSaleRequiredService, so callers see one
            // error for a missing sale whichever source is read.
            throw new BusinessException("0101010117");
        }
        return orderSale;
    }

    @Override
    Boolean isNotExistOrderRefund(String billNo) throws SQLException {
        // Refund existence is judged from the current refund data only.
        return orderRefundService.isNotExistOrderRefund(billNo);
    }
}
