/*
 * Declares conversions between order line types used for printing: GoodsDetail and OrderDetail
 * items into PrintOrderDetail, PrintOrderDetail lists back into OrderDetail, and a method that
 * takes and returns a PrintOrderDetail.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.biz.common.bean.order.GoodsDetail;
import com.cylatia.localserver.dao.po.OrderDetail;
import com.cylatia.localserver.print.bean.PrintOrderDetail;

import java.util.List;

import org.mapstruct.factory.Mappers;

public interface PrintOrderDetailConvert {

    /**
     * Looked up once through MapStruct's Mappers.getMapper and shared by all callers.
     */
    PrintOrderDetailConvert INSTANCE = Mappers.getMapper(PrintOrderDetailConvert.class);

    List<PrintOrderDetail> convertGoodsDetailToPrintOrderDetail(List<GoodsDetail> goodsDetails);

    PrintOrderDetail convertOrderDetailToPrintOrderDetail(OrderDetail orderDetail);

    List<PrintOrderDetail> convertOrderDetailToPrintOrderDetail(List<OrderDetail> orderDetails);

    List<OrderDetail> convertPrintOrderDetailToOrderDetail(List<PrintOrderDetail> orderDetails);

    PrintOrderDetail copyProperties(PrintOrderDetail printOrderDetail);
}
