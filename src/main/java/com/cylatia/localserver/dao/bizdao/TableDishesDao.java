/*
 * Stores TableDishes rows. deletedAndCreate replaces the whole table with the live entries of a
 * list, deletedByOrgId physically removes one org's rows, and getMustOrderDishes reads one org's
 * rows whose is_del is 0.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.TableDishes;

import java.sql.SQLException;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface TableDishesDao extends CommonBaseDao<TableDishes, Long> {
    Logger log = LoggerFactory.getLogger(TableDishesDao.class);

    static TableDishesDao getInstance() {
        return DaoFactory.getInstance(TableDishes.class);
    }

    default void deletedAndCreate(List<TableDishes> tableDishesList) {
        // The delete and the insert run inside one execTransaction callback, so both belong to the
        // same transaction.
        LocalServerTransactionManager.execTransaction(() -> {
            // A null or empty list leaves the table untouched rather than clearing it.
            if(CollectionUtils.isNotEmpty(tableDishesList)) {
              // This delete has no org filter, so the rows of every org are removed.
              executeSql("DELETE FROM tbl_table_dishes");
              // Only entries with isDel 0 are inserted. If all entries are flagged deleted, the
              // table ends up empty.
              List<TableDishes> processTableDishes = tableDishesList.stream()
                  .filter(it -> it.getIsDel() ==0)
                  .collect(Collectors.toList());

              if(CollectionUtils.isNotEmpty(processTableDishes)) {
                  batchInsert(processTableDishes);
              }

            }

            // The callback has to return a value, so it returns null and the method itself reports
            // nothing.
            return null;
        });

    }


    default void deletedByOrgId(Long orgId) throws SQLException {
        DeleteBuilder<TableDishes, Long> deleteBuilder = deleteBuilder();
        deleteBuilder.where().eq("org_id", orgId);
        deleteBuilder.delete();
    }

    /**
     * 查询必点菜
     */
    default List<TableDishes> getMustOrderDishes(Long orgId) throws SQLException {
        QueryBuilder<TableDishes, Long> builder = queryBuilder();
        builder.where().eq("org_id", orgId).and().eq("is_del", 0);
        return builder.query();
    }
}
