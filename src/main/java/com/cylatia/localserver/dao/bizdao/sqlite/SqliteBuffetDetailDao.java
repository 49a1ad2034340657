/*
 * Binds BuffetDetail entities, keyed by Long ids, to SyncCommonBaseDaoImpl, which supplies every
 * data operation here.
 */
package com.cylatia.localserver.dao.bizdao.sqlite;

import com.j256.ormlite.support.ConnectionSource;
import com.cylatia.localserver.common.datasource.dao.SyncCommonBaseDaoImpl;
import com.cylatia.localserver.dao.bizdao.BuffetDetailDao;
import com.cylatia.localserver.dao.po.BuffetDetail;

import java.sql.SQLException;

public class SqliteBuffetDetailDao extends SyncCommonBaseDaoImpl<BuffetDetail, Long> implements BuffetDetailDao {
    /**
     * Passes the ORMLite connection source and entity class up unchanged; a SQLException from the
     * base propagates.
     */
    public SqliteBuffetDetailDao(ConnectionSource connectionSource, Class<BuffetDetail> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }
}
