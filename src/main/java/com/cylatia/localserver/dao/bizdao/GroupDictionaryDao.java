/*
 * Data access for the group dictionary table, obtained from DaoFactory through getInstance. Both
 * replace operations run inside a LocalServerTransactionManager transaction: deleted() wipes the
 * table with raw SQL, and deletedAndCreate removes the live rows before bulk-inserting a new list.
 * queryDictList reads back the rows flagged active.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.GroupDictionary;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p> 商品分组字典表 Dao </p>
 */
public interface GroupDictionaryDao extends CommonBaseDao<GroupDictionary, Long> {

    Logger log = LoggerFactory.getLogger(GroupDictionaryDao.class);

    /**
     * getInstance
     *
     * @return
     */
    static GroupDictionaryDao getInstance() {
        return (GroupDictionaryDao) DaoFactory.getInstance(GroupDictionary.class);
    }

    /**
     * 清理表
     */
    default void deleted() {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_group_dictionary");
            return null;
        });
    }

    /**
     * 清理表 & 批量插入
     *
     * @param list
     */
    default void deletedAndCreate(List<GroupDictionary> list) {
        LocalServerTransactionManager.execTransaction(() -> {
            DeleteBuilder<GroupDictionary, Long> deleteBuilder = deleteBuilder();
            Where<GroupDictionary, Long> w = deleteBuilder.where();
            // Only rows with is_del = 0 are removed, so rows already flagged deleted remain next
            // to the inserted list.
            w.eq("is_del", 0);
            deleteBuilder.delete();

            // A null or empty list still runs the delete, which leaves only the flagged rows.
            if (CollectionUtils.isNotEmpty(list)) {
                batchInsert(list);
            }
            return null;
        });
    }

    /**
     * 获取 GroupDictionary 有效列表
     *
     * @return
     * @throws SQLException
     */
    default List<GroupDictionary> queryDictList() throws SQLException {
        // This filters on is_active rather than is_del, so a row flagged deleted but still active
        // is returned.
        return queryBuilder().where().eq("is_active", 1).query();
    }
}
