/*
 * Records the log for removing one table from a union group. setOldData snapshots a line for each
 * billed table in the group into a per-thread map keyed by order key. buildOperateContent reads
 * the group again: it reports the requested table and its bill, or, if the group has no tables
 * left, falls back to every snapshot line. clearOldData discards the map for the thread.
 */
package com.cylatia.localserver.processor.table;

import com.alibaba.ttl.TransmittableThreadLocal;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.biz.common.util.BizBaseUtil;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.table.request.RemoveUnionTableRequest;
import lombok.SneakyThrows;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 并台移除处理器
 */
public class RemoveUnionTableReocrdProcessor extends DefaultHttpOperateRecordProcessor<RemoveUnionTableRequest> {

    private static final Logger log = LoggerFactory.getLogger(RemoveUnionTableReocrdProcessor.class);

    /**
     * 要移除的数据
     */
    private static final TransmittableThreadLocal<Map<String, String>> oldDataMap = new TransmittableThreadLocal<>();
    private final TableInfoDao tableInfoDao = TableInfoDao.getInstance();
    private final OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    private final OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();


    @Override
    public OperateLogType getType(RemoveUnionTableRequest param) {
        // Shares CANCEL_UNION_TABLE with whole-group cancellation; the 部分取消 header in the content
        // tells the two apart.
        return OperateLogType.CANCEL_UNION_TABLE;
    }

    @Override
    public OperateLogKeyword buildKeyword(RemoveUnionTableRequest param) {
        OperateLogKeyword operateLogKeyword = new OperateLogKeyword();
        // Keyed by the removed table's code rather than the group name.
        operateLogKeyword.setOrderKey(param.getTableCode());
        return operateLogKeyword;
    }

    @Override
    public String buildOperateContent(RemoveUnionTableRequest param) {
        StringBuilder content = new StringBuilder();
        content.append("部分取消\n");
        // The org id scopes the table lookup by code below.
        Long orgId = BizBaseUtil.getOrgInfo().getOrgId();

        try {
            // 查询并台组内的桌台
            List<TableInfo> tableInfoList = Optional.ofNullable(tableInfoDao.queryUnionGroupTable(param.getUnionTableGroupName())).orElse(Lists.newArrayList());
            // An empty group is treated as a dissolved group, where the requested table can no
            // longer be found. All snapshot lines are emitted instead, in HashMap iteration order,
            // which need not match table order.
            if (CollectionUtils.isEmpty(tableInfoList)){
                // 如果已经处理完了 说明是解台了 直接从回滚里面去取
                AtomicInteger index = new AtomicInteger(0);
                Map<String, String> oldData = getOldData();
                for (String s : oldData.values()) {
                    if (index.getAndIncrement() > 0) {
                        content.append(" ");
                    }
                    content.append(s);
                }
            }else {
                // 查询真正的这个桌台请求
                TableInfo tableInfo = tableInfoDao.queryTableInfoByTableCode(orgId,param.getTableCode());
                // 查看是否有账单
                OrderMaster orderMaster = getOrderMasterByOrderNo(tableInfo.getOrderKey());
                content.append("桌台：").append(tableInfo.getTableName());
                // A table without a bill is logged by name only.
                if (orderMaster != null) {
                    content.append(" 账单号：").append(orderMaster.getBillNo());
                }
            }

        } catch (Exception e) {
            // Checked DAO exceptions are rethrown as RuntimeException with the original as cause.
            throw new RuntimeException(e);
        }

        return content.toString();
    }

    /**
     * 请求处理之前 先把回滚内容 保存起来
     */
    @SneakyThrows
    @Override
    public void setOldData(RemoveUnionTableRequest param) {
        // 查询并台组内的桌台
        List<TableInfo> tableInfoList = Optional.ofNullable(tableInfoDao.queryUnionGroupTable(param.getUnionTableGroupName())).orElse(Lists.newArrayList());
        // Entries are keyed by order key, so tables sharing one order key leave a single line,
        // from the last of them.
        for (TableInfo tableInfo : tableInfoList){
            String orderKey = tableInfo.getOrderKey();
            // 查看是否有账单
            OrderMaster orderMaster = getOrderMasterByOrderNo(orderKey);
            if (orderMaster == null){
                // 没有账单的话 直接跳过
                continue;
            }
            setOldDataMap(orderKey,"桌台：" + tableInfo.getTableName() + " 账单号：" + orderMaster.getBillNo());
        }
        super.setOldData(param);
    }

    @Override
    public void clearOldData() {
        oldDataMap.remove();
    }

    /**
     * Lazily creates and binds a HashMap for this thread. An existing but empty map is replaced as
     * well.
     */
    public Map<String,String> getOldData(){
        Map<String, String> oldDataMap = RemoveUnionTableReocrdProcessor.oldDataMap.get();
        if (MapUtils.isEmpty(oldDataMap)){
            oldDataMap = Maps.newHashMap();
            RemoveUnionTableReocrdProcessor.oldDataMap.set(oldDataMap);
        }
        return oldDataMap;
    }

    public void setOldDataMap(String key,String value){
        Map<String, String> oldDataMap = getOldData();
        oldDataMap.put(key,value);
        RemoveUnionTableReocrdProcessor.oldDataMap.set(oldDataMap);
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
