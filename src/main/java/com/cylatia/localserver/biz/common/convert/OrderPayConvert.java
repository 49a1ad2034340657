/*
 * Declares the two conversions from OrderPayBak to OrderPay, for one record or a list, and exposes
 * a shared mapper through INSTANCE.
 */
package com.cylatia.localserver.biz.common.convert;

import com.cylatia.localserver.dao.po.OrderPay;
import com.cylatia.localserver.dao.po.OrderPayBak;

import java.util.List;

import org.mapstruct.factory.Mappers;

public interface OrderPayConvert {

    OrderPayConvert INSTANCE = Mappers.getMapper( OrderPayConvert.class );

    OrderPay convertPayBakToPay(OrderPayBak orderPayBak);

    List<OrderPay> convertPayBakToPay(List<OrderPayBak> orderPayBakList);
}
