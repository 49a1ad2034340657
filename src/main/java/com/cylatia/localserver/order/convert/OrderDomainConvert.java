/*
 * Declares a MapStruct mapper between the order domain entities and the persistence rows for
 * master, detail, status, sale and pay, plus two hand-written helpers. MapStruct generates the
 * bodies of the abstract methods at build time, and INSTANCE exposes that generated
 * implementation. The default methods run as written.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dao.po.OrderDetailPromotion;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderSale;
import com.cylatia.localserver.dao.po.OrderStatus;
import com.cylatia.localserver.order.domain.entity.OrderDetailDO;
import com.cylatia.localserver.order.domain.entity.OrderMasterDO;
import com.cylatia.localserver.order.domain.entity.OrderSaleDO;
import com.cylatia.localserver.order.domain.entity.OrderStatusDO;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface OrderDomainConvert {

    OrderDomainConvert INSTANCE = Mappers.getMapper(OrderDomainConvert.class);

    /**
     * Indexes promotions by detail id into a HashMap. If two elements share a detail id, the later
     * one wins: two promotions for detail 7 leave only the second in the map. A null list fails at
     * stream().
     */
    default Map<Long, OrderDetailPromotion> toPromotionMap(List<OrderDetailPromotion> promotions) {
        return promotions
                .stream()
                .collect(Collectors.toMap(
                        OrderDetailPromotion::getDetailId,
                        orderDetailPromotion -> orderDetailPromotion,
                        (existing, replacement) -> replacement,
                        HashMap::new
                ));
    }

    /**
     * Chooses the service amount. A merged union table always uses serviceAmount. Otherwise an
     * isModifyService of 1 selects modifyServiceAmount, and any other value selects serviceAmount.
     * Because equals is called on the YES code, a null merge flag simply fails the first test.
     */
    default BigDecimal toServiceAmount(OrderMaster orderMaster) {
        if (YesNoEnum.YES.getCode().equals(orderMaster.getIsMergeUnionTable())) {
            return orderMaster.getServiceAmount();
        }
        return orderMaster.getIsModifyService() == 1
                ? orderMaster.getModifyServiceAmount()
                : orderMaster.getServiceAmount();
    }

    OrderMaster toOrderMaster(OrderMasterDO orderMasterDO);

    List<OrderDetail> toOrderDetail(List<OrderDetailDO> orderDetailDOS);

    OrderDetail payDetailToOrderDetail(OrderDetailDO detailDO);

    OrderMasterDO toMasterDO(OrderMaster orderMaster);

    /**
     * Builds one detail entity from two sources, the detail row and its list of promotions.
     */
    OrderDetailDO toDetailDO(OrderDetail orderDetail, List<OrderDetailPromotion> promotions);

    OrderStatus toOrderStatus(OrderStatusDO statusDO);

    OrderSale toOrderSale(OrderSaleDO saleDO);

    OrderStatusDO toStatusInfo(OrderStatus orderStatus);

    OrderSaleDO toSaleInfo(OrderSale orderSale);

    OrderPay toRefundOrderPay(OrderPay payInfo);
}
