/*
 * Maintains org-center cache rows keyed by biz type. It replaces or removes all rows of a biz type
 * inside LocalServerTransactionManager.execTransaction, reads the first row of a biz type, or
 * clears the whole table.
 */
package com.cylatia.localserver.dao.bizdao;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.cylatia.localserver.common.datasource.config.DaoFactory;
import com.cylatia.localserver.common.datasource.config.LocalServerTransactionManager;
import com.cylatia.localserver.common.datasource.dao.CommonBaseDao;
import com.cylatia.localserver.dao.po.OrgCenterCache;

import java.sql.SQLException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface OrgCenterCacheDao extends CommonBaseDao<OrgCenterCache, Long> {

    Logger log = LoggerFactory.getLogger(OrgCenterCacheDao.class);
    static OrgCenterCacheDao getInstance() {
        return (OrgCenterCacheDao)DaoFactory.getInstance(OrgCenterCache.class);
    }

    default void deletedAndCreate(OrgCenterCache orgCenterCache) {
        // The delete and the create run in the same execTransaction callback. Because every row of
        // the biz type is deleted first, the new row is then the only one for that biz type, which
        // getOrgCenterCache reads back.
        LocalServerTransactionManager.execTransaction(() -> {
            final DeleteBuilder<OrgCenterCache, Long> deleteBuilder = this.deleteBuilder();
            deleteBuilder.where()
                    .eq("biz_type", orgCenterCache.getBizType());
            this.deleteBuilderExec(deleteBuilder);

            this.create(orgCenterCache);
            // The callback must return a value, and null is returned because nothing is needed.
            return null;
        });
    }

    default void deleted(OrgCenterCache orgCenterCache) {
        LocalServerTransactionManager.execTransaction(() -> {
            final DeleteBuilder<OrgCenterCache, Long> deleteBuilder = this.deleteBuilder();
            deleteBuilder.where()
                    .eq("biz_type", orgCenterCache.getBizType());
            this.deleteBuilderExec(deleteBuilder);

            return null;
        });
    }

    default OrgCenterCache getOrgCenterCache(Integer bizType) throws SQLException {
        // Returns null when no row has this biz type.
        return this.queryBuilder().where().eq("biz_type", bizType).queryForFirst();
    }

    default void deleteAll() {
        // Removes every row through raw SQL without a transaction or biz-type filter.
        this.executeSql("Delete from tbl_org_center_cache");
    }
}
