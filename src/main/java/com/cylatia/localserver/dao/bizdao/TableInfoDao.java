package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.common.util.TimeUtil;
import com.cylatia.localserver.dao.po.TableArea;
import com.cylatia.localserver.dao.po.TableInfo;
import com.cylatia.localserver.table.enums.TableStatusEnum;

import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * 桌台信息表Dao。字符串条件均以SelectArg参数传入。
 */
public interface TableInfoDao extends CommonBaseDao<TableInfo, Long> {

    static TableInfoDao getInstance() {
        return (TableInfoDao) DaoFactory.getInstance(TableInfo.class);
    }

    /**
     * 同步云端桌台、区域：区域全量替换；新桌台插入；云端已删除的空闲桌台直接删除，使用中的桌台标记预删除
     * （清台、转台、并台后删除）；已有桌台只更新基础资料，本地的桌台状态、账单、联台信息保持不变。
     *
     * @param insertList  本地不存在的桌台
     * @param disableList 云端已删除且使用中的桌台
     * @param enableList  云端已删除且空闲的桌台
     * @param updateList  本地已存在的桌台
     * @param tableAreas  区域
     */
    default void deletedAndCreate(List<TableInfo> insertList, List<TableInfo> disableList, List<TableInfo> enableList,
                                  List<TableInfo> updateList, List<TableArea> tableAreas) {
        TableAreaDao tableAreaDao = TableAreaDao.getInstance();
        LocalServerTransactionManager.execTransaction(() -> {
            tableAreaDao.executeSql("DELETE FROM tbl_table_area");
            if (CollectionUtils.isNotEmpty(tableAreas)) {
                tableAreaDao.batchInsert(tableAreas);
            }
            if (CollectionUtils.isNotEmpty(insertList)) {
                batchInsert(insertList);
            }
            if (CollectionUtils.isNotEmpty(disableList)) {
                UpdateBuilder<TableInfo, Long> updateBuilder = updateBuilder();
                updateBuilder.updateColumnValue("is_pre_del", YesNoEnum.YES.getCode());
                updateBuilder.where().in("table_id", disableList.stream().map(TableInfo::getTableId).collect(Collectors.toList()));
                updateBuilderExec(updateBuilder);
            }
            if (CollectionUtils.isNotEmpty(enableList)) {
                DeleteBuilder<TableInfo, Long> deleteBuilder = deleteBuilder();
                deleteBuilder.where().in("table_id", enableList.stream().map(TableInfo::getTableId).collect(Collectors.toList()));
                deleteBuilderExec(deleteBuilder);
            }
            if (CollectionUtils.isNotEmpty(updateList)) {
                for (TableInfo tableInfo : updateList) {
                    // 云端基础资料；云端未给出的字段（null）保留本地值
                    Map<String, Object> baseInfo = new LinkedHashMap<>();
                    baseInfo.put("group_id", tableInfo.getGroupId());
                    baseInfo.put("org_id", tableInfo.getOrgId());
                    baseInfo.put("area_id", tableInfo.getAreaId());
                    baseInfo.put("area_name", tableInfo.getAreaName());
                    baseInfo.put("floor_name", tableInfo.getFloorName());
                    baseInfo.put("floor_code", tableInfo.getFloorCode());
                    baseInfo.put("table_code", tableInfo.getTableCode());
                    baseInfo.put("table_name", tableInfo.getTableName());
                    baseInfo.put("sort_index", tableInfo.getSortIndex());
                    baseInfo.put("is_room", tableInfo.getIsRoom());
                    baseInfo.put("person", tableInfo.getPerson());
                    baseInfo.put("min_consumption", tableInfo.getMinConsumption());
                    baseInfo.put("service_fee_type", tableInfo.getServiceFeeType());
                    baseInfo.put("service_fee", tableInfo.getServiceFee());
                    baseInfo.put("min_person", tableInfo.getMinPerson());
                    baseInfo.put("max_person", tableInfo.getMaxPerson());
                    baseInfo.put("is_receive_reserve", tableInfo.getIsReceiveReserve());
                    baseInfo.put("is_receive_reserve_online", tableInfo.getIsReceiveReserveOnline());
                    baseInfo.put("printer_key", tableInfo.getPrinterKey());
                    baseInfo.put("is_active", tableInfo.getIsActive());
                    baseInfo.put("table_account_id", tableInfo.getTableAccountId());
                    baseInfo.put("table_account_name", tableInfo.getTableAccountName());
                    baseInfo.put("table_type", tableInfo.getTableType());
                    baseInfo.put("deposit_type", tableInfo.getDepositType());
                    baseInfo.put("deposit", tableInfo.getDeposit());
                    baseInfo.put("is_real", tableInfo.getIsReal());
                    baseInfo.put("update_by", tableInfo.getUpdateBy());
                    baseInfo.put("update_time", tableInfo.getUpdateTime());
                    UpdateBuilder<TableInfo, Long> updateBuilder = updateBuilder();
                    for (Map.Entry<String, Object> entry : baseInfo.entrySet()) {
                        if (entry.getValue() != null) {
                            updateBuilder.updateColumnValue(entry.getKey(),
                                    entry.getValue() instanceof String ? new SelectArg(entry.getValue()) : entry.getValue());
                        }
                    }
                    // 重新出现在云端的桌台取消预删除
                    updateBuilder.updateColumnValue("is_pre_del", YesNoEnum.NO.getCode());
                    updateBuilder.where().eq("table_id", tableInfo.getTableId());
                    updateBuilderExec(updateBuilder);
                }
            }
            return null;
        });
    }

