/*
 * Declares the mapping from OrderDetail rows to DetailTakeoutOrderVO.OrderDetail, both singly and
 * as a list, with a shared INSTANCE obtained through MapStruct's Mappers.getMapper.
 */
package com.cylatia.localserver.takeout.convert;

import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.takeout.response.DetailTakeoutOrderVO;

import java.util.List;

import org.mapstruct.factory.Mappers;

public interface DetailTakeoutOrderVOConvert {

    DetailTakeoutOrderVOConvert INSTANCE = Mappers.getMapper(DetailTakeoutOrderVOConvert.class);

    DetailTakeoutOrderVO.OrderDetail toOrderDetail(OrderDetail orderDetail);

    List<DetailTakeoutOrderVO.OrderDetail> toOrderDetailList(List<OrderDetail> orderDetails);
}
