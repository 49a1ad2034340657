package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.dao.po.AbnormalOrder;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.order.vo.AbnormalOrderResponse;
import com.cylatia.localserver.order.vo.PendingOrderListResponse;

import java.util.List;

import org.mapstruct.factory.Mappers;

/**
 * Maps abnormal order records, with their detail rows, to pending-list and abnormal-order
 * responses. Callers use INSTANCE rather than constructing one.
 */
public interface AbnormalOrderConvert {

    /**
     * Single shared mapper, looked up by MapStruct from this interface's class.
     */
    AbnormalOrderConvert INSTANCE = Mappers.getMapper(AbnormalOrderConvert.class);

    /**
     * po To vo
     *
     * @param abnormalOrder /
     * @param orderDetails 订单明细
     * @return /
     */
    PendingOrderListResponse toPendingOrderResponse(AbnormalOrder abnormalOrder, List<OrderDetail> orderDetails);
    /**
     * po To vo
     * @param orderDetail orderDetail
     * @return /
     */
    GoodsDetail toDetail(OrderDetail orderDetail);

    /**
     * po To vo
     * @param abnormalOrder /
     * @return /
     */
    AbnormalOrderResponse toAbnormalOrderResponse(AbnormalOrder abnormalOrder);
}
