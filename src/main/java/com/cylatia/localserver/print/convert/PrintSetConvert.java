/*
 * Declares the conversion of PrintSet records into PrinterInfo, inherited from ConvertMapper, and
 * into the smaller BasePrintDTO. INSTANCE is the implementation, looked up once through MapStruct.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.biz.common.bean.print.PrinterInfo;
import com.cylatia.localserver.biz.common.bean.print.dto.BasePrintDTO;
import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.PrintSet;

import org.mapstruct.factory.Mappers;

public interface PrintSetConvert extends ConvertMapper<PrintSet, PrinterInfo> {

    PrintSetConvert INSTANCE = Mappers.getMapper(PrintSetConvert.class);

    BasePrintDTO convertPrintSetDTO(PrintSet printSet);

}
