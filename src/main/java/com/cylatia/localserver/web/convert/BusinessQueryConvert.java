/*
 * MapStruct mapper from BusinessPrintRequest to BusinessQueryRequest; INSTANCE is looked up by
 * Mappers.getMapper, which loads BusinessQueryConvertImpl by its name.
 */
package com.cylatia.localserver.web.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.order.request.report.BusinessQueryRequest;
import com.cylatia.localserver.print.request.business.BusinessPrintRequest;

import org.mapstruct.factory.Mappers;

public interface BusinessQueryConvert extends ConvertMapper<BusinessPrintRequest, BusinessQueryRequest> {
    BusinessQueryConvert INSTANCE = Mappers.getMapper(BusinessQueryConvert.class);
}
