/*
 * Maps an OrderDetailPracticeBak to an OrderDetailPractice; INSTANCE is resolved by MapStruct to
 * OrderDetailPracticeConvertImpl, which implements the inherited ConvertMapper methods.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.OrderDetailPractice;
import com.cylatia.localserver.dao.po.OrderDetailPracticeBak;

import org.mapstruct.factory.Mappers;

public interface OrderDetailPracticeConvert extends ConvertMapper<OrderDetailPracticeBak,OrderDetailPractice> {

    OrderDetailPracticeConvert INSTANCE = Mappers.getMapper( OrderDetailPracticeConvert.class );

}
