/*
 * Replaces the whole buffet table with a supplied list: a full-table delete and then a batch
 * insert, both run inside one LocalServerTransactionManager.execTransaction callback. getInstance
 * returns the DAO that DaoFactory holds for the Buffet class.
 */
package com.cylatia.localserver.dao.bizdao;

import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.Buffet;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface BuffetDao extends CommonBaseDao<Buffet, Long> {

    Logger log = LoggerFactory.getLogger(BuffetDao.class);

    static BuffetDao getInstance() {
        return (BuffetDao) DaoFactory.getInstance(Buffet.class);
    }

    /**
     * A null or empty list still runs the delete, so the table ends up empty. The lambda returns
     * null only because the transaction callback has to yield a value.
     */
    default void deleteAndCreate(List<Buffet> buffetList) {
        LocalServerTransactionManager.execTransaction(() -> {
            String sql = "DELETE FROM tbl_buffet";
            executeSql(sql);
            if (CollectionUtils.isNotEmpty(buffetList)) {
                batchInsert(buffetList);
            }
            return null;
        });
    }
}
