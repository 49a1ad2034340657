/*
 * Splits a non-temporary table into a new temporary child table, as an ITableOperateService
 * operation of type SPLIT_TEMP_TABLE. Inside one LocalServerTransactionManager transaction,
 * operate loads the parent through TableInfoService and copies it. It resets the copy to a free,
 * empty, non-real table with a fresh id and a numbered name and code, then inserts it. It then
 * records the new child index and creation time on the parent. After the transaction returns,
 * TableUtilService sends a refresh message.
 */
package com.cylatia.localserver.table.service;

import com.cylatia.localserver.biz.common.common.operator.ITableOperateService;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.common.util.UUIDUtils;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.table.convert.TableConvert;
import com.cylatia.localserver.table.enums.TableStatusEnum;

import java.math.BigDecimal;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SplitTableService implements ITableOperateService {

    private static final Logger log = LoggerFactory.getLogger(SplitTableService.class);

    private final TableInfoService tableInfoService = PosContext.getBean(TableInfoService.class);

    private final TableUtilService tableUtilService = PosContext.getBean(TableUtilService.class);

    // 拆分临时台
    @Override
    public Object operate(TableOperateRequest operateRequest) throws Exception {
        // Creating the child and updating the parent's child index share one transaction, so they
        // are committed together.
        LocalServerTransactionManager.execTransaction(() -> {
            Long tableId = operateRequest.getTableId();
            TableInfo tableInfo = tableInfoService.getTableInfoByTableId(tableId);
            if (Objects.isNull(tableInfo)) {
                throw new BusinessException("0101010501");
            }
            // A table that is already temporary is rejected, so a temporary child cannot itself be
            // split.
            if (YesNoEnum.YES.getCode().equals(tableInfo.getIsTemporaryTable())) {
                throw new BusinessException("0101010514");
            }

            // 复制原台生成子台
            TableInfo newTableInfo = TableConvert.INSTANCE.copyProperties(tableInfo);
            // Clearing the id and order key lets create insert a new row instead of reusing the
            // parent's keys.
            newTableInfo.setId(null);
            newTableInfo.setOrderKey(null);
            // 重新生成	台号
            newTableInfo.setTableId(UUIDUtils.getLongKey());
            // The copy must not inherit the parent's merged-table links, so the host id, union
            // index and group name are reset.
            newTableInfo.setUnionHostTableId(0L);
            newTableInfo.setUnionTableIndex(0);

            // 重置合并台信息
            newTableInfo.setUnionTableGroupName("");

            // 计算子台索引
            boolean existChildTableByParentTableId = tableInfoService.isExistChildTableByParentTableId(tableId);
            // The first child gets index 1. If children already exist, the index is one past the
            // parent's stored childTableIndex. For example, a parent with childTableIndex 2 and
            // existing children yields index 3.
            int newIndex = 1;
            if (existChildTableByParentTableId) {
                newIndex = tableInfo.getChildTableIndex() + 1;
            }

            //重置台名台号
            newTableInfo.setTableName(newTableInfo.getTableName() + String.format("{-%s}", newIndex));
            newTableInfo.setTableCode(newTableInfo.getTableCode() + String.format("{-%s}", newIndex));

            // 设置台状态为空闲
            newTableInfo.setTableStatus(TableStatusEnum.FREE.getCode());


            // The child starts with no guests, order time, total or account, so nothing from the
            // parent's current order carries over.
            newTableInfo.setUserInfo("");
            newTableInfo.setOrderCreatetime(null);
            newTableInfo.setCurrPerson(0);
            newTableInfo.setOrderTotalAmount(BigDecimal.ZERO);
            // 重置台账及更新信息
            newTableInfo.setTableAccountId(null);
            newTableInfo.setTableAccountName("");
            newTableInfo.setUpdateBy("");
            newTableInfo.setUpdateTime(null);
            // 设置为非真实台
            newTableInfo.setIsReal(YesNoEnum.NO.getCode());
            newTableInfo.setIsActive(YesNoEnum.YES.getCode());
            newTableInfo.setIsTemporaryTable(YesNoEnum.YES.getCode());
            // Links the child back to the parent; isExistChildTableByParentTableId is given this
            // parent id when the index is chosen.
            newTableInfo.setParentTableId(tableId);
            tableInfoService.create(newTableInfo);

            // 更新原台信息
            tableInfo.setChildTableIndex(newIndex);
            tableInfo.setChildTableCreatetime(TimeUtil.currentDateTime());
            tableInfoService.updateById(tableInfo);
            return null;
        });
        // Sent after execTransaction returns, so clients refresh only once both rows have been
        // written.
        tableUtilService.sendRefreshMessage();

        return null;
    }

    @Override
    public TableOperateTypeEnum getOperateType() {
        // Names the operation type that this implementation handles.
        return TableOperateTypeEnum.SPLIT_TEMP_TABLE;
    }
}