    /**
     * 父桌台拆分出的子桌台数，结果为字符串数组，首个元素为数量
     */
    default String[] countChildTableIndexByTableId(Long tableId) throws SQLException {
        return queryBuilder().selectRaw("count(1)").where().eq("parent_table_id", tableId).queryRawFirst();
    }

    /**
     * 删除空闲的虚拟桌台（拆台生成的临时桌台）
     */
    default void deleteVirtuallyTable() throws SQLException {
        DeleteBuilder<TableInfo, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("is_real", YesNoEnum.NO.getCode())
                .and().eq("is_temporary_table", YesNoEnum.YES.getCode())
                .and().eq("table_status", TableStatusEnum.FREE.getCode());
        deleteBuilderExec(deleteBuilder);
    }

    default List<TableInfo> getActiveTableList(Long orgId) throws SQLException {
        return queryBuilder().where().eq("org_id", orgId).and().eq("is_active", YesNoEnum.YES.getCode()).query();
    }

    default List<TableInfo> listAll(Long orgId) throws SQLException {
        return queryBuilder().where().eq("org_id", orgId).query();
    }

    /**
     * 按账单号（order_key）查询桌台
     */
    default List<TableInfo> getByOrderKey(List<String> orderKeys) throws SQLException {
        return queryBuilder().where().in("order_key", toArgs(orderKeys)).query();
    }

    default TableInfo getByTableCode(String tableCode) throws SQLException {
        return queryBuilder().where().eq("table_code", new SelectArg(tableCode)).queryForFirst();
    }

    /**
     * 统计用桌台：启用的非临时桌台，区域为空时取全部区域
     */
    default List<TableInfo> getTableCount(List<Long> areaIdList) throws SQLException {
        Where<TableInfo, Long> where = queryBuilder().where();
        where.eq("is_active", YesNoEnum.YES.getCode())
                .and().eq("is_temporary_table", YesNoEnum.NO.getCode());
        if (CollectionUtils.isNotEmpty(areaIdList)) {
            where.and().in("area_id", areaIdList);
        }
        return where.query();
    }

    default List<TableInfo> listByTableCodes(List<String> tableCodes) throws SQLException {
        return queryBuilder().where().in("table_code", toArgs(tableCodes)).query();
    }

    /**
     * 桌台当前的账单号，空账单号不返回
     */
    default List<String> listOrderKeyByTableCodes(Collection<String> tableCodes) throws SQLException {
        return queryBuilder().selectColumns("order_key").where()
                .in("table_code", toArgs(tableCodes))
                .and().ne("order_key", new SelectArg(""))
                .query().stream().map(TableInfo::getOrderKey).collect(Collectors.toList());
    }

