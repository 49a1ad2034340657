/*
 * Stores per-table print settings in tbl_print_table_set. deletedAndCreate empties the table and,
 * when records are given, bulk inserts them as they are in one execTransaction callback.
 * getPrintTableSetByTableId fetches the live setting for one dining table id.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.PrintTableSet;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface PrintTableSetDao extends CommonBaseDao<PrintTableSet, Long> {
    Logger log = LoggerFactory.getLogger(PrintTableSetDao.class);

    static PrintTableSetDao getInstance() {
        return (PrintTableSetDao) DaoFactory.getInstance(PrintTableSet.class);
    }

    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_table_set");
            return null;
        });
    }

    default void deletedAndCreate(List<PrintTableSet> records) {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_table_set");
            if (CollectionUtils.isNotEmpty(records)) {
                batchInsert(records);
            }
            return null;
        });
    }

    /**
     * Returns null when the table id has no row whose is_del equals YesNoEnum.NO; only the first
     * match is returned.
     */
    default PrintTableSet getPrintTableSetByTableId(Long tableId) throws SQLException {
        return queryBuilder().where().eq("table_id", tableId).and().eq("is_del", YesNoEnum.NO.getCode()).queryForFirst();
    }

}
