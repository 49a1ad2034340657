/*
 * Declares the MapStruct mapper from TableArea to GetAreaResponse; INSTANCE comes from
 * Mappers.getMapper, which loads AreaConvertImpl by naming convention.
 */
package com.cylatia.localserver.table.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.table.vo.GetAreaResponse;

import org.mapstruct.factory.Mappers;

/**
 * 桌位区域转换 bean
 */
public interface AreaConvert extends ConvertMapper<TableArea, GetAreaResponse> {

    AreaConvert INSTANCE = Mappers.getMapper(AreaConvert.class);

}
