/*
 * Keeps the buffet detail table in step with a supplied list by wiping it and batch-inserting the
 * list in one transaction callback. It also reads back the rows whose is_del flag is 0. Instances
 * come from DaoFactory, keyed by the entity class.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.BuffetDetail;

import java.sql.SQLException;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface BuffetDetailDao extends CommonBaseDao<BuffetDetail, Long> {

    Logger log = LoggerFactory.getLogger(BuffetDetailDao.class);

    static BuffetDetailDao getInstance() {
        return (BuffetDetailDao) DaoFactory.getInstance(BuffetDetail.class);
    }

    /**
     * The delete runs even for a null or empty list, so such a call leaves the detail table empty.
     */
    default void deleteAndCreate(List<BuffetDetail> buffetDetailList) {
        LocalServerTransactionManager.execTransaction(() -> {
            String sql = "DELETE FROM tbl_buffet_detail";
            executeSql(sql);
            if (CollectionUtils.isNotEmpty(buffetDetailList)) {
                batchInsert(buffetDetailList);
            }
            return null;
        });
    }

    /**
     * Rows with is_del other than 0 are left out, and no ordering is applied.
     */
    default List<BuffetDetail> getBuffetDetailList () throws SQLException {
        return queryBuilder().where().eq("is_del", 0).query();
    }
}
