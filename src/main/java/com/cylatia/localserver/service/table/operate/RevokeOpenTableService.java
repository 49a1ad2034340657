/*
 * Revokes an opened table for the bill in the request. It finds the table through the bill's sale
 * record and refuses a table that has a union group name. In one transaction it then revokes the
 * order and either deletes a temporary table row or cleans and saves a regular one. After that
 * call returns, it schedules an applet notification on the shared task pool, sends a refresh
 * message on the calling thread, and schedules a cloud upload of the table. Both background tasks
 * log their own exceptions, so the request's outcome depends only on the lookup checks and the
 * transaction.
 */
package com.cylatia.localserver.service.table.operate;

import com.cylatia.localserver.biz.common.common.operator.ITableOperateService;
import com.cylatia.localserver.biz.common.common.operator.TableOperateRequest;
import com.cylatia.localserver.biz.common.enums.table.TableOperateTypeEnum;
import com.cylatia.localserver.biz.common.request.RequestContext;
import com.cylatia.localserver.biz.common.util.LsBeanUtil;
import com.cylatia.localserver.biz.common.util.MDCUtils;
import com.cylatia.localserver.common.config.threadpool.ThreadPoolConfig;
import com.cylatia.localserver.common.context.PosContext;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.exception.BusinessException;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.order.service.OrderSaleService;
import com.cylatia.localserver.service.order.RevokeOrderService;
import com.cylatia.localserver.table.dto.PosTableInfoDTO;
import com.cylatia.localserver.table.service.NotifyAppletService;
import com.cylatia.localserver.table.service.SyncCloudTableInfoService;
import com.cylatia.localserver.table.service.TableInfoService;
import com.cylatia.localserver.table.service.TableUtilService;

import java.util.Collections;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 撤销申请开台业务类
 *
 */
public class RevokeOpenTableService implements ITableOperateService {
    private static final Logger log = LoggerFactory.getLogger(RevokeOpenTableService.class);
    /**
     * Each collaborator is fetched from PosContext when an instance is built, so the context must
     * already hold these beans when this class is instantiated.
     */
    private final TableInfoService tableInfoService = PosContext.getBean(TableInfoService.class);
    private final TableUtilService tableUtilService = PosContext.getBean(TableUtilService.class);
    private final NotifyAppletService notifyAppletService = PosContext.getBean(NotifyAppletService.class);
    private final SyncCloudTableInfoService syncCloudTableInfoService = PosContext.getBean(SyncCloudTableInfoService.class);
    private final RevokeOrderService revokeOrderService = PosContext.getBean(RevokeOrderService.class);
    OrderSaleService orderSaleService = PosContext.getBean(OrderSaleService.class);


    @Override
    public Object operate(TableOperateRequest request) throws Exception {
        // The table is resolved from the bill number via the sale record's table id, so
        // request.getTableId() is not consulted in this flow.
        TableInfo tableInfo = this.getTableInfo(orderSaleService.getOrderSaleByBillNo(request.getBillNo()).getTableId());
        // A non-blank union group name stops the operation before any order or table data is
        // touched.
        if (StringUtils.isNotBlank(tableInfo.getUnionTableGroupName())) {
            throw new BusinessException("0101010528");
        }
        // The user name is captured once, before the transaction, and the lambda passes it to
        // revokeOrder.
        String userName = RequestContext.getUser().getUserName();

        // The order is revoked before the table is deleted or cleaned, and both steps run inside
        // the same execTransaction call.
        LocalServerTransactionManager.execTransaction(() -> {
            this.revokeOrderService.revokeOrder(request.getBillNo(), userName);
            // Only a flag equal to YesNoEnum.YES's code deletes the row; a null or any other value
            // takes the clean-and-update branch, because equals on the constant returns false for
            // them.
            if (YesNoEnum.YES.getCode().equals(tableInfo.getIsTemporaryTable())) {
                tableInfoService.deleteById(tableInfo.getId());
            } else {
                // updateById writes back whatever cleanTable set on this same instance. That
                // instance is also what the background tasks below send, and in the delete branch
                // it still holds the values loaded before deletion.
                tableUtilService.cleanTable(tableInfo);
                tableInfoService.updateById(tableInfo);
            }
            return null;
        });

        // 异步通知小程序
        ThreadPoolConfig.taskThreadPool.submit(() -> {
            // 设置traceId方便链路追踪
            MDCUtils.putTraceId();
            // Exceptions are logged with the order key and swallowed, because the transaction has
            // already completed by the time this task runs.
            try {
                notifyAppletService.appletCompleteQT(tableInfo, 0);
            } catch (Exception e) {
                log.error("通知小程序失败.orderNo={}", tableInfo.getOrderKey(), e);
            }
        });
        // The refresh message is sent right after the notification is scheduled and does not wait
        // for either background task.
        tableUtilService.sendRefreshMessage();
        ThreadPoolConfig.taskThreadPool.execute(() -> {
            try {
                // The table entity is copied into a PosTableInfoDTO and uploaded as a one-element
                // list. Any failure is logged with the order key and not propagated.
                syncCloudTableInfoService.uploadCloud(Collections.singletonList(LsBeanUtil.toBean(tableInfo, PosTableInfoDTO.class)));
            } catch (Exception e) {
                log.error("订单上传失败.orderNo={}", tableInfo.getOrderKey(), e);
            }
        });
        return null;
    }

    /**
     * Loads the table row by id and throws BusinessException 0101010501 when it is absent, so
     * operate can use the result without a null check.
     */
    private TableInfo getTableInfo(Long tableId) {
        TableInfo tableInfoByTableId = tableInfoService.getTableInfoByTableId(tableId);
        if (Objects.isNull(tableInfoByTableId)) {
            throw new BusinessException("0101010501");
        }
        return tableInfoByTableId;
    }


    @Override
    public TableOperateTypeEnum getOperateType() {
        // The key under which TableOperateSelector registers this service.
        return TableOperateTypeEnum.CANCEL_OPEN_TABLE;
    }
}
