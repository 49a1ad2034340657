/*
 * Declares the mapping from a stored table record to the request used to operate on that table,
 * with INSTANCE obtained from MapStruct's Mappers.
 */
package com.cylatia.localserver.convert;

import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.dao.po.TableInfo;

import org.mapstruct.factory.Mappers;

public interface UnionTableConvert
{
  UnionTableConvert INSTANCE = Mappers.getMapper(UnionTableConvert.class);

  TableOperateRequest toTableOperateRequest(TableInfo tableInfo);
}