    default TableInfo queryTableByOrderKey(Long orgId, String orderKey) throws SQLException {
        return queryBuilder().where().eq("org_id", orgId).and().eq("order_key", new SelectArg(orderKey)).queryForFirst();
    }

    default TableInfo queryTableInfoByTableCode(Long orgId, String tableCode) throws SQLException {
        return queryBuilder().where().eq("org_id", orgId).and().eq("table_code", new SelectArg(tableCode)).queryForFirst();
    }

    default List<TableInfo> queryTableInfoByTableCodeList(Long orgId, List<String> tableCodes) throws SQLException {
        return queryBuilder().where().eq("org_id", orgId).and().in("table_code", toArgs(tableCodes)).query();
    }

    default TableInfo queryTableInfoByTableId(Long tableId) throws SQLException {
        return queryBuilder().where().eq("table_id", tableId).queryForFirst();
    }

    /**
     * 桌台列表，按排序号排列
     *
     * @param orgId       组织ID
     * @param areaIdList  区域，为空时不限区域
     * @param tableStatus 桌台状态，为空时不限
     * @param searchKey   按桌台编号或名称模糊查询，为空时不限
     */
    default List<TableInfo> queryTableInfoList(Long orgId, List<Long> areaIdList, Integer tableStatus, String searchKey) throws SQLException {
        QueryBuilder<TableInfo, Long> queryBuilder = queryBuilder();
        queryBuilder.orderBy("sort_index", true).orderBy("id", true);
        Where<TableInfo, Long> where = queryBuilder.where();
        where.eq("org_id", orgId);
        int clauses = 1;
        if (CollectionUtils.isNotEmpty(areaIdList)) {
            where.in("area_id", areaIdList);
            clauses++;
        }
        if (tableStatus != null) {
            where.eq("table_status", tableStatus);
            clauses++;
        }
        if (StringUtils.isNotEmpty(searchKey)) {
            where.like("table_code", new SelectArg("%" + searchKey + "%"));
            where.like("table_name", new SelectArg("%" + searchKey + "%"));
            where.or(2);
            clauses++;
        }
        if (clauses > 1) {
            where.and(clauses);
        }
        return queryBuilder.query();
    }

    default List<TableInfo> queryTableList(List<String> tableCodes) throws SQLException {
        return queryBuilder().where().in("table_code", toArgs(tableCodes)).query();
    }

    /**
     * 联台组内的桌台，按联台序号排列
     */
    default List<TableInfo> queryUnionGroupTable(String unionTableGroupName) throws SQLException {
        return queryBuilder().orderBy("union_table_index", true)
                .where().eq("union_table_group_name", new SelectArg(unionTableGroupName)).query();
    }

    /**
     * 所有联台中的桌台，按联台组、联台序号排列
     */
    default List<TableInfo> queryUnionTableList() throws SQLException {
        return queryBuilder().orderBy("union_table_group_name", true).orderBy("union_table_index", true)
                .where().ne("union_table_group_name", new SelectArg("")).query();
    }

    /**
     * 释放联台：清空联台信息，写回账单号、待收金额、桌台状态
     */
    default void releaseUnionTable(TableInfo tableInfo) throws SQLException {
        UpdateBuilder<TableInfo, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("union_table_group_name", new SelectArg(""))
                .updateColumnValue("union_table_index", 0)
                .updateColumnValue("union_host_table_id", 0L)
                .updateColumnValue("is_host_table", YesNoEnum.NO.getCode())
                .updateColumnValue("original_order_no", new SelectArg(""))
                .updateColumnValue("order_key", new SelectArg(tableInfo.getOrderKey()))
                .updateColumnValue("order_total_amount", tableInfo.getOrderTotalAmount())
                .updateColumnValue("table_status", tableInfo.getTableStatus())
                .updateColumnValue("update_by", new SelectArg(tableInfo.getUpdateBy()))
                .updateColumnValue("update_time", TimeUtil.currentDateTime());
        updateBuilder.where().eq("table_id", tableInfo.getTableId());
        updateBuilderExec(updateBuilder);
    }

