/*
 * Binds GoodsPicture entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every
 * data operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.GoodsPictureDao;
import com.cylatia.localserver.dao.po.GoodsPicture;

import java.sql.SQLException;

public class SqliteGoodsPictureDao  extends SyncCommonBaseDaoImpl<GoodsPicture, Long> implements GoodsPictureDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteGoodsPictureDao(ConnectionSource connectionSource, Class<GoodsPicture> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
