/*
 * Stores which print groups each category belongs to, in tbl_print_group_relation_category.
 * deletedAndCreate replaces the whole table with the given records in one execTransaction
 * callback. Unlike the goods-set DAOs, it inserts records as given, without dropping those flagged
 * as deleted. The lookups by category filter on is_del, while the lookup by print group returns
 * every row for that group.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.common.enums.YesNoEnum;
import com.cylatia.localserver.dao.po.PrintGroupRelationCategory;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public interface PrintGroupRelationCategoryDao extends CommonBaseDao<PrintGroupRelationCategory, Long> {
    static PrintGroupRelationCategoryDao getInstance() {
        return (PrintGroupRelationCategoryDao) DaoFactory.getInstance(PrintGroupRelationCategory.class);
    }

    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_group_relation_category");
            return null;
        });
    }

    /**
     * The delete always runs, so a null or empty list leaves the table empty.
     */
    default void deletedAndCreate(List<PrintGroupRelationCategory> records) {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_print_group_relation_category");
            if (CollectionUtils.isNotEmpty(records)) {
                batchInsert(records);
            }
            return null;
        });
    }

    /**
     * Lists every live print group link for one category; a category in several groups yields one
     * row per group.
     */
    default List<PrintGroupRelationCategory> getPrintGroupByCategoryId(Long categoryId) throws SQLException {
        return queryBuilder().where().eq("category_id", categoryId).and().eq("is_del", YesNoEnum.NO.getCode()).query();
    }

    /**
     * Checks one category and group pair and returns null when no live link exists.
     */
    default PrintGroupRelationCategory getPrintGroupByCategoryIdAndPrintGroupId(Long categoryId, Long printGroupId) throws SQLException {
        return queryBuilder().where().eq("category_id", categoryId).and().eq("print_group_id", printGroupId).and().eq("is_del", YesNoEnum.NO.getCode()).queryForFirst();
    }

    /**
     * Matches on print_group_id alone, so rows of any is_del value are returned.
     */
    default List<PrintGroupRelationCategory> getPrintGroupRelationCategoryByPrintGroupId(Long printGroupId) throws SQLException {
        return queryBuilder().where().eq("print_group_id", printGroupId).query();
    }
}
