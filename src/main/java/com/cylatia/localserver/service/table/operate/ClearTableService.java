/*
 * Clears one table. operate requires a table id and calls clearTable with mode 1. clearTable loads
 * the table, validates it for that mode, and deletes or resets it through execClearTable inside a
 * transaction. It then re-reads the row and uploads it to the cloud, and operate finally sends a
 * refresh message.
 */
package com.cylatia.localserver.service.table.operate;

import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.table.dto.PosTableInfoDTO;
import com.cylatia.localserver.table.service.NotifyAppletService;

import java.util.Collections;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ClearTableService extends TableOperateBaseService {

    private static final Logger log = LoggerFactory.getLogger(ClearTableService.class);


    NotifyAppletService notifyAppletService = PosContext.getBean(NotifyAppletService.class);

    @Override
    public Object operate(TableOperateRequest request) throws Exception {
        checkParams(request);
        // operate always passes clear mode 1. Other callers of clearTable may pass another mode,
        // which only the validator interprets.
        Object result = clearTable(request.getTableId(), 1);
        tableUtilService.sendRefreshMessage();
        return result;
    }

    @Override
    public TableOperateTypeEnum getOperateType() {
        return TableOperateTypeEnum.CLEAN_TABLE;
    }

    private void checkParams(TableOperateRequest request) {
        if (request.getTableId() == null) {
            throw new BusinessException("0101010512");
        }
    }


    /**
     * The table is queried a second time after clearing, so the cloud upload carries the stored
     * state rather than the object passed to execClearTable.
     */
    public Object clearTable(Long tableId, Integer clearMode) throws Exception {

        TableInfo info = tableInfoDao.queryTableInfoByTableId(tableId);

        // 校验
        tableValidateService.validateTableWhenClear(info, clearMode);

        //执行清台
        execClearTable(info);

        //上传云端
        syncCloudTableInfoService.uploadCloud(Collections.singletonList(LsBeanUtil.toBean(tableInfoDao.queryTableInfoByTableId(tableId), PosTableInfoDTO.class)));

        return null;
    }


    /**
     * A table flagged pre-delete (value 1) or temporary is deleted. Any other table is reset
     * through cleanTable and then updated.
     */
    public void execClearTable(TableInfo info) {
        boolean preDel = info.getIsPreDel().intValue() == 1;
        boolean temporaryTable = YesNoEnum.YES.getCode().equals(info.getIsTemporaryTable());
        LocalServerTransactionManager.execTransaction(() -> {
            if (preDel || temporaryTable) {
                tableInfoDao.delete(info);
            } else {
                tableUtilService.cleanTable(info);
                tableInfoDao.update(info);
            }

            //异步通知小程序
            ThreadPoolConfig.taskThreadPool.submit(() -> {
                // The applet notification is queued from inside the transaction callback, so it
                // may start before execTransaction returns.
                MDCUtils.putTraceId();
                notifyAppletService.appletCompleteQT(info, 0);
            });
            return null;
        });
    }


}
