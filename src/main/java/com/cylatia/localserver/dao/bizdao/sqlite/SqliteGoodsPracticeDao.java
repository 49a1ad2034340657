/*
 * Binds GoodsPractice entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every
 * data operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GoodsPracticeDao;
import com.cylatia.localserver.dao.po.GoodsPractice;

import java.sql.SQLException;

public class SqliteGoodsPracticeDao extends SyncCommonBaseDaoImpl<GoodsPractice, Long> implements GoodsPracticeDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteGoodsPracticeDao(ConnectionSource connectionSource, Class<GoodsPractice> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
