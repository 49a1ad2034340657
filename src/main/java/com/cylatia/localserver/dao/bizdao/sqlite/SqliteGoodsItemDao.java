/*
 * Binds GoodsItem entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every data
 * operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GoodsItemDao;
import com.cylatia.localserver.dao.po.GoodsItem;

import java.sql.SQLException;

public class SqliteGoodsItemDao  extends SyncCommonBaseDaoImpl<GoodsItem, Long> implements GoodsItemDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteGoodsItemDao(ConnectionSource connectionSource, Class<GoodsItem> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
