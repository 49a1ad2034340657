/*
 * Produces the operation-log record for a table union: the type is UNION_TABLE, the keyword is the
 * main table code, and the content lists every table in the union with its bill number. Content
 * building adds the main table to the union codes, loads all the tables in one query, and finds
 * each table's order through the main order-master DAO and then the backup one.
 */
package com.cylatia.localserver.processor.table;

import com.cylatia.localserver.biz.common.common.operator.OperateLogKeyword;
import com.cylatia.localserver.biz.common.common.operator.processor.DefaultHttpOperateRecordProcessor;
import com.cylatia.localserver.biz.common.enums.OperateLogType;
import com.cylatia.localserver.dao.bizdao.OrderMasterBakDao;
import com.cylatia.localserver.dao.bizdao.OrderMasterDao;
import com.cylatia.localserver.dao.bizdao.TableInfoDao;
import com.cylatia.localserver.dao.po.OrderMaster;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.table.request.UnionTableRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.apache.commons.compress.utils.Lists;

public class UnionTableRecordProcessor extends DefaultHttpOperateRecordProcessor<UnionTableRequest> {

    private final TableInfoDao tableInfoDao = TableInfoDao.getInstance();
    private final OrderMasterDao orderMasterDao = OrderMasterDao.getInstance();
    private final OrderMasterBakDao orderMasterBakDao = OrderMasterBakDao.getInstance();

    @Override
    public OperateLogType getType(UnionTableRequest requestData) {
        return OperateLogType.UNION_TABLE;
    }

    @Override
    public OperateLogKeyword buildKeyword(UnionTableRequest requestData) {
        OperateLogKeyword result = new OperateLogKeyword();
        result.setOrderKey(requestData.getTableCode());
        return result;
    }

    @Override
    public String buildOperateContent(UnionTableRequest requestData) {

        StringBuilder builder = new StringBuilder();
        // Copies the list so that adding the main table leaves the request's list unchanged; a
        // null union list makes this constructor throw.
        List<String> unionTables = new ArrayList<>(requestData.getUnionTableCodeList());
        unionTables.add(requestData.getTableCode());

        try {
            List<TableInfo> tableList = Optional.ofNullable(tableInfoDao.queryTableList(unionTables)).orElse(Lists.newArrayList());
            // Entries follow the order the DAO returns and are separated by single spaces, for
            // example "桌台：A 账单号：1 桌台：B 账单号：2".
            int size = tableList.size();
            for (int i = 0; i < size; i++) {
                TableInfo info = tableList.get(i);
                if (i > 0) {
                    builder.append(" ");
                }
                OrderMaster orderMaster = getOrderMasterByOrderNo(info.getOrderKey());
                // A table with no order found prints an empty bill number instead of failing.
                builder.append("桌台：").append(info.getTableName())
                        .append(" 账单号：").append(orderMaster == null ? "" : orderMaster.getBillNo());
            }
        } catch (Exception e) {
            // Query failures are rethrown unchecked, so no partial content is returned.
            throw new RuntimeException(e);
        }

        return builder.toString();
    }

    /**
     * Tries orderMasterDao and falls back to orderMasterBakDao only when the first returns null.
     */
    public OrderMaster getOrderMasterByOrderNo(String orderKey) throws Exception {
        OrderMaster orderMaster = orderMasterDao.getOrderMasterByOrderNo(orderKey);
        if (orderMaster == null) {
            orderMaster = orderMasterBakDao.getOrderMasterByOrderNo(orderKey);
        }
        return orderMaster;
    }

}
