/*
 * Binds BookDetail entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every
 * data operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.BookDetailDao;
import com.cylatia.localserver.dao.po.BookDetail;

import java.sql.SQLException;

public class SqliteBookDetailDao extends SyncCommonBaseDaoImpl<BookDetail, Long> implements BookDetailDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteBookDetailDao(ConnectionSource connectionSource, Class<BookDetail> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
