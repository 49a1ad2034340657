/*
 * Handles tbl_print_group_setting: it replaces the table wholesale and pages through live group
 * settings by id. Both paging queries are keyset pages. A caller passes the largest id from the
 * previous page and gets the next rows with a greater id, in ascending id order. The two queries
 * differ only in page size (50 or 200).
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.QueryBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.PrintGroupSetting;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public interface PrintGroupSettingDao extends CommonBaseDao<PrintGroupSetting, Long> {
    static PrintGroupSettingDao getInstance() {
        return (PrintGroupSettingDao) DaoFactory.getInstance(PrintGroupSetting.class);
    }

    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_group_setting");
            return null;
        });
    }

    default void deletedAndCreate(List<PrintGroupSetting> records) {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_group_setting");
            if (CollectionUtils.isNotEmpty(records)) {
                batchInsert(records);
            }
            return null;
        });
    }

    /**
     * For example, if the last page ended at id 120, passing 120 returns up to 50 live rows with
     * id above 120. A page shorter than 50 rows means no more rows follow.
     */
    default List<PrintGroupSetting> queryPrintGroupList(Long lastResultId) throws SQLException {
        return queryBuilder().orderBy("id", true).limit(50L).where().gt("id", lastResultId).and().eq("is_del", YesNoEnum.NO.getCode()).query();
    }

    /**
     * Ordering by id descending makes queryForFirst return the live row with the highest id that
     * has kds_temporary_goods set to YES, or null if none has it.
     */
    default PrintGroupSetting queryKdsTemporaryGoodsConfigGroup() throws SQLException {
        return queryBuilder().orderBy("id", false).where().eq("kds_temporary_goods", YesNoEnum.YES.getCode()).and().eq("is_del", YesNoEnum.NO.getCode()).queryForFirst();
    }

    /**
     * This works like queryPrintGroupList but pages 200 rows at a time; it sets where, order and
     * limit on the same builder before calling query.
     */
    default List<PrintGroupSetting> queryAllGroupSetting(Long lastResultId) throws SQLException {
        QueryBuilder<PrintGroupSetting, Long> queryBuilder = queryBuilder();
        queryBuilder.where().eq("is_del", YesNoEnum.NO.getCode()).and().gt("id", lastResultId);
        queryBuilder.orderBy("id", true);
        queryBuilder.limit(200L);
        return queryBuilder.query();
    }
}
