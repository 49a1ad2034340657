/*
 * Declares the conversion of PrintTableSet records into PrintTableSetDTO through the methods
 * inherited from ConvertMapper and adds none of its own. INSTANCE is the shared implementation,
 * looked up through MapStruct.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintTableSetDTO;
import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.PrintTableSet;

import org.mapstruct.factory.Mappers;

public interface PrintTableSetConvert extends ConvertMapper<PrintTableSet, PrintTableSetDTO> {

    PrintTableSetConvert INSTANCE = Mappers.getMapper(PrintTableSetConvert.class);

}
