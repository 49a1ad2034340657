/*
 * Declares the conversions from OrgPrintJob records to PrintJobInfo, inherited from ConvertMapper,
 * and one more from a GetPrintListRequest to a PrintJobQuery. INSTANCE holds the one shared
 * implementation, which MapStruct looks up.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.OrgPrintJob;
import com.cylatia.localserver.dao.po.print.PrintJobQuery;
import com.cylatia.localserver.print.model.printer.PrintJobInfo;
import com.cylatia.localserver.print.request.GetPrintListRequest;

import org.mapstruct.factory.Mappers;

public interface PrintJobConvert extends ConvertMapper<OrgPrintJob, PrintJobInfo> {

    PrintJobConvert INSTANCE = Mappers.getMapper(PrintJobConvert.class);

    PrintJobQuery convertPrintJobQuery(GetPrintListRequest req);

}
