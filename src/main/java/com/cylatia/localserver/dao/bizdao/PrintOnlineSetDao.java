/*
 * Reads and replaces tbl_print_online_set, which holds online print settings per area.
 * deletedAndCreate deletes every row and bulk inserts the given records, unfiltered, in one
 * execTransaction callback. getPrintOnlineSetByAreaId returns the first live row for an area.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.PrintOnlineSet;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public interface PrintOnlineSetDao extends CommonBaseDao<PrintOnlineSet, Long> {
    static PrintOnlineSetDao getInstance() {
        return (PrintOnlineSetDao) DaoFactory.getInstance(PrintOnlineSet.class);
    }

    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_online_set");
            return null;
        });
    }

    default void deletedAndCreate(List<PrintOnlineSet> records) {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_online_set");
            if (CollectionUtils.isNotEmpty(records)) {
                batchInsert(records);
            }
            return null;
        });
    }

    /**
     * Returns null when the area has no row with is_del equal to YesNoEnum.NO. If several rows
     * match, which one comes back depends on the database.
     */
    default PrintOnlineSet getPrintOnlineSetByAreaId(Long areaId) throws SQLException {
        QueryBuilder<PrintOnlineSet, Long> queryBuilder = queryBuilder();
        queryBuilder.where().eq("area_id", areaId).and().eq("is_del", YesNoEnum.NO.getCode());
        return queryBuilder.queryForFirst();
    }
}
