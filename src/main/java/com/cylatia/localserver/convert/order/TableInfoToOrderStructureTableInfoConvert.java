/*
 * Declares a mapper that turns table operation requests and open-buffet-table requests into order
 * structure table info requests. INSTANCE comes from MapStruct's Mappers.getMapper, which loads
 * the class named after this interface with the Impl suffix.
 */
package com.cylatia.localserver.convert.order;

import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.order.request.OrderStructureTableInfoRequest;
import com.cylatia.localserver.table.request.OpenBuffetTableRequest;

import org.mapstruct.factory.Mappers;

/**
 *  台位信息 转 订单抽象模型开台信息转换器
 */
public interface TableInfoToOrderStructureTableInfoConvert extends ConvertMapper<TableOperateRequest, OrderStructureTableInfoRequest> {

    TableInfoToOrderStructureTableInfoConvert INSTANCE = Mappers.getMapper(TableInfoToOrderStructureTableInfoConvert.class);
    OrderStructureTableInfoRequest toRequest(OpenBuffetTableRequest request);

}
