/*
 * Maps PrintDeviceSet entities to PrintDeviceSetDTO through ConvertMapper; INSTANCE is loaded by
 * MapStruct as PrintDeviceSetConvertImpl, which defines both conversions.
 */
package com.cylatia.localserver.print.convert;

import com.cylatia.localserver.biz.common.bean.print.dto.PrintDeviceSetDTO;
import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.PrintDeviceSet;

import org.mapstruct.factory.Mappers;

/**
 * 打印机设置
 */
public interface PrintDeviceSetConvert extends ConvertMapper<PrintDeviceSet, PrintDeviceSetDTO> {

    PrintDeviceSetConvert INSTANCE = Mappers.getMapper( PrintDeviceSetConvert.class );
}
