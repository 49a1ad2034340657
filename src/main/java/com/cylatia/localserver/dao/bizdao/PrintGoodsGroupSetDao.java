/*
 * Keeps the local tbl_print_goods_group_set table in step with a supplied list of records and
 * answers lookups by print setting and area. getInstance fetches the DAO from DaoFactory by entity
 * class. deleted and deletedAndCreate each run as a single callback inside
 * LocalServerTransactionManager.execTransaction. deletedAndCreate first empties the table, then
 * bulk inserts only the records whose isDel is 0.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.PrintGoodsGroupSet;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public interface PrintGoodsGroupSetDao extends CommonBaseDao<PrintGoodsGroupSet, Long> {
    static PrintGoodsGroupSetDao getInstance() {
        return (PrintGoodsGroupSetDao) DaoFactory.getInstance(PrintGoodsGroupSet.class);
    }

    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_goods_group_set");
            return null;
        });
    }

    /**
     * A null or empty list still clears the table, because the delete runs before the isNotEmpty
     * check.
     */
    default void deletedAndCreate(List<PrintGoodsGroupSet> records) {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_goods_group_set");
            if (CollectionUtils.isNotEmpty(records)) {
                // 需要去除已删除的数据
                List<PrintGoodsGroupSet> printGoodsGroupSets = records.stream().filter(obj -> obj.getIsDel() == 0).collect(Collectors.toList());
                // If every record is flagged deleted, the filtered list is empty and the table is
                // left empty.
                if (CollectionUtils.isNotEmpty(printGoodsGroupSets)) {
                    batchInsert(printGoodsGroupSets);
                }
            }
            return null;
        });
    }

    /**
     * Returns rows whose print_setting_id is any of the given ids and whose area_id equals areaId;
     * it does not filter on is_del.
     */
    default List<PrintGoodsGroupSet> queryPrintGoodsGroupListByGroupIdAndAreaId(List<Long> printSettingIds, Long areaId) throws SQLException {
        return queryBuilder().where().in("print_setting_id", printSettingIds).and().eq("area_id", areaId).query();
    }
}
