/*
 * Declares the mapping from a takeout order detail DTO to an OrderDetail, with INSTANCE obtained
 * through MapStruct's Mappers, plus a default helper that derives a per-unit pay price for the
 * detail.
 */
package com.cylatia.localserver.takeout.convert;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.takeout.dto.TakeoutOrderDetailDto;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.mapstruct.factory.Mappers;

/**
 * @Description 外卖服务订单明细转订单明细转换工具
 */
public interface TakeoutOrderDetailToOrderDetailConvert {

    /**
     * 接口的实例对象
     */
    TakeoutOrderDetailToOrderDetailConvert INSTANCE = Mappers.getMapper(TakeoutOrderDetailToOrderDetailConvert.class);

    /**
     * 转换为商品支付单价
     *
     * @param takeOutOrderDetail takeOutOrderDetail
     * @return BigDecimal
     */
    default BigDecimal toGoodsPayPrice(TakeoutOrderDetailDto takeOutOrderDetail) {
        // Without an amount or a positive quantity there is nothing to divide, so zero is
        // returned; the argument itself must be non-null.
        if (takeOutOrderDetail.getActualReceiptAmount() == null ||
            takeOutOrderDetail.getGoodsQty() == null ||
            takeOutOrderDetail.getGoodsQty().compareTo(BigDecimal.ZERO) <= 0) {
            return BigDecimal.ZERO;
        }
        // Example: 10.00 received for 3 units gives 3.333…, rounded HALF_UP to two places as 3.33;
        // 5 for 3 gives 1.67.
        return takeOutOrderDetail.getActualReceiptAmount()
            .divide(takeOutOrderDetail.getGoodsQty(), 2, RoundingMode.HALF_UP);
    }

    /**
     * 对象转换
     *
     * @param takeoutOrderDetail takeoutOrderDetail
     * @return OrderDetail
     */
    OrderDetail toOrderDetail(TakeoutOrderDetailDto takeoutOrderDetail);
}
