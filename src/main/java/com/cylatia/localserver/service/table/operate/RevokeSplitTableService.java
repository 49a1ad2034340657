/*
 * Removes a temporary table created by a split. It first checks that the table in the request
 * exists, is not flagged as a regular table, and has no union group name. Then, in one
 * transaction, it revokes the order when a bill number is present and deletes the table row. A
 * refresh message is sent afterwards. The table comes from request.getTableId(), and no applet or
 * cloud update is made.
 */
package com.cylatia.localserver.service.table.operate;

import com.cylatia.localserver.biz.common.common.operator.ITableOperateService;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.service.order.RevokeOrderService;
import com.cylatia.localserver.table.service.TableInfoService;
import com.cylatia.localserver.table.service.TableUtilService;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 撤销拆分桌位业务类
 *
 */
public class RevokeSplitTableService implements ITableOperateService {
    private static final Logger log = LoggerFactory.getLogger(RevokeSplitTableService.class);

    /**
     * Collaborators are resolved from PosContext at construction, so the context must already hold
     * them when this service is created.
     */
    private final TableInfoService tableInfoService = PosContext.getBean(TableInfoService.class);
    private final TableUtilService tableUtilService = PosContext.getBean(TableUtilService.class);
    RevokeOrderService revokeOrderService= PosContext.getBean(RevokeOrderService.class);


    @Override
    public Object operate(TableOperateRequest request) throws Exception {
        TableInfo tableInfoByTableId = tableInfoService.getTableInfoByTableId(request.getTableId());
        if (Objects.isNull(tableInfoByTableId)) {
            throw new BusinessException("0101010501");
        }
        // Only an explicit NO code is rejected here; a null or any other flag value passes and the
        // row is deleted.
        if (YesNoEnum.NO.getCode().equals(tableInfoByTableId.getIsTemporaryTable())) {
            throw new BusinessException("0101010516");
        }
        // A table with a non-blank union group name is refused with error 0101010528, the same
        // check the open-table revoke applies.
        if (StringUtils.isNotBlank(tableInfoByTableId.getUnionTableGroupName())) {
            throw new BusinessException("0101010528");
        }
        // The operator name is read before the transaction so the lambda can hand it to
        // revokeOrder.
        String userName = RequestContext.getUser().getUserName();
        LocalServerTransactionManager.execTransaction(() -> {
            // With a blank bill number the revoke step is skipped and only the table row is
            // deleted inside the transaction.
            if (StringUtils.isNotBlank(request.getBillNo())) {
                revokeOrderService.revokeOrder(request.getBillNo(), userName);
            }
            tableInfoService.deleteById(tableInfoByTableId.getId());
            return null;
        });
        // The refresh message is sent only after execTransaction returns, so it is not reached
        // when a check or the transaction throws.
        tableUtilService.sendRefreshMessage();
        return null;
    }

    @Override
    public TableOperateTypeEnum getOperateType() {
        // The key TableOperateSelector uses to map CANCEL_SPLIT_TEMP_TABLE requests to this
        // service.
        return TableOperateTypeEnum.CANCEL_SPLIT_TEMP_TABLE;
    }
}
