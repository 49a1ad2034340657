/*
 * Supplies the queries that AbstractOrderDetailSummaryService needs, for orders held in the backup
 * tables, by delegating each one to the matching backup service bean. The beans are looked up from
 * PosContext when an instance is built. OrderDetailSummarySelector registers this class under
 * DataTypeEnum.History. OrderDetailSummaryInvokeService reaches it when a bill number is missing
 * from the current order master data but present in the backup.
 */
package com.cylatia.localserver.order.service.orderdetails;

import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderSaleBak;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.service.OrderRefundBakService;
import com.cylatia.localserver.order.service.bak.OrderDetailBakService;
import com.cylatia.localserver.order.service.bak.OrderDetailPromotionBakService;
import com.cylatia.localserver.order.service.bak.OrderPackageDetailBakService;
import com.cylatia.localserver.order.service.bak.OrderPayBakService;
import com.cylatia.localserver.order.service.bak.OrderSaleBakService;
import com.cylatia.localserver.order.service.bak.OrderStatusBakService;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HistoryOrderDetailSummaryService extends AbstractOrderDetailSummaryService {

    private static final Logger log = LoggerFactory.getLogger(HistoryOrderDetailSummaryService.class);

    private final OrderStatusBakService orderStatusService = PosContext.getBean(OrderStatusBakService.class);

    private final OrderDetailPromotionBakService orderDetailPromotionService = PosContext.getBean(OrderDetailPromotionBakService.class);

    private final OrderDetailBakService orderDetailService = PosContext.getBean(OrderDetailBakService.class);

    private final OrderPayBakService orderPayService = PosContext.getBean(OrderPayBakService.class);

    private final OrderPackageDetailBakService orderPackageDetailService = PosContext.getBean(OrderPackageDetailBakService.class);

    private final OrderSaleBakService orderSaleService = PosContext.getBean(OrderSaleBakService.class);

    private final OrderRefundBakService orderRefundService = PosContext.getBean(OrderRefundBakService.class);

    @Override
    public List<? extends OrderDetail> getOrderDetailList(String orderNo) throws Exception {
        // The wildcard element type lets the list carry OrderDetail subtypes that the backup
        // service returns.
        return orderDetailService.getOrderDetailList(orderNo);
    }

    @Override
    public List<? extends OrderPay> getPayList(String orderNo) throws Exception {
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
        // The backup row is returned as an OrderSale, so callers handle current and backup sales
        // through one type.
        OrderSaleBak orderSale = orderSaleService.getOrderSaleByBillNo(billNo);
        if (Objects.isNull(orderSale)) {
            // This is the same error code OrderSaleRequiredService uses, so a missing backup sale
            // reports exactly like a missing current one.
            throw new BusinessException("0101010117");
        }
        return orderSale;
    }

    @Override
    Boolean isNotExistOrderRefund(String billNo) throws SQLException {
        // The answer comes from the backup refund data, so a refund recorded only in the current
        // tables would not count here.
        return orderRefundService.isNotExistOrderRefund(billNo);
    }

}
