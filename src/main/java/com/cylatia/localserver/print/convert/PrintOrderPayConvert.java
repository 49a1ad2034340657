/*
 * Declares the conversion of OrderPay payment records into PrintOrderPay, singly or as a list,
 * with a shared INSTANCE obtained from MapStruct's Mappers.getMapper.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.print.bean.PrintOrderPay;

import java.util.List;

import org.mapstruct.factory.Mappers;

public interface PrintOrderPayConvert {

    PrintOrderPayConvert INSTANCE = Mappers.getMapper(PrintOrderPayConvert.class);

    PrintOrderPay convertOrderPayToPrintOrderPay(OrderPay orderPay);

    List<PrintOrderPay> convertOrderPayToPrintOrderPay(List<OrderPay> orderPays);

}
