/*
 * Binds GoodsTag entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every data
 * operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GoodsTagDao;
import com.cylatia.localserver.dao.po.GoodsTag;

import java.sql.SQLException;

public class SqliteGoodsTagDao  extends SyncCommonBaseDaoImpl<GoodsTag, Long> implements GoodsTagDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteGoodsTagDao(ConnectionSource connectionSource, Class<GoodsTag> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
