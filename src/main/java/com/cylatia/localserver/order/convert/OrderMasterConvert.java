/*
 * Declares a MapStruct mapper that inherits the backup-to-master conversions of ConvertMapper and
 * adds a booking-order-to-order-master mapping, with INSTANCE exposing the generated
 * implementation.
 */
package com.cylatia.localserver.order.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.BookOrder;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.OrderMasterBak;

import org.mapstruct.Mapper;
import org.mapstruct.factory.Mappers;

@Mapper
public interface OrderMasterConvert extends ConvertMapper<OrderMasterBak, OrderMaster> {

    OrderMasterConvert INSTANCE = Mappers.getMapper(OrderMasterConvert.class);

    OrderMaster toOrderMaster(BookOrder bookOrder);
}
