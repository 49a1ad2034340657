/*
 * Replaces and reads tbl_promotion_exc_share_config. deletedAndCreate clears the table and bulk
 * inserts the given records, without an isDel filter, in one execTransaction callback.
 * getExcShareConfigs returns rows with is_del 0 for a group.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.PromotionExcShareConfig;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface PromotionExcShareConfigDao extends CommonBaseDao<PromotionExcShareConfig, Long> {

    static Logger log = LoggerFactory.getLogger(PromotionExcShareConfigDao.class);

    static PromotionExcShareConfigDao getInstance() {
        return (PromotionExcShareConfigDao) DaoFactory.getInstance(PromotionExcShareConfig.class);
    }

    /**
     * The delete removes every row regardless of group, and a null or empty list leaves the table
     * empty.
     */
    default void deletedAndCreate(List<PromotionExcShareConfig> records, Long groupId) {
        LocalServerTransactionManager.execTransaction(() -> {
            executeSql("DELETE FROM tbl_promotion_exc_share_config");
            if (CollectionUtils.isNotEmpty(records)) {
                batchInsert(records);
            }
            return null;
        });
    }

    /**
     * Returns all matching rows for groupId with is_del 0, or an empty list when there are none.
     */
    default List<PromotionExcShareConfig> getExcShareConfigs(Long groupId) throws SQLException {
        return queryBuilder().where().eq("is_del", 0).and().eq("group_id", groupId).query();
    }

}
