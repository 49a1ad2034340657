/*
 * Binds Buffet entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every data
 * operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.BuffetDao;
import com.cylatia.localserver.dao.po.Buffet;

import java.sql.SQLException;

public class SqliteBuffetDao extends SyncCommonBaseDaoImpl<Buffet, Long> implements BuffetDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteBuffetDao(ConnectionSource connectionSource, Class<Buffet> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
