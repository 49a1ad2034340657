/*
 * Binds AccountRight entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every
 * data operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.AccountRightDao;
import com.cylatia.localserver.dao.po.AccountRight;

import java.sql.SQLException;

public class SqliteAccountRightDao  extends SyncCommonBaseDaoImpl<AccountRight, Long> implements AccountRightDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteAccountRightDao(ConnectionSource connectionSource, Class<AccountRight> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
