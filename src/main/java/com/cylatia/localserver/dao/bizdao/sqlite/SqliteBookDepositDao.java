/*
 * Binds BookDeposit entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every
 * data operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.BookDepositDao;
import com.cylatia.localserver.dao.po.BookDeposit;

import java.sql.SQLException;

public class SqliteBookDepositDao extends SyncCommonBaseDaoImpl<BookDeposit, Long> implements BookDepositDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteBookDepositDao(ConnectionSource connectionSource, Class<BookDeposit> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
