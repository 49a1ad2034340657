/*
 * Maps a printer setting to the warning response. INSTANCE comes from MapStruct's
 * Mappers.getMapper, which loads the implementation class of this interface.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.PrintSet;
import com.cylatia.localserver.print.response.PrinterWaringResponse;

import org.mapstruct.factory.Mappers;

/**
 * 打印机低于警戒值等warning convertor
 */
public interface PrinterWarningConvert extends ConvertMapper<PrintSet, PrinterWaringResponse> {
    PrinterWarningConvert INSTANCE = Mappers.getMapper(PrinterWarningConvert.class);

}
