/*
 * Binds GoodsCategory entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every
 * data operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GoodsCategoryDao;
import com.cylatia.localserver.dao.po.GoodsCategory;

import java.sql.SQLException;

public class SqliteGoodsCategoryDao extends SyncCommonBaseDaoImpl<GoodsCategory, Long> implements GoodsCategoryDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteGoodsCategoryDao(ConnectionSource connectionSource, Class<GoodsCategory> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
