/*
 * Binds BookOrder entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every data
 * operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.BookOrderDao;
import com.cylatia.localserver.dao.po.BookOrder;

import java.sql.SQLException;

public class SqliteBookOrderDao  extends SyncCommonBaseDaoImpl<BookOrder, Long> implements BookOrderDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteBookOrderDao(ConnectionSource connectionSource, Class<BookOrder> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
