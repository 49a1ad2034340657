/*
 * Declares the MapStruct mapper from TableInfo to GetTableResponse, plus copyProperties, which
 * builds a new TableInfo from an existing one; INSTANCE resolves to TableConvertImpl.
 */
package com.cylatia.localserver.table.convert;

import com.cylatia.localserver.common.convert.ConvertMapper;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.table.vo.GetTableResponse;

import org.mapstruct.factory.Mappers;

/**
 * 桌位转换 bean
 */
public interface TableConvert extends ConvertMapper<TableInfo, GetTableResponse> {

    TableConvert INSTANCE = Mappers.getMapper(TableConvert.class);

    TableInfo copyProperties(TableInfo tableInfo);

}
