/*
 * Records the log for cancelling a whole union-table group. setOldData snapshots one line per
 * table in the group that has a bill into a per-thread list. buildOperateContent joins that list
 * under a 全部取消 header, so the text does not depend on the group still existing when it is built.
 * Until clearOldData removes the list, further setOldData calls on the same thread append to it.
 */
package com.cylatia.localserver.processor.table;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.google.common.collect.Lists;
import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.table.request.CancelUnionTableRequest;
import lombok.SneakyThrows;

import java.util.List;
import java.util.Optional;

import org.apache.commons.collections.CollectionUtils;

public class CancelUnionTableReocrdProcessor extends DefaultHttpOperateRecordProcessor<CancelUnionTableRequest> {

    /**
     * Static, so shared by every instance. TransmittableThreadLocal keeps one list per thread and
     * can carry it into tasks on TTL-wrapped executors.
     */
    private static final TransmittableThreadLocal<List<String>> logs = new TransmittableThreadLocal<>();
    private final TableInfoDao tableInfoDao = TableInfoDao.getInstance();
    private final OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    private final OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();


    @Override
    public OperateLogType getType(CancelUnionTableRequest param) {
        return OperateLogType.CANCEL_UNION_TABLE;
    }

    @Override
    public OperateLogKeyword buildKeyword(CancelUnionTableRequest param) {
        OperateLogKeyword operateLogKeyword = new OperateLogKeyword();
        // Keyed by the union group name rather than by a bill number.
        operateLogKeyword.setOrderKey(param.getUnionTableGroupName());
        return operateLogKeyword;
    }

    @Override
    public String buildOperateContent(CancelUnionTableRequest param) {
        StringBuilder content = new StringBuilder();
        content.append("全部取消\n");
        List<String> logList = getLogs();
        int size = logList.size();
        // Example: snapshot lines a and b give 全部取消, a newline, then a b. With no snapshot, only
        // the header and newline remain.
        for (int i = 0; i < size; i++) {
            if (i > 0){
                content.append(" ");
            }
            content.append(logList.get(i));
        }
        return content.toString();
    }

    /**
     * 子类实现修改记录之前 先把回滚内容 保存起来
     */
    @SneakyThrows
    @Override
    public void setOldData(CancelUnionTableRequest param) {
        // 查询并台组内的桌台
        List<TableInfo> tableInfoList = Optional.ofNullable(tableInfoDao.queryUnionGroupTable(param.getUnionTableGroupName())).orElse(Lists.newArrayList());
        // A null group query result becomes an empty list, so a group without tables adds no
        // lines.
        for (TableInfo tableInfo : tableInfoList){
            // 查看是否有账单
            OrderMaster orderMaster = getOrderMasterByOrderNo(tableInfo.getOrderKey());
            // Tables whose order key is found in neither the live nor the backup order table are
            // left out of the log.
            if (orderMaster == null){
                continue;
            }
            setLogs("桌台：" + tableInfo.getTableName() + " 账单号：" + orderMaster.getBillNo());
        }
        super.setOldData(param);
    }

    @Override
    public void clearOldData() {
        logs.remove();
    }

    /**
     * Lazily creates and binds this thread's list. An existing but empty list is also replaced by
     * a fresh one.
     */
    public List<String> getLogs(){
        List<String> logValue = logs.get();
        if (CollectionUtils.isEmpty(logValue)){
            logValue = Lists.newArrayList();
            logs.set(logValue);
        }
        return logValue;
    }

    public void setLogs(String log){
        List<String> logValue = getLogs();
        logValue.add(log);
        logs.set(logValue);
    }

    /**
     * Checks the live order table first, then the backup table, and returns null when neither
     * holds the key.
     */
    private OrderMaster getOrderMasterByOrderNo(String oderNo) throws Exception{
        OrderMaster orderMaster = orderMasterDao.getOrderMasterByOrderNo(oderNo);
        if (orderMaster == null){
            orderMaster = orderMasterBakDao.getOrderMasterByOrderNo(oderNo);
        }
        return orderMaster;
    }
}
