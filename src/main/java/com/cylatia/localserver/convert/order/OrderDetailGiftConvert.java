package com.cylatia.localserver.convert.order;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.dto.OrderDetailGiftDTO;

import java.util.List;

import org.mapstruct.factory.Mappers;

/**
 *  单据转换器
 */
public interface OrderDetailGiftConvert {
    /**
     * Mappers.getMapper loads the class named OrderDetailGiftConvertImpl from this package.
     * Renaming either type makes this lookup fail when the interface is first initialised.
     */
    OrderDetailGiftConvert INSTANCE = Mappers.getMapper(OrderDetailGiftConvert.class);

    /**
     * 将 OrderDetail 转换为 OrderDetailGiftDTO
     *
     * @param orderDetail 待转换的订单详情对象
     * @return 转换后的 OrderDetailGiftDTO 对象
     */
    OrderDetailGiftDTO convert(OrderDetail orderDetail);

    /**
     * 将 OrderDetail 列表转换为 OrderDetailGiftDTO 列表
     *
     * @param orderDetailList 待转换的订单详情列表
     * @return 转换后的 OrderDetailGiftDTO 列表
     */
    List<OrderDetailGiftDTO> toGiftList(List<OrderDetail> orderDetailList);

    /**
     * 将 OrderDetailGiftDTO 转换为 OrderDetail
     *
     * @param orderDetailGiftDTO 待转换的订单详情赠品对象
     * @return 转换后的 OrderDetail 对象
     */
    OrderDetail convert(OrderDetailGiftDTO orderDetailGiftDTO);

    /**
     * 将 OrderDetailGiftDTO 列表转换为 OrderDetail 列表
     *
     * @param orderDetailGiftDTOList 待转换的订单详情赠品列表
     * @return 转换后的 OrderDetail 列表
     */
    List<OrderDetail> toOrderDetailList(List<OrderDetailGiftDTO> orderDetailGiftDTOList);
}
