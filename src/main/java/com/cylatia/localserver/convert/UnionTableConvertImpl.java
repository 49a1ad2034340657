/*
 * Builds a table operation request from a table record: ids, code, person and name are copied when
 * non-null, and the order type and opening employee are filled in regardless of the record's
 * contents.
 */
package com.cylatia.localserver.convert;

import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.order.BusinessTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.dao.po.TableInfo;

public class UnionTableConvertImpl
  implements UnionTableConvert
{
  public TableOperateRequest toTableOperateRequest(TableInfo tableInfo) {
    if (tableInfo == null) {
      return null;
    }
    
    TableOperateRequest tableOperateRequest = new TableOperateRequest();
    
    if (tableInfo.getTableId() != null) {
      tableOperateRequest.setTableId(tableInfo.getTableId());
    }
    if (tableInfo.getGroupId() != null) {
      tableOperateRequest.setGroupId(tableInfo.getGroupId());
    }
    if (tableInfo.getOrgId() != null) {
      tableOperateRequest.setOrgId(tableInfo.getOrgId());
    }
    if (tableInfo.getTableCode() != null) {
      tableOperateRequest.setTableCode(tableInfo.getTableCode());
    }
    if (tableInfo.getPerson() != null) {
      tableOperateRequest.setPerson(tableInfo.getPerson());
    }
    if (tableInfo.getTableName() != null) {
      tableOperateRequest.setTableName(tableInfo.getTableName());
    }
    // These three fields are set even when every table field was null; the employee id and name
    // come from the current RequestContext user, so this needs a user in the context, while a null
    // tableInfo returns before the context is read.
    tableOperateRequest.setOrderTypeCode(BusinessTypeEnum.IN_DINE.getCode());
    tableOperateRequest.setOpenEmpId(RequestContext.getUser().getAccountId());
    tableOperateRequest.setOpenEmpName(RequestContext.getUser().getUserName());
    
    return tableOperateRequest;
  }
}