    /**
     * 联台合并账单：更新原账单号、账单号、主联台标记、主联台ID、待收金额
     */
    default void updateByMergeUnionTable(TableInfo tableInfo) throws SQLException {
        UpdateBuilder<TableInfo, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("original_order_no", new SelectArg(tableInfo.getOriginalOrderNo()))
                .updateColumnValue("order_key", new SelectArg(tableInfo.getOrderKey()))
                .updateColumnValue("is_host_table", tableInfo.getIsHostTable())
                .updateColumnValue("union_host_table_id", tableInfo.getUnionHostTableId())
                .updateColumnValue("order_total_amount", tableInfo.getOrderTotalAmount())
                .updateColumnValue("update_time", TimeUtil.currentDateTime());
        updateBuilder.where().eq("table_id", tableInfo.getTableId());
        updateBuilderExec(updateBuilder);
    }

    /**
     * 按桌台ID更新非空字段
     */
    default void updateByTableId(TableInfo tableInfo) throws SQLException {
        updateNonNullBy("table_id", tableInfo.getTableId(), tableInfo);
    }

    /**
     * 按主键更新非空字段
     */
    default void updateTableInfoById(TableInfo tableInfo) throws SQLException {
        updateNonNullBy("id", tableInfo.getId(), tableInfo);
    }

    /**
     * 按桌台编号更新非空字段
     */
    default void updateTableInfoByTableCode(TableInfo tableInfo) throws SQLException {
        updateNonNullBy("table_code", tableInfo.getTableCode(), tableInfo);
    }

    /**
     * 按桌台ID更新桌台状态
     */
    default void updateTableStatus(TableInfo tableInfo) throws SQLException {
        UpdateBuilder<TableInfo, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("table_status", tableInfo.getTableStatus())
                .updateColumnValue("update_by", new SelectArg(tableInfo.getUpdateBy()))
                .updateColumnValue("update_time", tableInfo.getUpdateTime());
        updateBuilder.where().eq("table_id", tableInfo.getTableId());
        updateBuilderExec(updateBuilder);
    }

    default void updateTableStatusByTableId(List<Long> tableIdList, Integer tableStatus) throws SQLException {
        UpdateBuilder<TableInfo, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("table_status", tableStatus)
                .updateColumnValue("update_time", TimeUtil.currentDateTime());
        updateBuilder.where().in("table_id", tableIdList);
        updateBuilderExec(updateBuilder);
    }

    /**
     * 占用联台：写入联台组、联台序号、主联台ID、主联台标记
     */
    default void updateUnionTable(TableInfo tableInfo) throws SQLException {
        UpdateBuilder<TableInfo, Long> updateBuilder = updateBuilder();
        updateBuilder.updateColumnValue("union_table_group_name", new SelectArg(tableInfo.getUnionTableGroupName()))
                .updateColumnValue("union_table_index", tableInfo.getUnionTableIndex())
                .updateColumnValue("union_host_table_id", tableInfo.getUnionHostTableId())
                .updateColumnValue("is_host_table", tableInfo.getIsHostTable())
                .updateColumnValue("update_time", TimeUtil.currentDateTime());
        updateBuilder.where().eq("table_id", tableInfo.getTableId());
        updateBuilderExec(updateBuilder);
    }

    /**
     * 以column = value为条件，更新对象中除主键外的非空字段，update_time取当前时间
     */
    private void updateNonNullBy(String column, Object value, TableInfo tableInfo) throws SQLException {
        UpdateBuilder<TableInfo, Long> updateBuilder = updateBuilder();
        for (FieldType fieldType : getTableInfo().getFieldTypes()) {
            Object fieldValue = fieldType.extractJavaFieldValue(tableInfo);
            if (fieldType.isId() || fieldType.isGeneratedId() || fieldValue == null
                    || "update_time".equals(fieldType.getColumnName())) {
                continue;
            }
            updateBuilder.updateColumnValue(fieldType.getColumnName(),
                    fieldValue instanceof String ? new SelectArg(fieldValue) : fieldValue);
        }
        updateBuilder.updateColumnValue("update_time", TimeUtil.currentDateTime());
        updateBuilder.where().eq(column, value instanceof String ? new SelectArg(value) : value);
        updateBuilderExec(updateBuilder);
    }

    private static List<SelectArg> toArgs(Collection<String> values) {
        return values.stream().map(value -> new SelectArg(value)).collect(Collectors.toList());
    }
}
